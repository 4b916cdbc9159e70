/*
 * Sets link as the dialog's active action and then calls handleInsertAction. That opens the input
 * row with a link hint, or closes it if this button was already activated.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class InsertLinkClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;

	public InsertLinkClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_insert_link);
		RichEditorDialogFragment.handleInsertAction(dialog, v);
	}
}
