/*
 * Keeps mention colouring in step with the text: after every edit it strips all foreground-colour
 * spans and adds one per pattern match, so a mention broken by an edit loses its colour at once.
 * getStringAddHtmlColor runs the same pattern over the plain text to produce an HTML string in the
 * same colour.
 */
package com.peldenix.tool.views.InputEditText;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EditText that colours each @mention (an @ followed by letters, digits, _ or -) as it is typed.
 */
public class MentionEditText extends EditText {

    private static final Pattern MENTION_PATTERN = Pattern.compile("@[\\u4e00-\\u9fa5\\w\\-]+");

    /**
     * Mention colour used until setMentionTextColor is called.
     */
    private int mentionTextColor = Color.BLUE;

    public MentionEditText(Context context) {
        super(context);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                colourMentions(s);
            }
        });
    }

    public void setMentionTextColor(int color) {
        mentionTextColor = color;
        // Recolours the current text at once instead of waiting for the next edit.
        colourMentions(getText());
    }

    /**
     * The text with every mention wrapped in a font tag of the mention colour.
     */
    public String getStringAddHtmlColor() {
        // Masks off the alpha byte and prints six hex digits: Color.BLUE, 0xFF0000FF, becomes
        // "#0000FF".
        String colour = String.format("#%06X", 0xFFFFFF & mentionTextColor);
        Matcher matcher = MENTION_PATTERN.matcher(getText().toString());
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement makes appendReplacement take the tag text literally instead of
            // reading $ and \ as group references.
            matcher.appendReplacement(buffer,
                    Matcher.quoteReplacement("<font color='" + colour + "'>" + matcher.group() + "</font>"));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    private void colourMentions(Editable text) {
        if (text == null) {
            return;
        }
        // Removes every ForegroundColorSpan in the text, not only the ones added for mentions.
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            text.removeSpan(span);
        }
        Matcher matcher = MENTION_PATTERN.matcher(text);
        while (matcher.find()) {
            // EXCLUSIVE_EXCLUSIVE keeps characters typed at either edge out of the span; the next
            // pass matches them afresh anyway.
            text.setSpan(new ForegroundColorSpan(mentionTextColor), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
