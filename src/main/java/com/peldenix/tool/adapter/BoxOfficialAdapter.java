/*
 * Shows mixed search results (students, courses, official accounts and news) in one list, and all
 * four types inflate the same item_box_official layout. The constructor registers each type.
 * convert reads the holder's view type, casts the node's item to the matching model and collects a
 * title, a subtitle and an image source, then writes them to the row at the end.
 */
package com.peldenix.tool.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldenix.tool.R;
import com.peldenix.tool.module.internet.Model.Curriculum.Course;
import com.peldenix.tool.module.internet.Model.Official.News;
import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.module.internet.Model.PersonInfo;
import com.peldenix.tool.node.MultiTypeSearchNode;
import com.peldenix.tool.views.adapter.BaseViewHolder;
import com.peldenix.tool.views.adapter.MultiItemAdapter;

import java.util.List;

public class BoxOfficialAdapter extends MultiItemAdapter<MultiTypeSearchNode> {
    private List<MultiTypeSearchNode> nodes;
    public BoxOfficialAdapter(List<MultiTypeSearchNode> datas) {
        super(datas);
        nodes = datas;
        registerItemType(MultiTypeSearchNode.TYPE_STUDENT, R.layout.item_box_official);
        registerItemType(MultiTypeSearchNode.TYPE_COURSE, R.layout.item_box_official);
        registerItemType(MultiTypeSearchNode.TYPE_OFFICIAL, R.layout.item_box_official);
        registerItemType(MultiTypeSearchNode.TYPE_NEWS, R.layout.item_box_official);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiTypeSearchNode item, int pos) {
        String title = null;
        String subTitle = null;
        String img = null;
        ImageView imageView = (ImageView) holder.getView(R.id.box_official_img);
        // The inner view is registered for clicks on every bind, whatever the type.
        holder.addOnClickListener(R.id.inner);
        // Each case casts the node's item to the model for that view type, so a node's item must
        // match its registered type or the cast throws ClassCastException.
        switch (holder.getItemViewType()) {
            case MultiTypeSearchNode.TYPE_COURSE:
                Course course = (Course) item.getItem();
                title = course.getName();
                // The subtitle joins course number and teacher: number 12 and teacher T give
                // "N0.12 : T".
                subTitle = "N0." + course.getCourseNumber() + " : " + course.getTeacher();
                // Courses have no image URL, so the bundled class drawable is loaded here and img
                // stays null, which skips the URL load at the end.
                Glide.with(context).load(Integer.valueOf(R.drawable.img_class)).into(imageView);

                break;
            case MultiTypeSearchNode.TYPE_OFFICIAL:
                Official.OfficialCollectionBean official = (Official.OfficialCollectionBean) item.getItem();
                title = official.getTitle();
                subTitle = official.getDescription();
                img = official.getHead_img();
                break;
            case MultiTypeSearchNode.TYPE_STUDENT:
                PersonInfo.PersonInfoBean person = (PersonInfo.PersonInfoBean) item.getItem();
                title = person.getReal_name();
                subTitle = person.getUniversity() + " " + person.getDepartment();
                img = person.getHead_img();
                break;
            case MultiTypeSearchNode.TYPE_NEWS:
                News.NewsCollectionBean news = (News.NewsCollectionBean) item.getItem();
                title = news.getTitle();
                subTitle = news.getDescription();
                img = news.getImg();
                break;
        }
        // A null value skips its setter, so the recycled row keeps whatever text it already shows.
        if (title != null)
            holder.setText(R.id.box_official_title, title);
        if (subTitle != null)
            holder.setText(R.id.box_official_sub_title, subTitle);
        if (img != null){
            Glide.with(context).load(img).into(imageView);
        }
    }
}
