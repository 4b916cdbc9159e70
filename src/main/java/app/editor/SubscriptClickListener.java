/*
 * Records subscript as the dialog's active action, which closes any open insert row, and then
 * toggles subscript in the editor.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class SubscriptClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;
	
	public SubscriptClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_subscript);
		dialog.editor.setSubscript();
	}
}
