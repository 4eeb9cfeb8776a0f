/*
 * One form row: a title label on the left and a borderless single-line input filling the rest of
 * the width, with its text aligned to the right. The title and hint come from the editorTitle and
 * editorHint attributes. getText and isEmpty read the input with surrounding whitespace trimmed,
 * so a field holding only spaces counts as empty.
 */
package com.peldenix.tool.views.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldenix.tool.R;

// 标题      输入框
public class TwoSideEditorMenuLine extends LinearLayout {

    private final EditText editText;

    public TwoSideEditorMenuLine(Context context) {
        this(context, null);
    }

    public TwoSideEditorMenuLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TwoSideEditorMenuLine);
        String title = typedArray.getString(R.styleable.TwoSideEditorMenuLine_editorTitle);
        String hint = typedArray.getString(R.styleable.TwoSideEditorMenuLine_editorHint);
        // Both strings are copied into locals first, so the TypedArray can be recycled before the
        // views are built.
        typedArray.recycle();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // This is 20dp in pixels, truncated. It is the title's side padding, and half of it is the
        // input's vertical padding.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);

        // 标题
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setPadding(padding, 0, padding, 0);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // 输入框
        editText = new EditText(context);
        editText.setHint(hint);
        editText.setSingleLine(true);
        // Dropping the background removes the EditText's default underline so the row looks like
        // plain text.
        editText.setBackgroundDrawable(null);
        editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // There is no left padding on the input because the title's right padding already
        // separates the two.
        editText.setPadding(0, padding / 2, padding, padding / 2);
        // Zero width with weight 1 makes the input take all the width the title leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * 输入的文字，去掉首尾空白。
     */
    public String getText() {
        return editText.getText().toString().trim();
    }

    public boolean isEmpty() {
        // The check uses the trimmed text, so "  " gives "" and counts as empty.
        return getText().length() == 0;
    }
}
