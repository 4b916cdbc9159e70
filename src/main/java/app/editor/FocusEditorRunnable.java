/*
 * Focuses the dialog's editor view and then the editor's content area; onCreateDialog posts it 500
 * ms after loading the HTML.
 */
package app.editor;

import jp.wasabeef.richeditor.RichEditor;

public class FocusEditorRunnable implements Runnable {
	public final RichEditorDialogFragment dialog;
	
	public FocusEditorRunnable(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		RichEditor editor = dialog.editor;
		editor.requestFocus();
		editor.focusEditor();
	}
}
