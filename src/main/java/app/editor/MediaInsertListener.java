/*
 * Validates the dialog's typed text as a web URL, escapes it, and hands it to the fragment's
 * editor as an image, YouTube video, audio, video or link, chosen by the fragment's active action
 * id, then deactivates that action.
 */
package app.editor;

import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.melridor.instachat.R;

public class MediaInsertListener implements View.OnClickListener {

    public final RichEditorDialogFragment fragment;

    public MediaInsertListener(RichEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String text = fragment.inputText.getText().toString().trim();
        // Matching runs on a lowercased copy, but the original casing is what gets inserted; on
        // failure the method returns early and the action stays active.
        if (!Patterns.WEB_URL.matcher(text.toLowerCase()).matches()) {
            Toast.makeText(fragment.getActivity(), "Invalid Url.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Escape for use inside a single-quoted JavaScript string literal
        String jsText = text.replace("\\", "\\\\").replace("'", "\\'");

        if (fragment.activeActionId == R.id.action_insert_image) {
            fragment.editor.insertImage(jsText, "Image", 320);

        } else if (fragment.activeActionId == R.id.action_insert_youtube) {
            fragment.editor.insertYoutubeVideo(jsText);

        } else if (fragment.activeActionId == R.id.action_insert_audio) {
            fragment.editor.insertAudio(jsText);

        } else if (fragment.activeActionId == R.id.action_insert_video) {
            fragment.editor.insertVideo(jsText, 360);

        } else if (fragment.activeActionId == R.id.action_insert_link) {
            fragment.editor.insertLink(jsText, "Link");
        }

        // Runs even when no branch matched the id, so an unmatched action is still cleared.
        fragment.deactivateAction(fragment.dialogView.findViewById(fragment.activeActionId));
    }
}
