/*
 * Records blockquote as the dialog's active action, which closes any open insert row, and then
 * applies blockquote formatting in the editor.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class BlockquoteClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;
	
	public BlockquoteClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_blockquote);
		dialog.editor.setBlockquote();
	}
}
