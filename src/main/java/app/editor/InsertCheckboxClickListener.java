/*
 * Records the checkbox action as active, which closes any open insert row, and then calls
 * insertTodo on the editor directly, with no input row.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class InsertCheckboxClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;
	
	public InsertCheckboxClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_insert_checkbox);

		dialog.editor.insertTodo();
	}
}
