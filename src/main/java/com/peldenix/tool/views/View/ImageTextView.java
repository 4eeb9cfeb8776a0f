/*
 * Builds a clickable vertical tile with a round image of 48 centered above a title line, padded by
 * 8 on each side. init runs from the only constructor and sets a placeholder image and text. The
 * setters then swap in the real image, as a resource id or a bitmap, and the title.
 */
package com.peldenix.tool.views.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldenix.tool.R;
import com.peldenix.tool.utils.DensityUtils;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 *
 * 图文View
 */
public class ImageTextView extends LinearLayout
{
    private CircleImageView circleImage;
    private TextView titleText;

    public ImageTextView(Context context)
    {
        super(context);
        init(context);
    }

    private void init(Context context)
    {
        setOrientation(VERTICAL);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_line));
        int padding = DensityUtils.dp(context, 8);
        int img_width = DensityUtils.dp(context, 48);
        setClickable(true);
        setPadding(padding, padding, padding, padding);
        circleImage = new CircleImageView(context);

        // Equal width and height keep the circular crop a true circle.
        LayoutParams imgParams = new LayoutParams(img_width, img_width);
        imgParams.gravity = Gravity.CENTER_HORIZONTAL;
        circleImage.setLayoutParams(imgParams);
        circleImage.setImageResource(R.mipmap.ic_launcher);
        addView(circleImage, imgParams);

        titleText = new TextView(context);
        titleText.setText("fuck");
        // The size is given in dp, so it scales with screen density but not with the user's
        // font-size setting.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Full width combined with centered gravity keeps the title centered under the image
        // whether the text is wider or narrower than it.
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        textParams.topMargin = DensityUtils.dp(context, 10.0F);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleText.setLayoutParams(textParams);
        addView(titleText, textParams);
    }

    public void setImg(int resourseID)
    {
        if (circleImage != null)
            circleImage.setImageResource(resourseID);
    }

    public void setImg(Bitmap bm)
    {
        if (circleImage != null)
            circleImage.setImageBitmap(bm);
    }

    public void setText(String text)
    {
        if (titleText != null)
            titleText.setText(text);
    }
}
