/*
 * Shows one book's details in a list. onCreateView reads the book id from the arguments, sets up
 * the title bar and an empty list with a header, asks the presenter to load the book, and opens a
 * loading dialog. The presenter answers with showBookDetail, which fills the header and appends
 * content and borrowing rows, or with hideLoading. Because initView calls presenter.loadBook,
 * setPresenter must have run before onCreateView. Rx work is tied to the fragment's lifecycle
 * through RxFragment.
 */
package com.peldenix.tool.activity.BookDetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldenix.tool.R;
import com.peldenix.tool.adapter.BookDetailAdapter;
import com.peldenix.tool.module.rx.RxSchedulers;
import com.peldenix.tool.module.internet.Model.Book;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.node.BookContentDetail;
import com.peldenix.tool.views.LoadCat.LoadingDialog;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.LinkedList;

import rx.Observable;
import rx.functions.Action1;

/**
 * 图书详情Fragment
 */
public class BookDetailFragment extends RxFragment implements BookDetailContract.View {

    @Bind(R.id.book_detail_recycler)
    RecyclerView mRecyclerView;

    @Bind(R.id.library_title_bar)
    TitleBar mTitleBar;

    private BookDetailAdapter adapter;
    private BookDetailContract.Presenter presenter;
    private View headerView;
    private LoadingDialog loadingDialog;
    /**
     * The value error marks a missing id, and initView starts no load while it stays.
     */
    private String bookId = "error";

    public BookDetailFragment() {
        // Required empty public constructor
    }

    public static BookDetailFragment newInstance(String bookId) {
        Bundle bundle = new Bundle();
        bundle.putString("BOOK_ID", bookId);
        BookDetailFragment fragment = new BookDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView() {
        mTitleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list starts empty, and showBookDetail appends every row.
        adapter = new BookDetailAdapter(new LinkedList<BookContentDetail>());
        mRecyclerView.setAdapter(adapter);
        if (!bookId.equals("error")) {
            presenter.loadBook(bookId);
        }

        // The header comes before all rows and is filled later by fillHeader.
        headerView = createHeaderView();
        adapter.addHeaderView(headerView);

        // 显示等待对话框
        loadingDialog = new LoadingDialog();
        // Closed from showBookDetail's subscriber, or by hideLoading when there is nothing to show.
        loadingDialog.show(getFragmentManager(), "");
    }

    /**
     * Writes only into headerView, so showBookDetail must run after initView has created it. The
     * title shows the name, the second line the publisher, and the code line the ISBN.
     */
    private void fillHeader(Book.BookDetailBean detail) {
        View view = headerView;
        TextView mTextView = (TextView) view.findViewById(R.id.item_book_detail_title);

        TextView mAuthorText = (TextView) view.findViewById(R.id.book_detail_author);
        TextView mCodeText = (TextView) view.findViewById(R.id.book_detail_code);

        mTextView.setText(detail.getName());
        mAuthorText.setText(detail.getPublisher());
        mCodeText.setText(detail.getIsbn());

        // Glide first shows a thumbnail at 40 percent of the full size while the full image loads.
        Glide.with(this)
                .load(detail.getImage_src())
                .thumbnail(0.4f)
                .into((ImageView) view.findViewById(R.id.book_detail_img));
    }

    private View createHeaderView() {
        // Inflated without a parent view, because the adapter attaches it as the header.
        return LayoutInflater.from(getContext()).inflate(R.layout.header_book_detail, null, false);
    }

    @Override
    public RxFragment getLifecycleProvider() {
        // Given to the presenter so that its request is bound to this fragment's lifecycle.
        return this;
    }

    @Override
    public void setPresenter(BookDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showBookDetail(Book.BookDetailBean detail) {

        fillHeader(detail);

        // Wraps the single detail so that building the rows and refreshing the list share one
        // lifecycle-bound pipeline. If the fragment ends first, bindToLifecycle drops the detail.
        Observable
                .just(detail)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.computationToMain())
                .doOnNext(new Action1<Book.BookDetailBean>() {
                    @Override
                    public void call(Book.BookDetailBean detail) {
                        // Rows go in this order: the content label first, then one row for each
                        // title and content pair.
                        adapter.getData().add(new BookContentDetail(BookContentDetail.CONTENT_LABEL));

                        int s1 = detail.getContent().size();
                        int s2 = detail.getTitle().size();
                        // Pairs only up to the shorter list. For example, 5 contents and 4 titles
                        // give 4 rows, and the fifth content is dropped.
                        int end = s1 > s2 ? s2:s1;

                        for (int i = 0; i < end; i++) {

                            BookContentDetail.ContentDetail contentDetail =
                                    new BookContentDetail.ContentDetail(
                                            detail.getTitle().get(i),
                                            detail.getContent().get(i)
                                    );
                            adapter.addItem(new BookContentDetail(BookContentDetail.CONTENT_DETAIL, contentDetail));
                        }
                    }
                })
                .doOnNext(new Action1<Book.BookDetailBean>() {
                    @Override
                    public void call(Book.BookDetailBean detail) {
                        // The borrow label follows the content rows, then comes one row for each
                        // library message. An empty list leaves only the label.
                        adapter.getData().add(new BookContentDetail(BookContentDetail.BORROW_LABEL));

                        for (int i = 0; i < detail.getLibrary_message().size(); i++) {
                            BookContentDetail.BorrowDetail borrowDetail = new BookContentDetail.BorrowDetail(detail.getLibrary_message().get(i));
                            adapter.addItem(new BookContentDetail(BookContentDetail.BORROW_DETAIL, borrowDetail));
                        }
                    }
                })
                .subscribe(new ErrorSubscriber<Book.BookDetailBean>(getContext()) {
                    @Override
                    public void onDone() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResult(Book.BookDetailBean item) {
                        // A single refresh after both steps shows the label and detail rows added
                        // above.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                        // A failure while building the rows still closes the dialog, so the screen
                        // is not left behind it.
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    public void hideLoading() {
        // Called by the presenter when the response holds no single detail or the request fails.
        loadingDialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_book_detail, container, false);
        ButterKnife.bind(this, view);

        // Must be read before initView, which checks the id to decide whether to load.
        bookId = getArguments().getString("BOOK_ID");
        initView();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passes a start call to the presenter each time the fragment starts.
        presenter.start();
    }
}
