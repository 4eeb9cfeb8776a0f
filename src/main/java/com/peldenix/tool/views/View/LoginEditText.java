/*
 * Builds its two children in code: a single-line EditText taking the remaining width, then a clear
 * icon at its natural size. The hint and the input type come from the layout attributes, and the
 * input type defaults to plain text. The button only forwards the field to rightListener, so any
 * clearing is up to the caller; the text helpers read and write that EditText.
 */
package com.peldenix.tool.views.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldenix.tool.R;

/**
 * One line of the login form: a text field with a button on its right. The field takes
 * android:hint and android:inputType from the layout; a click on the button goes to the
 * RightClickListener with the field.
 */
public class LoginEditText extends LinearLayout {
    private EditText editText;
    private ImageView rightButton;
    private RightClickListener rightListener;

    public LoginEditText(Context context) {
        this(context, null);
    }

    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        editText = new EditText(context);
        editText.setSingleLine(true);
        // attrs is null when the one-argument constructor is used, and the defaults below then
        // apply.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginEditText);
        editText.setHint(typedArray.getString(R.styleable.LoginEditText_android_hint));
        editText.setInputType(typedArray.getInt(R.styleable.LoginEditText_android_inputType, InputType.TYPE_CLASS_TEXT));
        // Returns the TypedArray to the system pool; it must not be read after this.
        typedArray.recycle();
        // Width 0 with weight 1 lets the field take whatever width the button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightButton = new ImageView(context);
        // Only an icon; the field is cleared only if the listener does it.
        rightButton.setImageResource(R.drawable.ic_edit_clear);
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onRightClick(editText);
                }
            }
        });
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public void setRightButtonListener(RightClickListener listener) {
        this.rightListener = listener;
    }

    public void clearText() {
        editText.setText("");
    }

    public boolean isEmpty() {
        // True only for an empty string; spaces count as text.
        return getText().isEmpty();
    }

    public String getText() {
        return editText.getText().toString();
    }
}
