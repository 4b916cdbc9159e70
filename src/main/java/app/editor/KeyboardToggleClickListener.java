/*
 * Toggles the soft keyboard whenever the editor view is clicked, by asking the InputMethodManager
 * for the clicked view's context. The constructor takes the dialog but keeps no reference to it.
 */
package app.editor;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardToggleClickListener implements View.OnClickListener {

	public KeyboardToggleClickListener(RichEditorDialogFragment dialog) {
	}

	@Override
	public void onClick(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
}
