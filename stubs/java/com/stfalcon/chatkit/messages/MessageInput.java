/* Stand-in for stfalcon ChatKit (not served): the message input, a text field and a send button.
 * The button hands the text to the input listener and clears the field when the listener takes
 * it. */
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melridor.instachat.R;

public class MessageInput extends LinearLayout {

    private final EditText input;
    private final Button button;
    private InputListener inputListener;

    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        button = new Button(context);
        button.setText(R.string.send);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button.setOnClickListener(v -> {
            if (input.length() > 0 && inputListener != null && inputListener.onSubmit(input.getText())) {
                input.setText(null);
            }
        });
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public EditText getInputEditText() {
        return input;
    }

    public Button getButton() {
        return button;
    }

    public interface InputListener {
        boolean onSubmit(CharSequence input);
    }
}
