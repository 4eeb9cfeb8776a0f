/*
 * Lists library search results with cover, title, publisher, author, code and lending counts. The
 * four labels are read from string resources once in the constructor and put in front of each
 * value during binding.
 */
package com.peldenix.tool.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldenix.tool.R;
import com.peldenix.tool.module.internet.Model.SearchBook;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.BaseViewHolder;

import java.util.List;

public class SearchBookAdapter extends BaseRecyclerAdapter<SearchBook.SearchResultBean.ResultBean> {
    /**
     * The labels are cached in fields, so convert does no resource lookups per row.
     */
    private String publisherLabel;
    private String authorLabel;
    private String codeLabel;
    private String leftBookLabel;
    public SearchBookAdapter(Context context, List<SearchBook.SearchResultBean.ResultBean> data) {
        super(R.layout.item_search_book, data);
        publisherLabel = context.getString(R.string.search_book_publisher);
        authorLabel = context.getString(R.string.search_book_author);
        codeLabel= context.getString(R.string.search_book_code);
        leftBookLabel = context.getString(R.string.search_book_left_book);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchBook.SearchResultBean.ResultBean item, int pos) {
        // The last field shows lend_num and library_num separated by " / ", so 3 and 5 give the
        // label followed by "3 / 5".
        holder.setText(R.id.item_search_book_title,item.getBook_name())
                .setText(R.id.search_book_publisher,publisherLabel + item.getPublisher())
                .setText(R.id.search_book_author,authorLabel + item.getAuthor())
                .setText(R.id.search_book_code,codeLabel + item.getCode())
                .setText(R.id.search_book_number,leftBookLabel + item.getLend_num() + " / " + item.getLibrary_num());
        // Glide first shows a copy at 30% of full size, and shows the unkn drawable while the real
        // image loads.
        Glide.with(context)
                .load(item.getImage_src())
                .thumbnail(0.3f)
                .placeholder(R.drawable.unkn)
                .into((ImageView) holder.getView(R.id.search_book_img));
    }
}
