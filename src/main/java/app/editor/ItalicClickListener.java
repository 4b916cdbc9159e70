/*
 * Records italic as the dialog's active action, which closes any open insert row, and then toggles
 * italic in the editor.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class ItalicClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;
	
	public ItalicClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_italic);		
		dialog.editor.setItalic();
	}
}
