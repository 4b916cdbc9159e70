/*
 * Records right alignment as the dialog's active action, which closes any open insert row, and
 * then right-aligns the editor's text.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class AlignRightClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;
	
	public AlignRightClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_align_right);
		dialog.editor.setAlignRight();
	}
}
