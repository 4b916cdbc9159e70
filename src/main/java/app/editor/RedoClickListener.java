/*
 * Records redo as the dialog's active action, which closes any open insert row, and then redoes
 * the editor's last undone change.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class RedoClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;
	
	public RedoClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_redo);
		dialog.editor.redo();
	}
}
