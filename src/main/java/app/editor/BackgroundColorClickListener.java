/*
 * Toggles a highlight on the editor's text, yellow on the first click and transparent on the next,
 * alternating after that. ccToggle remembers which color comes next, and each listener instance
 * keeps its own copy.
 */
package app.editor;

import android.graphics.Color;
import android.view.View;

import com.melridor.instachat.R;

public class BackgroundColorClickListener implements View.OnClickListener {
	public boolean ccToggle;
	public final RichEditorDialogFragment dialog;
	
	public BackgroundColorClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_bg_color);
		dialog.editor.setTextBackgroundColor(ccToggle ? Color.TRANSPARENT : Color.YELLOW);
		ccToggle = !ccToggle;
	}
}
