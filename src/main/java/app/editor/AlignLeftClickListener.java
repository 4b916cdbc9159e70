/*
 * Records left alignment as the dialog's active action, which closes any open insert row, and then
 * left-aligns the editor's text.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class AlignLeftClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;
	
	public AlignLeftClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_align_left);
		dialog.editor.setAlignLeft();
	}
}
