/*
 * Sets audio as the dialog's active action and then calls handleInsertAction. That opens the input
 * row with an audio hint, or closes it if this button was already activated.
 */
package app.editor;

import android.view.View;

import com.melridor.instachat.R;

public class InsertAudioClickListener implements View.OnClickListener {
	public final RichEditorDialogFragment dialog;
	
	public InsertAudioClickListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RichEditorDialogFragment.setActiveAction(dialog, R.id.action_insert_audio);		
		RichEditorDialogFragment.handleInsertAction(dialog, v);
	}
}
