/*
 * Lays out a row with an icon of 36 on the left, black text to its right and a hidden dot of 10 at
 * the right edge, all centered vertically. The constructor reads the icon, text and text size from
 * XML, gives the icon a generated id for the text's RIGHT_OF rule, and then builds the children.
 * showPoint and hidePoint toggle whichever view pointView holds at call time.
 */
package com.peldenix.tool.views.View;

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

public class TwoSidePointMenu extends RelativeLayout
{
    private Context context;
    private ImageView pointView;

    private int leftIconRes = 0;
    private String text;
    private float textSize = 0;

    private int leftIconId;


    public TwoSidePointMenu(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;

        // Every read happens before recycle; with the one-argument constructor attrs is null, and
        // each default below applies.
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.TwoSidePointMenu);

        leftIconRes = typedArray.getResourceId(R.styleable.TwoSidePointMenu_pointMenuIcon, R.mipmap.ic_launcher);
        text = typedArray.getString(R.styleable.TwoSidePointMenu_pointMenuText);
        // Always generated, unlike TwoSideMenuLine, which accepts one from XML.
        leftIconId = IdGenerator.nextId();
        // getDimension yields pixels. The 16dp default applies only when the attribute is absent.
        textSize = typedArray.getDimension(R.styleable.TwoSidePointMenu_pointMenuTextSize, DensityUtils.dp(context, 16.0F));

        typedArray.recycle();

        initViews();
    }


    public TwoSidePointMenu(Context context)
    {
        this(context, null);

    }

    private void initViews()
    {
        // 图标
        ImageView img = new ImageView(context);
        img.setId(leftIconId);
        // CENTER draws the icon unscaled in the middle of the 36 box, so an image larger than the
        // box is cropped.
        img.setScaleType(ImageView.ScaleType.CENTER);
        img.setImageResource(leftIconRes);
        LayoutParams imgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imgParams.width = DensityUtils.dp(context, 36.0F);
        imgParams.height = DensityUtils.dp(context, 36.0F);
        imgParams.leftMargin = DensityUtils.dp(context, 16.0F);
        img.setLayoutParams(imgParams);
        addView(img, imgParams);


        // 文本
        TextView text = new TextView(context);
        text.setTextColor(Color.BLACK);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.addRule(RelativeLayout.RIGHT_OF, leftIconId);
        textParams.leftMargin = DensityUtils.dp(context, 12.0F);
        // textSize is already in pixels from getDimension, so COMPLEX_UNIT_PX avoids scaling it a
        // second time.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        text.setText(this.text);
        text.setLayoutParams(textParams);
        addView(text, textParams);


        // 小红点
        pointView = new ImageView(context);
        pointView.setVisibility(INVISIBLE);
        pointView.setImageResource(R.mipmap.compose_color_red);


        // A square dot, inset 20 from the right edge.
        int point = DensityUtils.dp(context, 10);
        LayoutParams pointParams = new LayoutParams(point, point);
        pointParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pointParams.addRule(RelativeLayout.CENTER_VERTICAL);
        pointParams.rightMargin = DensityUtils.dp(context, 20.0F);
        pointView.setLayoutParams(pointParams);
        addView(pointView, pointParams);

    }


    /**
     * pointView is the dot initViews built, or the view setRightView supplied.
     */
    public void showPoint()
    {
        pointView.setVisibility(VISIBLE);
    }

    public void hidePoint()
    {

        pointView.setVisibility(INVISIBLE);
    }

    /**
     * The view passed in is not added to this layout here; from then on, showPoint and hidePoint
     * act on it instead of on the dot that initViews built.
     */
    public void setRightView(ImageView pointView)
    {
        this.pointView = pointView;
    }
}
