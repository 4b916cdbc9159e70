/*
 * Records superscript as the dialog's active action, which closes any open insert row, and then
 * toggles superscript in the editor.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class SuperscriptClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;
	
	public SuperscriptClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_superscript);
		dialog.editor.setSuperscript();
	}
}
