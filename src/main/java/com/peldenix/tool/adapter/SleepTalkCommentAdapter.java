/*
 * Binds each comment on a post to a row with the author's name, the HTML content, a relative time
 * and the author's avatar.
 */
package com.peldenix.tool.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldenix.tool.R;
import com.peldenix.tool.module.internet.Model.Forum.PostContent;
import com.peldenix.tool.module.glide.AvatarTransformation;
import com.peldenix.tool.utils.TimeUtils;
import com.peldenix.tool.views.Timesincetextview.TimeSinceTextView;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.BaseViewHolder;

import java.util.List;

public class SleepTalkCommentAdapter extends BaseRecyclerAdapter<PostContent.CommentsBean> {
    public SleepTalkCommentAdapter(List<PostContent.CommentsBean> data) {
        super(R.layout.item_sleep_talk_commit, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PostContent.CommentsBean item, int pos) {
        // Both the row and the avatar forward clicks, and the content is parsed from HTML so its
        // tags become styled text.
        holder.setText(R.id.item_sleep_talk_name, item.getStudent().getReal_name())
                .addOnClickListener(R.id.item_sleep_talk_commit_layout)
                .addOnClickListener(R.id.item_sleep_talk_img)
                .setText(R.id.item_sleep_talk_text, Html.fromHtml(item.getContent()));
        TimeSinceTextView time = (TimeSinceTextView) holder.getView(R.id.item_sleep_talk_time);
        // The createdAt value is converted to a Date so the view can show the time since it.
        time.setDate(TimeUtils.toDate(item.getCreatedAt()));
        // The avatar loads at 60% size first and is drawn through AvatarTransformation, which is
        // passed as a one-element BitmapTransformation array.
        Glide.with(context).load(item.getStudent().getHead_img()).thumbnail(0.6f).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new AvatarTransformation(context)}).into((ImageView) holder.getView(R.id.item_sleep_talk_img));
    }
}
