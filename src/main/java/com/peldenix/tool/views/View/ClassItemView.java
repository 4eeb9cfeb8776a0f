/*
 * Builds one row that describes a manually entered class: a text line for its week range, weekday
 * and period range, with a small delete icon pinned to the right. The constructor stores the
 * schedule values first and then builds the children, because the text is formatted from those
 * values. A delete click is forwarded to whatever OnDeleteClickListener is set at that moment.
 * toClassInfo turns the same values into a ClassInfo with a random darkened color.
 */
package com.peldenix.tool.views.View;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldenix.tool.R;
import com.peldenix.tool.utils.DensityUtils;
import com.peldenix.tool.utils.DrawableFactory;
import com.peldenix.tool.utils.randomcolor.RandomColor;
import com.peldenix.tool.views.ClassTable.ClassInfo;
import com.peldenix.tool.views.ClassTable.ClassUtils.ClassDay;
import com.peldenix.tool.views.ClassTable.ClassUtils.ClassTime;

/**
 *
 * 单个课程提示View
 */
public class ClassItemView extends RelativeLayout
{
    /**
     * Kept for string lookups and sizing while the children are built.
     */
    private Context context;

    private TextView contentText;

    private OnDeleteClickListener deleteListener = null;
    private ImageView deleteButton;

    private ClassDay classDay;
    private ClassTime startTime;
    private ClassTime endTime;

    private int startWeek;
    private int endWeek;


    /**
     * Stores every value before initViews runs, because buildText reads all five of them; a null
     * classDay, startTime or endTime fails when the text is built.
     */
    public ClassItemView(Context context, ClassDay classDay, int startWeek, int endWeek, ClassTime startTime, ClassTime endTime)
    {
        super(context);

        this.context = context;

        this.classDay = classDay;
        this.startWeek = startWeek;
        this.endWeek = endWeek;
        this.startTime = startTime;
        this.endTime = endTime;

        initViews();
    }

    private void initViews()
    {
        // 文本
        contentText = new TextView(this.context);
        contentText.setText(buildText());
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DensityUtils.dp(this.context, 16.0F);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentText.setLayoutParams(textParams);
        addView(contentText, textParams);

        // 删除按钮
        deleteButton = new ImageView(this.context);
        deleteButton.setClickable(true);
        // The listener is read at click time, so it may be set or replaced after construction;
        // with none set, a click does nothing.
        deleteButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (deleteListener != null)
                    deleteListener.onDeleteClick(v);
            }
        });
        deleteButton.setImageResource(R.mipmap.delete);

        LayoutParams deleteParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        deleteParams.rightMargin = DensityUtils.dp(this.context, 8.0F);
        deleteParams.width = DensityUtils.dp(this.context, 18.0F);
        deleteParams.height = DensityUtils.dp(this.context, 18.0F);
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        deleteParams.addRule(RelativeLayout.CENTER_VERTICAL);
        deleteButton.setLayoutParams(deleteParams);
        addView(deleteButton, deleteParams);


        // The padding of 16 on every side is applied after the children are added, and the text's
        // left margin of 16 comes on top of it.
        setBackgroundResource(R.drawable.menu_line);
        setClickable(true);
        int padding = DensityUtils.dp(this.context, 16.0F);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * Formats three resource templates: first the week pair, for example startWeek 1 and endWeek
     * 16, then the period pair from the two ClassTime values. A final template then takes the week
     * text, the weekday label looked up through classDay.write, and the period text, in that
     * order.
     */
    private String buildText()
    {
        String week = String.format(
                this.context.getString(R.string.manual_class_item_convert_week),
                this.startWeek, this.endWeek);

        String times = String.format(
                this.context.getString(R.string.manual_class_item_convert_time),
                this.startTime.value, this.endTime.value);

        return String.format(
                this.context.getString(R.string.manual_class_item_convert_string),
                week,
                this.context.getString(this.classDay.write),
                times);
    }


    /**
     * Each call draws a new random color and darkens it, so two calls on the same item can give
     * different colors; the week, day and time values are passed to the builder as stored.
     */
    public ClassInfo toClassInfo()
    {
        RandomColor randomColor = new RandomColor();
        ClassInfo.ClassInfoBuilder builder = new ClassInfo.ClassInfoBuilder();
        int color = DrawableFactory.darkenColor(randomColor.randomColor());
        builder
                .color(color)
                .endTime(endTime.value)
                .startTime(startTime.value)
                .day(classDay.value)
                .weeks(startWeek, endWeek);
        return builder.build();
    }

    public ClassDay getClassDay()
    {
        return classDay;
    }

    public OnDeleteClickListener getDeleteListener()
    {
        return deleteListener;
    }

    public ClassTime getEndTime()
    {
        return endTime;
    }

    public int getEndWeek()
    {
        return endWeek;
    }

    public ClassTime getStartTime()
    {
        return startTime;
    }

    public int getStartWeek()
    {
        return startWeek;
    }

    public void setDeleteListener(OnDeleteClickListener deleteListener)
    {
        this.deleteListener = deleteListener;
    }




    /**
     * Receives the delete icon view that was clicked.
     */
    public interface OnDeleteClickListener
    {
        void onDeleteClick(View v);
    }
}
