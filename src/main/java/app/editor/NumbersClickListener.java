/*
 * Records numbers as the dialog's active action, which closes any open insert row, and then starts
 * a numbered list in the editor.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class NumbersClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;
	
	public NumbersClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_insert_numbers);
		dialog.editor.setNumbers();
	}
}
