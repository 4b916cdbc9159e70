/*
 * Records undo as the dialog's active action, which closes any open insert row, and then undoes
 * the editor's last change.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class UndoClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;
	
	public UndoClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_undo);		
		dialog.editor.undo();
	}
}
