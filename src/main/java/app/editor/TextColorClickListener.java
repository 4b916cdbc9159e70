/*
 * Toggles the editor's text color, red on the first click and black on the next, alternating after
 * that. ccToggle keeps that state separately for each listener instance.
 */
package app.editor;

import android.graphics.Color;
import android.view.View;

import com.melridor.instachat.R;

public class TextColorClickListener implements View.OnClickListener {
	public boolean ccToggle;
	public final RichEditorDialogFragment dialog;
	
	public TextColorClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_txt_color);
		dialog.editor.setTextColor(ccToggle ? Color.BLACK : Color.RED);
		ccToggle = !ccToggle;
	}
}
