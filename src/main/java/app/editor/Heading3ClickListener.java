/*
 * Records heading 3 as the dialog's active action, which closes any open insert row, and then
 * applies heading level 3 in the editor.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class Heading3ClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;
	
	public Heading3ClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_heading3);
		dialog.editor.setHeading(3);
	}
}
