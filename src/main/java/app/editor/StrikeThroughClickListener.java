/*
 * Records strikethrough as the dialog's active action, which closes any open insert row, and then
 * toggles strikethrough in the editor.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class StrikeThroughClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;

	public StrikeThroughClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_strikethrough);
		dialog.editor.setStrikeThrough();
	}
}
