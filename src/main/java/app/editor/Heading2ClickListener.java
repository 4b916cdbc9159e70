/*
 * Records heading 2 as the dialog's active action, which closes any open insert row, and then
 * applies heading level 2 in the editor.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class Heading2ClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;
	
	public Heading2ClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_heading2);
		dialog.editor.setHeading(2);
	}
}
