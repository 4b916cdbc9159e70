/*
 * Builds a dialog around a rich text editor. onCreateDialog reads the "isPreview" and "content"
 * arguments and either shows the content read-only or wires every toolbar button to a listener
 * object holding this fragment. Those listeners share activeActionId through setActiveAction, and
 * the insert listeners open or close a text input row through handleInsertAction. Pressing OK
 * passes the editor's HTML to the host, and onAttach requires the host to implement
 * RichEditorDialogListener.
 */
package app.editor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melridor.instachat.R;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import jp.wasabeef.richeditor.RichEditor;

public class RichEditorDialogFragment extends DialogFragment {
	/**
	 * The listener classes in this package read this public field directly, so it must be assigned
	 * before any button can be clicked.
	 */
	public RichEditor editor;
	public RichEditorDialogListener listener;

	public View dialogView;
	/**
	 * The input row that handleInsertAction shows for the insert actions and that deactivateAction
	 * hides again.
	 */
	public LinearLayout inputLayout;
	public EditText inputText;
	public TextView previewText;
	public boolean isPreview;
	@SuppressWarnings("FieldCanBeLocal")
	public String content;

	/**
	 * Holds the view id of the toolbar action clicked last; 0 means that no action is active.
	 */
	public int activeActionId;

	/**
	 * Created in onCreateDialog on the calling thread's looper, and used to delay focusing the
	 * editor and the input field.
	 */
	public Handler handler;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Arguments must be set before the dialog is shown, and they must carry both keys; a
		// missing string makes content null.
		isPreview = getArguments().getBoolean("isPreview");
		content = getArguments().getString("content");

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = requireActivity().getLayoutInflater();
		handler = new Handler();

		dialogView = inflater.inflate(R.layout.dialog_richeditor, null);
		editor = dialogView.findViewById(R.id.editor);
		inputLayout = dialogView.findViewById(R.id.input_ll);
		inputText = dialogView.findViewById(R.id.input_et);
		previewText = dialogView.findViewById(R.id.preview);

		if (isPreview) {
			editor.setVisibility(View.GONE);
			previewText.setVisibility(View.VISIBLE);
			// A plain String is shown literally, so any HTML tags appear as text.
			previewText.setText(content);
			// The hidden editor holds the content too, so OK hands the previewed HTML to the host.
			editor.setHtml(content);
		}
		else {
			// Only edit mode sizes and styles the editor and wires the toolbar, so in preview mode
			// none of the toolbar buttons respond.
			editor.setEditorHeight(200);
			editor.setEditorFontSize(22);
			editor.setEditorFontColor(Color.BLACK);
			editor.setEditorBackgroundColor(Color.LTGRAY);
			editor.setPadding(10, 10, 10, 10);
			editor.setPlaceholder("Write a post here...");
			editor.setOnTextChangeListener(new EditorTextChangeListener(this));

			dialogView.findViewById(R.id.action_undo).setOnClickListener(new UndoClickListener(this));
			dialogView.findViewById(R.id.action_redo).setOnClickListener(new RedoClickListener(this));
			dialogView.findViewById(R.id.action_bold).setOnClickListener(new BoldClickListener(this));
			dialogView.findViewById(R.id.action_italic).setOnClickListener(new ItalicClickListener(this));
			dialogView.findViewById(R.id.action_subscript).setOnClickListener(new SubscriptClickListener(this));
			dialogView.findViewById(R.id.action_superscript).setOnClickListener(new SuperscriptClickListener(this));
			dialogView.findViewById(R.id.action_strikethrough).setOnClickListener(new StrikeThroughClickListener(this));
			dialogView.findViewById(R.id.action_underline).setOnClickListener(new UnderlineClickListener(this));
			dialogView.findViewById(R.id.action_heading1).setOnClickListener(new Heading1ClickListener(this));
			dialogView.findViewById(R.id.action_heading2).setOnClickListener(new Heading2ClickListener(this));
			dialogView.findViewById(R.id.action_heading3).setOnClickListener(new Heading3ClickListener(this));
			dialogView.findViewById(R.id.action_heading4).setOnClickListener(new Heading4ClickListener(this));
			dialogView.findViewById(R.id.action_heading5).setOnClickListener(new Heading5ClickListener(this));
			dialogView.findViewById(R.id.action_heading6).setOnClickListener(new Heading6ClickListener(this));
			dialogView.findViewById(R.id.action_txt_color).setOnClickListener(new TextColorClickListener(this));
			dialogView.findViewById(R.id.action_bg_color).setOnClickListener(new BackgroundColorClickListener(this));
			dialogView.findViewById(R.id.action_indent).setOnClickListener(new IndentClickListener(this));
			dialogView.findViewById(R.id.action_outdent).setOnClickListener(new OutdentClickListener(this));
			dialogView.findViewById(R.id.action_align_left).setOnClickListener(new AlignLeftClickListener(this));
			dialogView.findViewById(R.id.action_align_center).setOnClickListener(new AlignCenterClickListener(this));
			dialogView.findViewById(R.id.action_align_right).setOnClickListener(new AlignRightClickListener(this));
			dialogView.findViewById(R.id.action_blockquote).setOnClickListener(new BlockquoteClickListener(this));
			dialogView.findViewById(R.id.action_insert_bullets).setOnClickListener(new BulletsClickListener(this));
			dialogView.findViewById(R.id.action_insert_numbers).setOnClickListener(new NumbersClickListener(this));
			dialogView.findViewById(R.id.action_insert_image).setOnClickListener(new InsertImageClickListener(this));
			dialogView.findViewById(R.id.action_insert_youtube).setOnClickListener(new InsertYoutubeClickListener(this));
			dialogView.findViewById(R.id.action_insert_audio).setOnClickListener(new InsertAudioClickListener(this));
			dialogView.findViewById(R.id.action_insert_video).setOnClickListener(new InsertVideoClickListener(this));
			dialogView.findViewById(R.id.action_insert_link).setOnClickListener(new InsertLinkClickListener(this));
			dialogView.findViewById(R.id.action_insert_checkbox).setOnClickListener(new InsertCheckboxClickListener(this));
			dialogView.findViewById(R.id.insert_btn).setOnClickListener(new MediaInsertListener(this));

			// A click on the editor toggles the soft keyboard instead of recording a toolbar
			// action.
			editor.setOnClickListener(new KeyboardToggleClickListener(this));

			editor.setHtml(content);
			// Focus is requested 500 ms later through the handler rather than right away.
			handler.postDelayed(new FocusEditorRunnable(this), 500);
		}

		builder.setView(dialogView);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// listener was set in onAttach, which the fragment lifecycle runs before
				// onCreateDialog.
				listener.onSubmit(editor.getHtml());
			}
		});

		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		return builder.create();
	}

	/**
	 * Callers must run setActiveAction first, because the branch chosen here reads activeActionId.
	 * An id that matches no insert action still marks the view as activated but shows nothing.
	 */
	public static void handleInsertAction(RichEditorDialogFragment dialog, View view) {
		if (!view.isActivated()) {
			view.setActivated(true);
			if (dialog.activeActionId == R.id.action_insert_image) {
				dialog.inputLayout.setVisibility(View.VISIBLE);
				dialog.inputText.setHint("http://abc.com/photo.jpg");
				dialog.focusInput();
			} else if (dialog.activeActionId == R.id.action_insert_youtube) {
				dialog.inputLayout.setVisibility(View.VISIBLE);
				dialog.inputText.setHint("http://www.youtube.com/embed/abc");
				dialog.focusInput();
			} else if(dialog.activeActionId == R.id.action_insert_audio) {
				dialog.inputLayout.setVisibility(View.VISIBLE);
				dialog.inputText.setHint("http://abc.com/music.mp3");
				dialog.focusInput();
			} else if (dialog.activeActionId == R.id.action_insert_video) {
				dialog.inputLayout.setVisibility(View.VISIBLE);
				dialog.inputText.setHint("http://abc.com/video.mp4");
				dialog.focusInput();
			} else if (dialog.activeActionId == R.id.action_insert_link) {
				dialog.inputLayout.setVisibility(View.VISIBLE);
				dialog.inputText.setHint("http://abc.com/link");
				dialog.focusInput();
			}
		}
		else {
			// A second click on the same insert button reaches this branch, hides the row and
			// clears the active id, so a third click opens the row again.
			dialog.deactivateAction(view);
		}
	}

	/**
	 * For example, when image is open and link is clicked, the image view is deactivated and the
	 * row is hidden, and then link's id is stored. Clicking the same id again skips the
	 * deactivation.
	 */
	public static void setActiveAction(RichEditorDialogFragment dialog, int id) {
		if (dialog.activeActionId != 0 && dialog.activeActionId != id) {
			dialog.deactivateAction(dialog.dialogView.findViewById(dialog.activeActionId));
		}

		dialog.activeActionId = id;
	}

	/**
	 * Besides clearing the view's activated state, this always hides the input row, whichever
	 * action owned it.
	 */
	public final void deactivateAction(View view) {
		view.setActivated(false);
		inputLayout.setVisibility(View.GONE);
		activeActionId = 0;
	}

	/**
	 * The focus request runs 100 ms later on the handler, after the click that showed the input
	 * row has returned.
	 */
	public final void focusInput() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				inputText.requestFocus();
			}
		}, 100);
	}

	/* Container Activity must implement this interface */
    public interface RichEditorDialogListener {
    	/**
    	 * Receives the editor's HTML when OK is pressed.
    	 */
    	void onSubmit(String content);    	
    }
    
    // Attach listener to Activity
    @Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A host that does not implement the interface fails at attach time, with a message that
		// names the context.
		try {
			listener = (RichEditorDialogListener) context;
		} catch (ClassCastException e) {
			// The calling context doesn't implement the interface, so throw exception
			throw new ClassCastException(context.toString() + " must implement RichEditorDialogListener");
		}
	}
}
