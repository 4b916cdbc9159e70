/*
 * Records bullets as the dialog's active action, which closes any open insert row, and then starts
 * a bulleted list in the editor.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class BulletsClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;
	
	public BulletsClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_insert_bullets);
		dialog.editor.setBullets();
	}
}
