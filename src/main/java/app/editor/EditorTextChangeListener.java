package app.editor;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Keeps a reference to the dialog and defines no methods of its own.
 */
public class EditorTextChangeListener implements RichEditor.e_2 {
	public final RichEditorDialogFragment dialog;
	
	public EditorTextChangeListener(RichEditorDialogFragment dialog) {
		this.dialog = dialog;
	}
}
