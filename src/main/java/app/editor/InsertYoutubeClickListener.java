/*
 * Sets YouTube as the dialog's active action and then calls handleInsertAction. That opens the
 * input row with an embed hint, or closes it if this button was already activated.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class InsertYoutubeClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;
	
	public InsertYoutubeClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_insert_youtube);
		RichEditorDialogFragment.handleInsertAction(dialog, v);		
	}
}
