/*
 * Lists course scores with name, type, score, pass status and credit, and places the score and
 * status views at a computed left margin. On each bind the status text starts as undefined, and it
 * is replaced by pass or not-pass only when the score parses as a number.
 */
package com.peldenix.tool.adapter;

import android.widget.RelativeLayout;

import com.peldenix.tool.R;
import com.peldenix.tool.module.internet.Model.Score;
import com.peldenix.tool.utils.DensityUtils;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.BaseViewHolder;

import java.util.List;

public class ScoreAdapter extends BaseRecyclerAdapter<Score.ScoreCourse> {
    /**
     * -10 marks the margin as not yet computed; it is filled in on the first bind and reused after
     * that.
     */
    private int marginLeft = -10;

    public ScoreAdapter(List<Score.ScoreCourse> data) {
        super(R.layout.item_exam_score, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Score.ScoreCourse item, int pos) {
        if (marginLeft == -10) {
            // The margin is half the screen width minus 4 dp: on a 1080-pixel-wide screen where 4
            // dp is 12 px, it is 540 - 12 = 528.
            marginLeft = DensityUtils.getScreenSize(context)[0] / 2 - DensityUtils.dip2px(context, 4.0f);
        }
        holder.setText(R.id.tv_item_score_name, item.getName())
                .setText(R.id.tv_item_score_type, String.format(context.getString(R.string.class_type), item.getType()))
                .setText(R.id.tv_item_score, String.format(context.getString(R.string.class_score), item.getScore()))
                .setText(R.id.tv_item_score_status, String.format(context.getString(R.string.class_status), context.getString(com.peldenix.tool.R.string.undefine)))
                .setText(R.id.tv_item_score_credit, String.format(context.getString(R.string.class_credit), item.getCredit()));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.getView(R.id.tv_item_score_status).getLayoutParams();
        lp.leftMargin = marginLeft;
        lp = (RelativeLayout.LayoutParams) holder.getView(R.id.tv_item_score).getLayoutParams();
        lp.leftMargin = marginLeft;

        // -1 marks a score that was not parsed, so a parsed score of exactly -1 is treated the
        // same way.
        Float score = -1.0f;

        if (!item.getScore().equals("")) {
            try {
                score = Float.parseFloat(item.getScore());
            } catch (NumberFormatException e) {
                //not a number, the status stays undefined
            } finally {
                // This runs after a parse failure too, but then score is still -1 and the status
                // stays undefined. A score of 60 or more counts as a pass, so "59.5" shows
                // not-pass and "60" shows pass.
                if (Math.abs(score + 1.0f) > 1e-6) {
                    if (score >= 60)
                        holder.setText(R.id.tv_item_score_status, String.format(context.getString(R.string.class_status), context.getString(R.string.pass)));
                    else
                        holder.setText(R.id.tv_item_score_status, String.format(context.getString(R.string.class_status), context.getString(R.string.unpass)));
                }
            }
        }
    }
}
