/*
 * Records indent as the dialog's active action, which closes any open insert row, and then indents
 * the current block in the editor.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class IndentClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;
	
	public IndentClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_indent);
		dialog.editor.setIndent();
	}
}
