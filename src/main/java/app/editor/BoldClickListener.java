/*
 * Records bold as the dialog's active action, which closes any open insert row, and then toggles
 * bold in the editor.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class BoldClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;
	
	public BoldClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_bold);		
		dialog.editor.setBold();
	}
}
