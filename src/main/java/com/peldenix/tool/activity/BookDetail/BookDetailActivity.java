/*
 * Hosts the book detail screen, reached through the route with a bookID segment. It reuses a
 * fragment already in base_contain or creates one with the id, then attaches a new presenter.
 * Finishing plays a slide-out animation.
 */
package com.peldenix.tool.activity.BookDetail;

import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.utils.FragmentUtils;

/**
 * 图书详情Activity
 */
@Router("activity/BookDetail/:bookID")
public class BookDetailActivity extends BaseActivity {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain);

        BookDetailFragment bookDetailFragment =
                (BookDetailFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.base_contain);

        if (bookDetailFragment == null) {
            // The id is read under the key that matches the route's :bookID segment. A restored
            // fragment keeps the id from its own arguments.
            String bookId = getIntent().getStringExtra("bookID");
            bookDetailFragment = BookDetailFragment.newInstance(bookId);
            FragmentUtils.replaceFragment(
                    getSupportFragmentManager(),
                    bookDetailFragment,
                    R.id.base_contain
            );
        }

        new BookDetailPresenter(bookDetailFragment);
    }
}
