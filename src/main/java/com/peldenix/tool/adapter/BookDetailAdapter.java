/*
 * Maps four BookContentDetail types to their own layouts. Only the content-detail and
 * borrow-detail rows receive text; the two label rows display their layouts unchanged.
 */
package com.peldenix.tool.adapter;

import com.peldenix.tool.R;
import com.peldenix.tool.node.BookContentDetail;
import com.peldenix.tool.views.adapter.BaseViewHolder;
import com.peldenix.tool.views.adapter.MultiItemAdapter;

import java.util.List;

public class BookDetailAdapter extends MultiItemAdapter<BookContentDetail> {

  public BookDetailAdapter(List<BookContentDetail> data) {
    super(data);
    // Each addItemType pairs a type constant with the layout that convert later fills for that
    // type.
    addItemType(BookContentDetail.CONTENT_DETAIL, R.layout.item_book_detail_content);
    addItemType(BookContentDetail.CONTENT_LABEL, R.layout.header_content_book_detail);
    addItemType(BookContentDetail.BORROW_LABEL, R.layout.header_borrow_book_detail);
    addItemType(BookContentDetail.BORROW_DETAIL, R.layout.item_book_borrow_detail);
  }

  @Override protected void convert(BaseViewHolder helper, BookContentDetail item, int position) {
    // Dispatches on the view type chosen for the row, not on a field read from the item.
    switch (helper.getItemViewType()) {
      case BookContentDetail.BORROW_LABEL:

        break;
      case BookContentDetail.CONTENT_LABEL:

        break;
      case BookContentDetail.CONTENT_DETAIL:
        // The content goes on the right and its label on the left. This needs a non-null
        // getContentDetail.
        helper.setText(R.id.msg_right, item.getContentDetail().getContent());
        helper.setText(R.id.msg_left, item.getContentDetail().getLabel());
        break;
      case BookContentDetail.BORROW_DETAIL:
        // Shows the library message, which needs a non-null getBorrowDetail.
        helper.setText(R.id.book_detail_borrow_info, item.getBorrowDetail().getLibMsg());
        break;
      default:

    }
  }
}
