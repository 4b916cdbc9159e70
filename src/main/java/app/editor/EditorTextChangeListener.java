/*
 * Receives the editor's text changes but ignores them, so edits are read only when OK calls
 * getHtml.
 */
package app.editor;

import jp.wasabeef.richeditor.RichEditor;

public class EditorTextChangeListener implements RichEditor.OnTextChangeListener {
	public final RichEditorDialogFragment dialog;
	
	public EditorTextChangeListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onTextChange(String text) {
	}
}
