/*
 * A title bar built in code with three parts: a back icon on the left, a single-line title in the
 * centre, and on the right a text button and an image. The right button and image are stacked in
 * the same right-aligned slot and share one click handler. Styled attributes set the starting
 * title, the right text and whether the back icon shows. Every click goes to one
 * OnTitleClickListener and is ignored while none is set. setCenterView can swap the centre for any
 * view and keeps title clicks working.
 */
package com.peldenix.tool.views.View.TitleBarView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldenix.tool.R;

// 返回键      标题      右侧文字或图片
public class TitleBar extends RelativeLayout {

    /**
     * Clicks on the left back icon, the right text or image, and the title.
     */
    public interface OnTitleClickListener {
        void onLeftClick();

        void onRightClick();

        void onTitleClick();
    }

    private ImageView leftIcon;
    private TextView titleView;
    private TextView rightButton;
    private ImageView rightImage;
    private View centerView;
    private OnTitleClickListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    /**
     * Reads titleText, rightText (shows the right button when set) and showBack (default true)
     * from the TitleBar styleable.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background set in XML is kept. Only a bar without one gets title_bar_color.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.title_bar_color));
        }
        int padding = dp(12);

        leftIcon = new ImageView(context);
        leftIcon.setImageResource(R.drawable.ic_title_back);
        leftIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftIcon.setPadding(padding, 0, padding, 0);
        // The back icon fills the bar's height, so the whole left end is a tap target.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftIcon, leftParams);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        // centerView records whatever sits in the middle so that setCenterView can remove it. It
        // starts as the title text.
        centerView = titleView;
        addView(titleView, centeredParams());

        rightButton = new TextView(context);
        rightButton.setTextColor(Color.WHITE);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setPadding(padding, 0, padding, 0);
        rightButton.setVisibility(GONE);
        // The button and image both align right and overlap. The image is added later, so if both
        // are visible it draws over the button.
        addView(rightButton, rightParams());

        // The right image stays hidden until setRightVisibility or showRightImage shows it.
        rightImage = new ImageView(context);
        rightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightImage.setPadding(padding, 0, padding, 0);
        rightImage.setVisibility(GONE);
        addView(rightImage, rightParams());

        // When attrs is null, as with the one-argument constructor, every attribute takes its
        // default: no title, no right button, back icon shown.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        titleView.setText(typedArray.getString(R.styleable.TitleBar_titleText));
        String rightText = typedArray.getString(R.styleable.TitleBar_rightText);
        // The right button becomes visible only when rightText is given.
        if (rightText != null) {
            rightButton.setText(rightText);
            rightButton.setVisibility(VISIBLE);
        }
        leftIcon.setVisibility(typedArray.getBoolean(R.styleable.TitleBar_showBack, true) ? VISIBLE : GONE);
        typedArray.recycle();

        leftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onLeftClick();
            }
        });
        // One listener instance serves both the button and the image, so a tap on either reports
        // onRightClick.
        OnClickListener rightClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRightClick();
            }
        };
        rightButton.setOnClickListener(rightClick);
        rightImage.setOnClickListener(rightClick);
        // titleClick is declared below but is a field initializer, so it is assigned before this
        // constructor body runs and is not null here.
        titleView.setOnClickListener(titleClick);
    }

    private final OnClickListener titleClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) listener.onTitleClick();
        }
    };

    private LayoutParams centeredParams() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        return params;
    }

    private LayoutParams rightParams() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        return params;
    }

    private int dp(int value) {
        // This converts dp to pixels with rounding, where a plain cast would truncate. At density
        // 1.33, 12dp is 15.96, which becomes 16 rather than 15.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The right button's text shows this color while pressed and keeps its current color
     * otherwise.
     */
    public void setPressedTextColor(int color) {
        // The colour showing at call time becomes the normal colour. The pressed state comes first
        // because ColorStateList picks the first matching spec, and the empty spec matches every
        // state.
        int normal = rightButton.getCurrentTextColor();
        rightButton.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{color, normal}));
    }

    public TextView getRightButton() {
        return rightButton;
    }

    /**
     * Horizontal padding, in pixels, of the right button and the right image.
     */
    public void setRightPadding(int padding) {
        rightButton.setPadding(padding, 0, padding, 0);
        rightImage.setPadding(padding, 0, padding, 0);
    }

    /**
     * The image replaces the right button; it is shown by setRightVisibility or showRightImage.
     */
    public void setRightImageResource(int resId) {
        // The image is not made visible here. Only the right button is hidden.
        rightImage.setImageResource(resId);
        rightButton.setVisibility(GONE);
    }

    public void setRightVisibility(int visibility) {
        // This affects only the image. The right button's visibility is left as it is.
        rightImage.setVisibility(visibility);
    }

    public void showRightImage() {
        setRightVisibility(VISIBLE);
    }

    public void showBackIcon() {
        leftIcon.setVisibility(VISIBLE);
    }

    /**
     * Moves view (taken out of its current parent) into the middle in place of the title text; a
     * click on it counts as a title click.
     */
    public void setCenterView(View view) {
        // A view can have only one parent, and addView would throw IllegalStateException if it
        // were still attached elsewhere.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The current centre view is removed first, which is the title text on the first call.
        removeView(centerView);
        centerView = view;
        // This replaces any click listener the view already had, so its clicks reach onTitleClick.
        view.setOnClickListener(titleClick);
        addView(view, centeredParams());
    }
}
