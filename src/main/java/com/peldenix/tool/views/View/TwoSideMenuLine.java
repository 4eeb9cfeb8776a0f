/*
 * Lays out a menu row with a left icon, a title beside it, a second icon at the right edge and a
 * hidden red dot just after the title. The constructor reads the icons, title, title size and the
 * left icon's id from XML attributes. initViews then places the children with RelativeLayout rules
 * that point at the left icon's id and the title's id. showRedDot and hideRedDot change only the
 * dot's visibility.
 */
package com.peldenix.tool.views.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldenix.tool.R;
import com.peldenix.tool.utils.DensityUtils;
import com.peldenix.tool.utils.IdGenerator;

// 左图      标题     右图
@SuppressLint("ClickableViewAccessibility")
public class TwoSideMenuLine extends RelativeLayout
{
    private int leftIconRes = 0;
    private int leftIconId;
    private int rightIconRes = 0;
    private float titleSize;

    private String title;
    private Context context;

    private ImageView redDot;

    public TwoSideMenuLine(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;

        // Every read must happen before the recycle below; with the one-argument constructor attrs
        // is null, and the defaults given here are used.
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.TwoSideMenuLine);

        leftIconRes = typedArray.getResourceId(R.styleable.TwoSideMenuLine_menuLeftIcon, R.mipmap.ic_launcher);
        rightIconRes = typedArray.getResourceId(R.styleable.TwoSideMenuLine_menuRightIcon, R.mipmap.icon_enter);
        title = typedArray.getString(R.styleable.TwoSideMenuLine_menuTitle);
        // An id given in XML lets other views refer to the left icon; otherwise a generated id is
        // used. Either way, the title's RIGHT_OF rule depends on it.
        leftIconId = typedArray.getResourceId(R.styleable.TwoSideMenuLine_menuLeftIconId, IdGenerator.nextId());
        // getDimension returns pixels, and the default of 32 is also taken as pixels because the
        // title size is set with COMPLEX_UNIT_PX.
        titleSize = typedArray.getDimension(R.styleable.TwoSideMenuLine_menuTitleSize, 32.0F);

        typedArray.recycle();

        initViews();
    }


    public TwoSideMenuLine(Context context)
    {
        this(context, null);
    }


    private void initViews()
    {
        // 左图
        ImageView img = new ImageView(context);
        // The id set here is the one the title's RIGHT_OF rule names.
        img.setId(leftIconId);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setImageResource(leftIconRes);

        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imgParams.width = DensityUtils.dp(context, 24.0F);
        imgParams.height = DensityUtils.dp(context, 24.0F);
        imgParams.leftMargin = DensityUtils.dp(context, 20.0F);
        img.setLayoutParams(imgParams);
        addView(img, imgParams);

        // 标题
        TextView title = new TextView(context);
        // A fresh id, so that the red dot can be placed RIGHT_OF the title.
        int titleId = IdGenerator.nextId();
        title.setId(titleId);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.addRule(RelativeLayout.RIGHT_OF, leftIconId);
        titleParams.leftMargin = DensityUtils.dp(context, 25.0F);
        title.setText(this.title);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        title.setLayoutParams(titleParams);
        addView(title, titleParams);


        // 右图
        ImageView right = new ImageView(context);
        right.setImageResource(rightIconRes);

        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightParams.rightMargin = DensityUtils.dp(context, 20.0F);
        rightParams.width = DensityUtils.dp(context, 12.0F);
        rightParams.height = DensityUtils.dp(context, 16.0F);
        right.setLayoutParams(rightParams);
        addView(right, rightParams);

        // 小红点
        redDot = new ImageView(context);
        redDot.setImageResource(R.mipmap.compose_color_red);
        int dotSize = DensityUtils.dp(context, 8.0F);
        RelativeLayout.LayoutParams redParams = new RelativeLayout.LayoutParams(dotSize, dotSize);
        redParams.addRule(RelativeLayout.RIGHT_OF, titleId);
        redParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The gap between the title and the dot equals the dot size, 8.
        redParams.leftMargin = dotSize;
        // INVISIBLE keeps the dot measured and laid out, so toggling it does not change the row's
        // layout.
        redDot.setVisibility(INVISIBLE);
        redDot.setLayoutParams(redParams);
        addView(redDot, redParams);
    }


    /**
     * redDot is assigned by initViews, which both constructors run.
     */
    public void showRedDot()
    {
        redDot.setVisibility(VISIBLE);
    }

    public void hideRedDot()
    {
        redDot.setVisibility(INVISIBLE);
    }


}
