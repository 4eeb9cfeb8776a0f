/*
 * Presenter for the post-detail screen. It issues ApiClient requests bound to the fragment's
 * lifecycle and reports results back through the view. A load fills the header, when the view has
 * no position, and the comments. A sent comment triggers a fresh load. A like is applied
 * optimistically by the view, and this presenter only undoes it on failure.
 */
package com.peldenix.tool.activity.SleepTalk.Content;

import android.widget.Toast;

import com.peldenix.tool.module.rx.RxSchedulers;
import com.peldenix.tool.module.internet.Model.Forum.Comment;
import com.peldenix.tool.module.internet.Model.Forum.Like;
import com.peldenix.tool.module.internet.Model.Forum.PostContent;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.internet.service.ApiClient;

class SleepTalkPresenterImpl implements SleepTalkContentContract.SleepTalkPresenter {

    private SleepTalkContentContract.SleepTalkView view;


    /**
     * The constructor registers itself on the view, so creating this object is all that is needed
     * to attach it.
     */
    SleepTalkPresenterImpl(SleepTalkContentContract.SleepTalkView view) {
        this.view = view;
        view.setPresenter(this);
    }


    @Override
    public void start() {
    }


    @Override
    public void loadPost(final int postId) {
        // 查询
        ApiClient.getInstance().fetchPostContent(postId)
            .compose(view.getLifecycleProvider().bindToLifecycle())
            .compose(RxSchedulers.applySchedulers())
            .subscribe(new ErrorSubscriber<PostContent>(view.getContext()) {

                @Override
                public void onDone() {
                }


                @Override
                public void onResult(PostContent data) {
                    // 显示解说
                    if (view.getPosition() == -1) {
                        view.showHeader(data);
                    }

                    view.showComments(data);
                    view.hideLoadingDelayed();
                }


                @Override
                public void onFailure(Throwable error) {
                    error.printStackTrace();
                    Toast.makeText(view.getContext(), "获取详情错误", Toast.LENGTH_SHORT).show();
                    // This is a plain dismiss rather than the delayed one. loadPending stays true,
                    // so the next onStart retries the load.
                    view.hideLoading();
                }
            });
    }


    @Override
    public void sendComment(final int postId, String html) {
        view.hideKeyboard();
        // The loading dialog stays up until the send finishes. The keyboard is hidden first so
        // that it does not cover the dialog.
        view.showLoading();
        ApiClient.getInstance().fetchComments(postId, html)
            .compose(view.getLifecycleProvider().bindToLifecycle())
            .compose(RxSchedulers.applySendSchedulers())
            .subscribe(new ErrorSubscriber<Comment>(view.getContext()) {

                @Override
                public void onDone() {
                }


                @Override
                public void onResult(Comment data) {
                    if (data != null) {
                        // A non-null result reloads the post, so the new comment and the updated
                        // counts come from the server. A null result skips the reload.
                        loadPost(postId);
                    }
                    view.hideLoadingDelayed();
                }


                @Override
                public void onFailure(Throwable error) {
                    view.hideLoading();
                }
            });
    }


    @Override
    public void likePost(int id, boolean doLike) {
        // The view has already flipped the like state and count before this request is sent.
        ApiClient.getInstance().likePost(id, doLike)
            .compose(view.getLifecycleProvider().bindToLifecycle())
            .compose(RxSchedulers.applySchedulers())
            .subscribe(new ErrorSubscriber<Like>(view.getContext()) {
                @Override
                public void onDone() {
                }


                @Override
                public void onResult(Like data) {

                }


                @Override
                public void onFailure(Throwable error) {
                    error.printStackTrace();
                    // liked error
                    view.toggleLike();
                }
            });
    }

}
