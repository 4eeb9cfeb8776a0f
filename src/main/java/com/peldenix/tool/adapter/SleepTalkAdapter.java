/*
 * Binds forum posts into recycler rows: name, content, view count, like count, avatar, sex icon,
 * like state, comment count and post time. convert runs for each row as it is shown and fills
 * views through the holder. It registers clicks on four views and routes like toggles to
 * LikeListener together with the row's position. clickCountSuffix and sparkListener are created on
 * first use and reused by every later bind.
 */
package com.peldenix.tool.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.peldenix.tool.R;
import com.peldenix.tool.module.glide.AvatarTransformation;
import com.peldenix.tool.module.internet.Model.Forum.Posts;
import com.peldenix.tool.utils.TimeUtils;
import com.peldenix.tool.views.Sparkbutton.SparkButton;
import com.peldenix.tool.views.Sparkbutton.SparkButtonListener;
import com.peldenix.tool.views.Sparkbutton.SparkEventListener;
import com.peldenix.tool.views.Timesincetextview.TimeSinceTextView;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.BaseViewHolder;

import java.util.List;

public class SleepTalkAdapter extends BaseRecyclerAdapter<Posts.PostsBean> {

    /**
     * 后缀名
     */
    public String clickCountSuffix = null;
    /**
     * 点赞监听回调
     */
    private LikeListener likeListener = null;

    /**
     * One event listener shared by all like buttons. It stays null until the first convert call
     * creates it.
     */
    private SparkEventListener sparkListener = null;


    public SparkEventListener getSparkListener() {
        return sparkListener;
    }

    /**
     * Receives the row position, the toggled button and the button's new checked state.
     */
    public interface LikeListener {
        void onItemLike(int position, SparkButton button, boolean isLike);
    }

    public SleepTalkAdapter(List<Posts.PostsBean> data) {
        super(R.layout.item_sleep_talk, data);
    }

    public void setLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }


    @Override
    protected void convert(BaseViewHolder holder, Posts.PostsBean item, final int position) {
        TextView content = (TextView) holder.getView(R.id.sleep_talk_item_content);
        content.setMaxLines(4);

        int isAnonymous = item.getIsAnonymous();
        // The suffix is read from resources once and appended to the click count. A count of 12
        // shows as 12 followed by the click_count string.
        if (clickCountSuffix == null) {
            clickCountSuffix = mContext.getString(R.string
                    .click_count);
        }

        // An isAnonymous value of 1 hides the real name. Clicks on the avatar, the like button, the
        // comment icon and the whole row are registered on the holder.
        holder.setText(R.id.sleep_talk_item_name, isAnonymous == 1 ?
                mContext.getString(R.string.anonymous_name) : item.getReal_name()
        ).setText(R.id.sleep_talk_item_content, item.getContent())
                .setText(R.id.sleep_talk_item_had_see,
                        item.getClickCount() + clickCountSuffix)
                .setText(R.id.sleep_talk_item_like, String.valueOf(item
                        .getStarCount()))
                .addOnClickListener(R.id.sleep_talk_item_img)
                .addOnClickListener(R.id.sleep_talk_item_like_button)
                .addOnClickListener(R.id.sleep_talk_item_comment_layout)
                .addOnClickListener(R.id.sleep_talk_item_layout);
        //头像相关
        if (isAnonymous == 0) {
            // Only isAnonymous 0 loads the poster's image, with a 0.3-size thumbnail first and
            // shaped by AvatarTransformation, while only 1 hides the name. Any other value
            // therefore shows the real name with a default picture.
            Glide.with(mContext)
                    .load(item.getHead_img())
                    .thumbnail(0.3F)
                    .transform(new BitmapTransformation[]{new AvatarTransformation(mContext)})
                    .into((ImageView) holder.getView(R.id.sleep_talk_item_img));

        } else {
            // Sex 1 picks the male default and every other value, 0 included, picks the female
            // one. The sex icon below follows the same rule.
            if (item.getSex() == 1) {
                ((ImageView) holder.getView(R.id.sleep_talk_item_img))
                        .setImageResource(R.mipmap.icon_talk_default_male);
            } else {
                ((ImageView) holder.getView(R.id.sleep_talk_item_img))
                        .setImageResource(R.mipmap.icon_talk_default_female);
            }
        }

        //头像性别
        if (item.getSex() == 1) {
            ((ImageView) holder.getView(R.id.sleep_talk_item_sex))
                    .setImageResource(R.mipmap.icon_male);
        } else {
            ((ImageView) holder.getView(R.id.sleep_talk_item_sex))
                    .setImageResource(R.mipmap.icon_female);
        }


        //点赞相关
        SparkButton btn = (SparkButton) holder.getView(R.id.sleep_talk_item_like_button);
        // The checked state is set on every bind, so a reused button never keeps another post's
        // like state.
        if (item.getIsLiked() == 1) {
            btn.setChecked(true);
        } else {
            btn.setChecked(false);
        }


        // A single listener is created on the first bind and shared by every like button. It
        // reports the position of the row whose button was toggled, kept on the button at each
        // bind; setItemPosition only sets a position that the next toggle replaces.
        btn.setTag(R.id.sleep_talk_item_like_button, position);
        if (sparkListener == null) {
            sparkListener = new SparkButtonListener() {
                // itemPosition starts at the position of the row that created the listener, but
                // onEvent overwrites it from the button's tag before using it.
                int itemPosition = position;

                @Override
                public void setItemPosition(int v) {
                    itemPosition = v;
                }

                @Override
                public void onEvent(SparkButton button, boolean isLike) {
                    if (likeListener != null) {
                        // Reading the tag rather than a stored value lets one listener serve every
                        // row. Toggling the button bound at position 3 reports 3.
                        itemPosition = (Integer) button.getTag(R.id.sleep_talk_item_like_button);
                        likeListener.onItemLike(itemPosition, button, isLike);

                    }
                }
            };
        }
        // Each button gets the shared listener only once. hasEventListener stops later binds from
        // setting it again.
        if (!btn.hasEventListener()) {
            btn.setEventListener(sparkListener);
        }

        //评论图标
        final int commCount = Math.max(item.getCommCount(), item.getComments().size());
        // Shows the larger of the stated count and the loaded comments. A commCount of 2 with 5
        // comments loaded shows 5. At 0, the plain icon and an empty text replace the filled icon
        // and number.
        if (commCount > 0) {
            ((ImageView) holder.getView(R.id.sleep_talk_item_comment_img))
                    .setImageResource(R.mipmap.icon_comment1);
            holder.setText(R.id.sleep_talk_item_comment, String.valueOf(commCount));
        } else {
            ((ImageView) holder.getView(R.id.sleep_talk_item_comment_img))
                    .setImageResource(R.mipmap.icon_comment);
            holder.setText(R.id.sleep_talk_item_comment, "");
        }

        ((TimeSinceTextView)holder.getView(R.id.sleep_talk_item_time)).setDate(TimeUtils.parseDate(item.getCreatedAt()));


    }

}
