/*
 * Lists exam arrangements with name, place, time and a countdown in days. Once an exam is more
 * than a day past, the countdown is hidden and an expired image is shown instead. formatCountDown
 * returns the string "-1" as a marker for that case, and convert checks for it.
 */
package com.peldenix.tool.adapter;

import android.view.View;
import android.widget.ImageView;

import com.peldenix.tool.R;
import com.peldenix.tool.module.internet.Model.ExamArrange;
import com.peldenix.tool.utils.TimeUtils;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.BaseViewHolder;

import java.util.List;

public class ExamRoomAdapter extends BaseRecyclerAdapter<ExamArrange.ExamBean>{

    public ExamRoomAdapter(List<ExamArrange.ExamBean> data) {
        super(R.layout.item_exam_room,data);
    }

    //format the count down as the string show to user
    private String formatCountDown(String day) {
        long examTime = TimeUtils.parseDate(day, TimeUtils.TimeType.YYYY_MM_DD).getTime();
        long current = System.currentTimeMillis();
        // 24 * 60 * 60 * 1000 is one day in milliseconds (86,400,000), so being past the exam
        // instant by more than that counts as expired.
        if (current - examTime > 24 * 60 * 60 * 1000){
            return "-1";
        }
        // Within the first day after the exam instant, the countdown shows 0.
        if (current > examTime){
            return String.format(context.getString(R.string.exam_to),"0");
        }
        // The count is whole days left plus one: 36 hours ahead gives 1 + 1 = 2, and 10 hours
        // ahead gives 0 + 1 = 1.
        return String.format(context.getString(R.string.exam_to),String.valueOf((examTime - current) / (24 * 60 * 60 * 1000) + 1));
    }

    @Override
    protected void convert(BaseViewHolder holder, ExamArrange.ExamBean item, int pos) {
        holder.setText(R.id.exam_item_score_name,item.getName())
                .setText(R.id.exam_item_position,String.format(context.getString(R.string.exam_position),item.getHouse(),item.getClassroom()))
                .setText(R.id.exam_item_time,String.format(context.getString(R.string.exam_time),item.getDay(),item.getWeek(),item.getTime()));

        //set the count down , if it is -1 show the expire img instead
        String countDown = this.formatCountDown(item.getDay());
        // Both branches set the visibility of the countdown and the image, because rows are
        // recycled and may still show the other state.
        if (countDown.equals("-1")) {
            //if the exam is over
            holder.getView(R.id.exam_item_count_down).setVisibility(View.GONE);
            ImageView imageView = (ImageView) holder.getView(R.id.exam_over_img);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.img_expire);
            return;
        }
        //not expired
        holder.getView(R.id.exam_item_count_down).setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) holder.getView(R.id.exam_over_img);
        imageView.setVisibility(View.INVISIBLE);
        holder.setText(R.id.exam_item_count_down, countDown);

    }
}
