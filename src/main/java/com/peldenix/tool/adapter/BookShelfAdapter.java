/*
 * Binds each borrowed library book to a row of the shelf list. Title, shelf place, borrow date,
 * return date and renew count are set in one chained call, and then Glide loads the cover into the
 * row's image view.
 */
package com.peldenix.tool.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldenix.tool.R;
import com.peldenix.tool.module.internet.Model.BorrowInfo;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.BaseViewHolder;

import java.util.List;

public  class BookShelfAdapter extends BaseRecyclerAdapter<BorrowInfo.BorrowBook>{

    public BookShelfAdapter(List<BorrowInfo.BorrowBook> data) {
        super(R.layout.item_my_book_shelf, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, BorrowInfo.BorrowBook item, int pos) {
        holder.setText(R.id.book_shelf_title, item.getTitle())
                .setText(R.id.book_shelf_position, item.getBook_place())
                .setText(R.id.book_shelf_time, item.getBorrow_date())
                .setText(R.id.book_shelf_back_time, item.getReturn_date())
                .setText(R.id.book_shelf_add_time,item.getRenew_count());
        // Glide first shows a copy at 30% of full size, and shows the unkn drawable while the real
        // image loads.
        Glide.with(context)
                .load(item.getImage_src())
                .thumbnail(0.3f)
                .placeholder(R.drawable.unkn)
                .into((ImageView) holder.getView(R.id.book_shelf_img));
    }
}
