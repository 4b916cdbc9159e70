/*
 * Records underline as the dialog's active action, which closes any open insert row, and then
 * toggles underline in the editor.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class UnderlineClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;
	
	public UnderlineClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_underline);
		dialog.editor.setUnderline();
	}
}
