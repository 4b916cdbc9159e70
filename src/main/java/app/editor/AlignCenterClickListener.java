/*
 * Records center alignment as the dialog's active action, which closes any insert row left open,
 * and then centers the editor's text.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class AlignCenterClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;
	
	public AlignCenterClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_align_center);
		dialog.editor.setAlignCenter();
	}
}
