/*
 * Shows one post and its comments. The post is rendered as a header row above a RecyclerView of
 * comments, with an input bar below for writing a reply. onCreateView binds the views, reads
 * postId and position and registers on the event bus. onStart then asks the presenter to load the
 * post, and the presenter answers through showHeader, showComments and the loading calls. The
 * header comes either from the loaded post, when position is -1, or from a sticky Posts.PostsBean
 * event. headerPost is then edited in place by like and comment-count changes, and positionTracker
 * is broadcast after each change.
 */
package com.peldenix.tool.activity.SleepTalk.Content;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.R;
import com.peldenix.tool.adapter.SleepTalkCommentAdapter;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.UserInfoEvent;
import com.peldenix.tool.module.bus.event.ValueEvent;
import com.peldenix.tool.module.glide.AvatarTransformation;
import com.peldenix.tool.module.internet.Model.Forum.PostContent;
import com.peldenix.tool.module.internet.Model.Forum.Posts;
import com.peldenix.tool.utils.KeyboardUtils;
import com.peldenix.tool.utils.TimeUtils;
import com.peldenix.tool.utils.logger.Logger;
import com.peldenix.tool.views.InputEditText.MentionEditText;
import com.peldenix.tool.views.LoadCat.LoadingDialog;
import com.peldenix.tool.views.Sparkbutton.SparkButton;
import com.peldenix.tool.views.Sparkbutton.SparkButtonListener;
import com.peldenix.tool.views.Timesincetextview.TimeSinceTextView;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.listener.OnItemClickListener;

import java.util.Date;
import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The class extends RxFragment so the presenter can bind its network calls to this fragment's
 * lifecycle through getLifecycleProvider.
 */
public class SleepTalkContentFragment extends com.trello.rxlifecycle.components.support.RxFragment
        implements SleepTalkContentContract.SleepTalkView {

    @Bind(R.id.sleep_talk_content_recycler)
    RecyclerView mRecyclerView;
    @Bind(R.id.sleep_talk_item_content_title)
    TitleBar mTitleBar;
    @Bind(R.id.sleep_talk_item_content_send_button)
    Button sendCommentButton;
    @Bind(R.id.sleep_talk_item_content_send_reply)
    MentionEditText sendReplyEditText;

    /**
     * 帖子的id
     */
    private int           postId         = -1;
    /**
     * Holds -1 when the screen was opened without a list position. In that case the presenter
     * fills the header from the loaded post.
     */
    private int           position       = -1;
    /**
     * The header row inflated in setupViews. Every findChildView lookup for header widgets
     * searches inside it.
     */
    private View          headerView     = null;
    /**
     * Null until updateHeaderMessage runs. While it is null, showCommentCount and toggleLike leave
     * the post state untouched.
     */
    private Posts.PostsBean headerPost     = null;
    /**
     * Carries the position set in onCreateView. The same instance is posted on every change.
     */
    private ValueEvent    positionTracker = new ValueEvent();
    /**
     * Presenter
     */
    private SleepTalkContentContract.SleepTalkPresenter presenter;
    /**
     * Comment Adapter
     */
    private SleepTalkCommentAdapter  commentAdapter;
    /**
     * Created in setupViews. showLoading checks whether it is visible so that it is never shown
     * twice.
     */
    private LoadingDialog  loadingDialog;

    /**
     * 刚进入时，为true表示需要loadPost，否则不需要重新loadPost
     */
    private boolean loadPending = true;


    /**
     * The arguments are read back in onCreateView, and -1 there means a value was not supplied.
     */
    public static SleepTalkContentFragment newInstance(int postId, int position) {
        Bundle args = new Bundle();
        args.putInt("postId", postId);
        args.putInt("position", position);
        SleepTalkContentFragment fragment = new SleepTalkContentFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private OnItemClickListener commentClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
            PostContent.CommentsBean data = (PostContent.CommentsBean) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.item_sleep_talk_commit_layout:
                    // 提醒
                    sendReplyEditText.setText(String.format("@%s ", data.getStudent().getReal_name()));
                    KeyboardUtils.showKeyboard(getContext(), sendReplyEditText);
                    break;
                case R.id.item_sleep_talk_img:
                    // 打开个人信息页
                    EventBusHolder.getBus().postSticky(
                        new UserInfoEvent(data.getStudent().getHead_img(), data.getStudent().getReal_name(), data.getStudentId(),
                                          data.getStudent().getSex()));
                    Routers.open(getContext(), RouteUrls.routerUrl("activity/MineMsg"));
                    break;
            }
        }
    };


    /**
     * 将文本中的链接替换为通过路由打开的点击区域
     */
    private CharSequence linkifyUrls(final CharSequence text) {
        // Only Spannable text can carry URLSpans. Plain text is returned unchanged.
        if (text instanceof Spannable) {
            final Spannable s = (Spannable) text;
            // Always eliminate pre-existing spans.
            final URLSpan[] existingSpans = s.getSpans(0, text.length(), URLSpan.class);
            final SpannableStringBuilder ssb = new SpannableStringBuilder(s);
            // clearSpans removes every span from the copy, not only URL spans. The loop then adds
            // back one span per link.
            ssb.clearSpans();
            for (URLSpan urlSpan : existingSpans) {
                final int start = s.getSpanStart(urlSpan);
                final int end = s.getSpanEnd(urlSpan);
                final int flags = s.getSpanFlags(urlSpan);
                final String url = urlSpan.getURL();
                // Each link keeps its range and flags, but a tap now opens the URL through the
                // in-app webpage route instead of the default URLSpan action.
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Routers.open(getActivity().getApplicationContext(), RouteUrls.routerUrl(RouteUrls.webpageUrl(url)));
                        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.fade_out_to_left);
                    }
                }, start, end, flags);
            }
            return ssb;
        }

        return text;
    }


    // --------------------- 设置View ---------------------
    private void showLikeCount(int count) {
        // Writes only the label in the header. Unlike toggleLike, it does not change headerPost.
        TextView mTextView = findChildView(headerView, R.id.sleep_talk_item_like);
        mTextView.setText(String.valueOf(count));
    }

    /**
     * The label is always updated. For example, a count of 0 sets icon_comment and a count of 3
     * sets icon_comment1, but only once a header post exists.
     */
    private void showCommentCount(int count) {
        TextView mTextView = findChildView(headerView, R.id.sleep_talk_item_comment);
        mTextView.setText(String.valueOf(count));


        ImageView commentImg = findChildView(headerView, R.id.sleep_talk_item_comment_img);
        if (headerPost != null) {
            headerPost.setCommCount(count);
            commentImg.setImageResource(count > 0 ? R.mipmap.icon_comment1 : R.mipmap.icon_comment);
        }
    }

    /**
     * The post is not sticky, so only subscribers registered at that moment receive the position.
     */
    private void postPositionEvent() {
        EventBusHolder.getBus().post(positionTracker);
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound fields. It also creates
     * headerView, which every later header update writes into.
     */
    private void setupViews() {
        loadingDialog = new LoadingDialog();
        // The button starts disabled. toggleSendMessageButtonStatus enables it once text is typed.
        sendCommentButton.setEnabled(false);
        sendReplyEditText.setBackgroundColor(getResources().getColor(R.color.white));
        // --------------------- 设置标题栏 ---------------------
        mTitleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                // 返回
                getActivity().finish();
            }


            // 下面的按钮没用
            @Override
            public void onTitleClick() {
            }


            @Override
            public void onRightClick() {
            }
        });

        // --------------------- 设置底部输入栏 ---------------------
        sendReplyEditText.setSingleLine(false);
        sendReplyEditText.setMaxLines(3);

        // --------------------- 设置列表 ---------------------
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addOnItemTouchListener(commentClickListener);

        // ---------------------  设置列表绑定adapter  ---------------------
        // 设置列表头和列表尾
        commentAdapter = new SleepTalkCommentAdapter(new LinkedList<>());
        // The header and footer are added before the adapter is attached. The comment list starts
        // empty until showComments fills it.
        commentAdapter.addHeaderView(createHeaderView());
        commentAdapter.addFooterView(createFooterView());
        mRecyclerView.setAdapter(commentAdapter);
    }

    private View createHeaderView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_sleep_talk, mRecyclerView, false);
        findChildView(view, R.id.sleep_talk_item_arr).setVisibility(View.INVISIBLE);
        // Only the first inflated header is kept. A later call would return a new view while
        // headerView still points at the first one.
        if (headerView == null) {
            headerView = view;
        }
        return view;
    }

    private View createFooterView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.default_footer_in_comment, mRecyclerView, false);
    }

    // --------------------- Util ---------------------
    @SuppressWarnings("all")
    public <T extends View> T findChildView(View parent, int id) {
        // A null parent gives null. The cast is unchecked, so asking for the wrong view type fails
        // with a ClassCastException where the caller assigns the result.
        return parent != null ? (T) parent.findViewById(id) : null;
    }


    // --------------------- View 控制 ---------------------

    @Override
    public com.trello.rxlifecycle.components.support.RxFragment getLifecycleProvider() {
        return this;
    }


    @Override
    public void setPresenter(SleepTalkContentContract.SleepTalkPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * 显示评论信息
     */
    @Override
    public void showComments(PostContent data) {
        // 更新显示解说
        commentAdapter.getData().clear();
        commentAdapter.getData().addAll(data.getComments());
        commentAdapter.notifyDataSetChanged();
        // Once a load succeeds, later onStart calls skip reloading, for example when the user
        // comes back from a profile page.
        loadPending = false;
        // 更新评论和点赞数量
        showCommentCount(data.getCommentsCount());
        showLikeCount(data.getStarCount());
        postPositionEvent();
    }


    @Override
    public void showLoading() {
        if (!loadingDialog.isVisible()) {
            loadingDialog.show(getFragmentManager(), "");
        }
    }


    @Override
    public void showHeader(PostContent data) {
        // Converting to Posts.PostsBean lets a loaded post go through the same rendering path as
        // the sticky event.
        updateHeaderMessage(data.convertPostContentToPostsBean());
    }


    @Override
    public void hideLoadingDelayed() {
        // This is called on successful loads and sends. The failure paths use plain dismiss
        // instead.
        loadingDialog.dismissWithResult(true);
    }


    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }


    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getActivity());
    }


    @Override
    public int getPosition() {
        return this.position;
    }


    @Override
    public void toggleLike() {
        if (headerPost != null) {
            // Example: isLiked 1 with starCount 6 becomes isLiked 0 with 5, and isLiked 0 with 5
            // becomes 1 with 6. This reverses the flip made in the like button listener.
            int newLiked = headerPost.getIsLiked() == 1 ? 0 : 1;
            int likes = headerPost.getStarCount();
            int newLikes = newLiked == 1
                ? likes + 1
                : likes - 1;
            headerPost.setStarCount(newLikes);
            headerPost.setIsLiked(newLiked);
            showLikeCount(headerPost.getStarCount());
        }
    }


    // --------------------- Fragment生命周期部分 ---------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sleep_talk_item_content, container, false);
        // Binding must come before setupViews, which reads the bound views.
        ButterKnife.bind(this, root);
        setupViews();
        // 设置mention颜色
        sendReplyEditText.setMentionTextColor(Color.parseColor("#00a4e9"));
        sendReplyEditText.clearFocus();
        // These are read after setupViews. If the arguments lack a value, it falls back to -1.
        postId = getArguments().getInt("postId", -1);
        position = getArguments().getInt("position", -1);
        positionTracker.setValue(position);
        // Paired with the unregister(this) call in onDestroyView.
        EventBusHolder.getBus().register(this);
        return root;
    }


    @Override
    public void onDestroyView() {
        // 这里要解注册
        EventBusHolder.getBus().unregister(this);
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        // ButterKnife.unbind nulls the bound view fields through the binder's unbind.
        ButterKnife.unbind(this);
        super.onDestroy();
    }


    @Override
    public void onStart() {
        super.onStart();
        // loadPost
        if (postId != -1) {
            if (loadPending) {
                showLoading();
                presenter.loadPost(postId);
            }
        }
    }


    /**
     * 点击评论按钮
     */
    @OnClick(R.id.sleep_talk_item_content_send_button)
    public void sendCommentMessage() {
        final boolean hasText = sendReplyEditText.getText().length() > 0;
        // Empty input only shows a toast. Because the button is disabled while the box is empty,
        // this mostly matters for calls that bypass the button.
        if (!hasText) {//为空
            Toast.makeText(getContext(), "不可输入空", Toast.LENGTH_SHORT).show();
        } else {
            KeyboardUtils.hideKeyboard(getActivity());
            // getStringAddHtmlColor sends the text as HTML with the mention colour applied.
            presenter.sendComment(postId, sendReplyEditText.getStringAddHtmlColor());
            // Clearing the box also fires the text watcher, which disables the send button again.
            sendReplyEditText.setText("");
        }
    }


    @OnTextChanged(R.id.sleep_talk_item_content_send_reply)
    public void toggleSendMessageButtonStatus(CharSequence s) {
        // Empty text disables an enabled button, and any non-empty text enables it. Empty text
        // with the button already disabled changes nothing.
        if (s.length() <= 0 && sendCommentButton.isEnabled()) {
            sendCommentButton.setEnabled(false);
        } else if (s.length() > 0) {
            sendCommentButton.setEnabled(true);
        }
    }


    /**
     * This is reached both as a sticky bus subscriber on the main thread and directly from
     * showHeader. headerPost becomes the very object passed in, so later like changes edit that
     * object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateHeaderMessage(final Posts.PostsBean data) {
        headerPost = data;
        // 正文
        TextView sleepTalkContentText = findChildView(headerView, R.id.sleep_talk_item_content);
        // The auto-link mask makes the next setText attach URLSpans. getText then returns
        // Spannable text, which linkifyUrls rewrites into routed links.
        sleepTalkContentText.setAutoLinkMask(Linkify.WEB_URLS);
        sleepTalkContentText.setText(data.getContent());
        sleepTalkContentText.setText(linkifyUrls(sleepTalkContentText.getText()));
        // 名字
        TextView sleepTalkNameText = findChildView(headerView, R.id.sleep_talk_item_name);
        // A real_name of "none" is shown as the anonymous-name string.
        CharSequence name = data.getReal_name().equals("none") ? getText(R.string.anonymous_name) : data.getReal_name();
        sleepTalkNameText.setText(name);
        // 时间
        TimeSinceTextView sleepTalkTimeText = findChildView(headerView, R.id.sleep_talk_item_time);
        Date date = TimeUtils.parseDate(data.getCreatedAt());
        sleepTalkTimeText.setDate(date);
        // 查看人数
        TextView sleepTalkTurthAndDareHadSeeText = findChildView(headerView, R.id.sleep_talk_item_had_see);
        sleepTalkTurthAndDareHadSeeText.setText(String.format(getString(R.string.sleep_talk_count), data.getClickCount()));
        // 点赞数量
        TextView sleepTalkLikeText = findChildView(headerView, R.id.sleep_talk_item_like);
        sleepTalkLikeText.setText(String.valueOf(data.getStarCount()));
        // 评论数量
        TextView sleepTalkCommentText = findChildView(headerView, R.id.sleep_talk_item_comment);
        sleepTalkCommentText.setText(String.valueOf(data.getCommCount()));
        // 头像
        if (data.getIsAnonymous() == 1) {
            if (data.getSex() == 1) {
                Glide.with(this).load(R.mipmap.icon_talk_default_male).thumbnail(0.3f)
                    .transform(new AvatarTransformation(getContext()))
                    .into((ImageView) findChildView(headerView, R.id.sleep_talk_item_img));
            } else {
                Glide.with(this).load(R.mipmap.icon_talk_default_female).thumbnail(0.3f)
                    .transform(new AvatarTransformation(getContext()))
                    .into((ImageView) findChildView(headerView, R.id.sleep_talk_item_img));
            }
        } else {
            Glide.with(this).load(data.getHead_img()).into((ImageView) findChildView(headerView, R.id.sleep_talk_item_img));
        }

        // 性别
        if (data.getSex() == 1) {
            ((ImageView) findChildView(headerView, R.id.sleep_talk_item_sex)).setImageResource(R.mipmap.icon_male);
        } else {
            ((ImageView) findChildView(headerView, R.id.sleep_talk_item_sex)).setImageResource(R.mipmap.icon_female);
        }
        // 点击头像
        findChildView(headerView, R.id.sleep_talk_item_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar taps open the profile only for posts that are not anonymous.
                if (data.getIsAnonymous() == 0) {
                    Logger.log(data.getStudentId() + " student id");

                    EventBusHolder.getBus().postSticky(
                        new UserInfoEvent(data.getHead_img(), data.getReal_name(), data.getStudentId(), data.getSex()));
                    Routers.open(getContext(), RouteUrls.routerUrl("activity/MineMsg"));
                }
            }
        });

        // 点赞动画
        SparkButton likeButton = findChildView(headerView, R.id.sleep_talk_item_like_button);
        likeButton.setChecked(data.getIsLiked() == 1);
        ImageView commentImg = findChildView(headerView, R.id.sleep_talk_item_comment_img);
        assert data.getComments() != null;
        // The icon here depends on the comment list size, while showCommentCount later picks it
        // from the count.
        commentImg.setImageResource(data.getComments().size() > 0 ? R.mipmap.icon_comment1 : R.mipmap.icon_comment);
        likeButton.setEventListener(new SparkButtonListener() {
            @Override
            public void onEvent(SparkButton button, boolean buttonState) {
                // The listener reads headerPost at tap time rather than the captured data.
                // Example: isLiked 0 with 5 stars becomes 1 with 6, and likePost is then sent with
                // doLike true. If the request fails, the presenter calls toggleLike to put back 0
                // and 5.
                int newLiked = headerPost.getIsLiked() == 1 ? 0 : 1;
                int likes = headerPost.getStarCount();

                int newLikes = newLiked == 1
                    ? likes + 1
                    : likes - 1;

                headerPost.setStarCount(newLikes);
                headerPost.setIsLiked(newLiked);

                presenter.likePost(headerPost.getId(), newLiked == 1);
                showLikeCount(headerPost.getStarCount());
                postPositionEvent();
            }
        });
    }

}
