/*
 * Loads the post list page by page for the view, caches the first page on disk and replays that
 * cache when the view starts empty. currentPage and hasNextPage carry the paging state between
 * loadPage, loadNextPage and onRefresh, and each load cancels the previous one through the single
 * subscription. Likes are sent separately and reverted on the view when they fail.
 */
package com.peldenix.tool.activity.SleepTalk.TalkLine;

import com.peldenix.tool.module.Paperdb.Book;
import com.peldenix.tool.module.Paperdb.Paper;
import com.peldenix.tool.module.SpringView.widget.SpringView;
import com.peldenix.tool.module.internet.Model.Forum.Like;
import com.peldenix.tool.module.internet.Model.Forum.Posts;
import com.peldenix.tool.module.internet.UserSession;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.module.rx.RxSchedulers;

import rx.Subscription;
import rx.functions.Action1;

public class TalkLinePresenter
        implements TalkLineContract.TalkListPresenter {

    private TalkLineContract.TalkListView view;
    /**
     * Tracks only the latest page load, so cancelRequest stops that load and nothing else.
     */
    private Subscription subscription;

    /**
     * Zero-based; page 0 is the page that gets cached and the one that replaces the list.
     */
    private int currentPage = 0;
    private boolean hasNextPage = true;

    public TalkLinePresenter(TalkLineContract.TalkListView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // Runs only for an empty list, so returning to a screen that still holds posts does not
        // reload it.
        if (view.getPostCount() <= 0) {
            Posts cachePost = readCachedPosts();

            if (cachePost != null) {
                view.showPosts(cachePost.getPosts());

                // With a page size of 20, a cache of 12 posts whose nextPage is none shows the end
                // footer; an empty cache, or one whose nextPage is anything else, does not.
                if (cachePost.getPosts().size() <= UserSession.getPageSize()) {
                    if (cachePost.getNextPage().equals("none")
                            && cachePost.getPosts().size() > 0) {
                        view.showEndFooter();
                    }
                }
            }

            // The network load follows even when a cache was shown, and its result replaces the
            // cached rows.
            view.showRefreshing();

            currentPage = 0;

            loadPage(currentPage);
        }
    }

    // load from the Server
    @Override
    public void loadPage(final int currentPage) {
        // cancel original request
        cancelRequest();

        subscription = ApiClient.getInstance()
                .fetchPosts(currentPage)
                .observeOn(rx.schedulers.Schedulers.io())
                .doOnNext(new Action1<Posts>() {
                    @Override
                    public void call(Posts data) {
                        // Checks the field, not the parameter; each caller here sets the field to
                        // the page being loaded first, so the two agree.
                        if (TalkLinePresenter.this.currentPage == 0) {
                            cachePosts(data);
                        }
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorSubscriber<Posts>(view.getContext()) {
                    @Override
                    public void onDone() {
                        view.hideRefreshing();
                    }

                    @Override
                    public void onResult(Posts posts) {
                        if (TalkLinePresenter.this.currentPage == 0) {
                            // A first page replaces whatever is shown, cached rows included,
                            // before its new rows are appended.
                            view.clearPosts();

                            view.hideRefreshing();
                            view.showLoadingFooter();
                        }

                        // For example, nextPage none sets hasNextPage to false, so this page is
                        // appended with hasMore false and the end footer follows.
                        hasNextPage = !posts.getNextPage().equals("none");

                        if (hasNextPage) {
                            view.appendPosts(posts.getPosts(), true);
                        } else {
                            view.appendPosts(posts.getPosts(), false);
                            view.showEndFooter();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // On failure the list and hasNextPage stay as they were, and the next
                        // loadNextPage asks for the failed page again.
                        error.printStackTrace();
                        // Uses the parameter, which shadows the field: a failed page 3 sets the
                        // field to 2, and a failed page 0 stays at 0.
                        TalkLinePresenter.this.currentPage = Math.max(currentPage - 1, 0);
                        view.hideRefreshing();
                    }
                });
    }

    /**
     * Sends a like or unlike for a post; reverts the item on failure.
     *
     * @param position  position of the item in the list
     * @param postId    id of the post
     * @param isLike    true => like, false => unlike
     */
    @Override
    public void likeTalk(final int position,
                         int postId,
                         boolean isLike) {
        ApiClient.getInstance()
                .likePost(postId, isLike)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorSubscriber<Like>(view.getContext()) {
                    @Override
                    public void onDone() {
                        view.setHasMore(true);
                    }

                    @Override
                    public void onResult(Like result) {
                        view.setHasMore(true);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // position is the one captured when the like was sent; onLikeChanged flips
                        // the item there back.
                        view.onLikeChanged(position);
                    }
                });
    }

    @Override
    public void onRefresh(SpringView springView) {
        // Reset before loading so the result is treated as a first page: it is cached and shown in
        // place of the list.
        currentPage = 0;
        loadPage(currentPage);
    }

    public void cachePosts(final Posts posts) {
        // The write runs when the argument to just is evaluated, on the caller's thread; the
        // observable only passes the returned Book on to actions that ignore it.
        rx.Observable.just(Paper.book().write("CACHE_TALK_PAGE", posts))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Action1<Book>() {
                       @Override
                       public void call(Book book) {

                       }
                   },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
    }

    @Override
    public boolean loadNextPage() {
        if (hasNextPage) {
            currentPage++;
            loadPage(currentPage);
            return true;
        } else {
            view.showEndFooter();
            return false;
        }
    }

    @Override
    public void cancelRequest() {
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    // get cache
    public Posts readCachedPosts() {
        Posts postsData = Paper.book().read("CACHE_TALK_PAGE");
        // Null when nothing is stored under the key that cachePosts writes.
        if (postsData == null) {
            return null;
        } else {
            return postsData;
        }
    }
}
