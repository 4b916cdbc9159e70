/*
 * Records heading 5 as the dialog's active action, which closes any open insert row, and then
 * applies heading level 5 in the editor.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class Heading5ClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;
	
	public Heading5ClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_heading5);
		dialog.editor.setHeading(5);
	}
}
