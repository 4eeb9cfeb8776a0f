/*
 * Binds people entries into social list rows: name, sex icon, university, department, major and
 * head image. It also adds a click listener on the whole row layout.
 */
package com.peldenix.tool.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldenix.tool.R;
import com.peldenix.tool.module.internet.Model.SocialPeopleInfo;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.BaseViewHolder;

import java.util.List;

public class SocialPeopleAdapter extends BaseRecyclerAdapter<SocialPeopleInfo.PeopleBean> {

    public SocialPeopleAdapter(List<SocialPeopleInfo.PeopleBean> data) {
        super(R.layout.item_social, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SocialPeopleInfo.PeopleBean item, final int position) {
        // Sex 0 picks the female icon and 1 the male icon. Any other value keeps tabbar_mine.
        int sex = R.mipmap.tabbar_mine;
        if (item.getSex() == 0) {
            sex = R.mipmap.icon_female;
        } else if (item.getSex() == 1) {
            sex = R.mipmap.icon_male;
        }
        // Only the code "DLUT" is mapped to a name; every other code, and a missing one, shows 未知.
        String university = "未知";
        // String.valueOf turns a null university into the text "null", so the switch never
        // receives null and that case keeps the default text.
        switch (String.valueOf(item.getUniversity())){
            case "DLUT":
                university = "大连理工大学";
                break;
        }
        holder.setText(R.id.tv_item_social_name, item.getReal_name())
                .setImageResource(R.id.iv_item_social_sex, sex)
                .setText(R.id.tv_item_social_university, university)
                .setText(R.id.tv_item_social_department, item.getDepartment())
                .setText(R.id.tv_item_social_major, item.getMajor())
                .addOnClickListener(R.id.social_item_layout);

        // The head image loads with a 0.3-size thumbnail first and, unlike the sleep talk rows,
        // without an avatar transformation.
        Glide.with(mContext)
                .load(item.getHead_img())
                .thumbnail(0.3F)
                .into((ImageView) holder.getView(R.id.iv_item_social_head_img));
    }
}
