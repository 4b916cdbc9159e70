/*
 * Records outdent as the dialog's active action, which closes any open insert row, and then
 * outdents the current block in the editor.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class OutdentClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;
	
	public OutdentClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_outdent);
		dialog.editor.setOutdent();
	}
}
