/*
 * Binds AboutMeBean items to item_about_me_layout rows. Each row shows the name, HTML content
 * prefixed by the forum owner, the elapsed time and the avatar. For meType 1 or 2, the title is
 * replaced by a string resource filled with the name.
 */
package com.peldenix.tool.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldenix.tool.R;
import com.peldenix.tool.module.internet.Model.Forum.AboutMe;
import com.peldenix.tool.views.Timesincetextview.TimeSinceTextView;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.BaseViewHolder;

import java.util.List;

public class AboutMeAdapter extends BaseRecyclerAdapter<AboutMe.AboutMeBean> {

  /**
   * %1$s takes the forum owner, drawn in colour and followed by a non-breaking space, " :" and
   * another non-breaking space before the content.
   */
  String htmlTemplate = "<font color='#00a4e9'>%1$s&nbsp;</font> :&nbsp;";

  public AboutMeAdapter(List<AboutMe.AboutMeBean> beanList) {
    super(R.layout.item_about_me_layout, beanList);
  }

  @Override protected void convert(BaseViewHolder helper, AboutMe.AboutMeBean item, int position) {
    helper.setText(R.id.about_me_title, item.getReal_name());
    // For example, owner "A" and content "hi" render as a coloured "A" followed by ": hi".
    helper.setText(R.id.about_me_content, Html.fromHtml(String.format(htmlTemplate, item.getForumOwner()) + item.getForumContent()));
    long time;
    try {
      time = Long.parseLong(item.getCreatedAt());
    } catch (NumberFormatException e) {
      // A createdAt value that does not parse as a long is passed to setDate as -1.
      time = -1;
    }
    ((TimeSinceTextView)helper.getView(R.id.about_me_time)).setDate(time);

    helper.addOnClickListener(R.id.about_me_layout);

    // Any other meType keeps the plain name title and leaves about_me_comment as the recycled view
    // had it.
    if (item.getMeType() == 1) {
      helper.setText(R.id.about_me_title, String.format(mContext.getString(R.string.comment_you), item.getReal_name()));
      helper.getView(R.id.about_me_comment).setVisibility(View.VISIBLE);
      helper.setText(R.id.about_me_comment, Html.fromHtml(item.getCommentContent()));
    } else if (item.getMeType() == 2) {
      helper.setText(R.id.about_me_title, String.format(mContext.getString(R.string.star_you), item.getReal_name()));
      helper.getView(R.id.about_me_comment).setVisibility(View.GONE);
    }
    // thumbnail(0.6f) first shows a copy at 60 percent size while the full avatar loads.
    Glide.with(mContext).load(item.getHead_img()).thumbnail(0.6f).into((ImageView) helper.getView(R.id.about_me_header));
  }
}
