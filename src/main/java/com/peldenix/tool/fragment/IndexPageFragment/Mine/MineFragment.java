/*
 * Shows the mine page of the index pager. It has a header with the name, current week and avatar
 * taken from the stored PersonInfo, red dots for unread chat and about-me items, and rows that
 * open other screens. Header data is reloaded on creation and on every visible call, the dots also
 * follow RefreshEvent posts, and avatar changes arrive as NameEvent posts. Views are bound once in
 * onFragmentCreate, and the root view is kept so later refreshes can look up header views.
 */
package com.peldenix.tool.fragment.IndexPageFragment.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.R;
import com.peldenix.tool.activity.MyFile.MyFileActivity;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.info.SettingManager;
import com.peldenix.tool.info.ToggleSettings;
import com.peldenix.tool.info.UserInfoManager;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.NameEvent;
import com.peldenix.tool.module.bus.event.RefreshEvent;
import com.peldenix.tool.module.internet.Model.PersonInfo;
import com.peldenix.tool.module.internet.UserSession;
import com.peldenix.tool.utils.ScanMsgUtil;
import com.peldenix.tool.views.ClassTable.ClassTableConfig;
import com.peldenix.tool.views.ClassTable.ClassUtils;
import com.peldenix.tool.views.View.TwoSideMenuLine;
import com.peldenix.tool.views.ViewPagerIndex.base.BaseIndexFragment;
import com.peldenix.tool.views.dialog.QRCodeDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ALL")
public class MineFragment extends BaseIndexFragment implements MineContract.MineView {

    /**
     * Set in onFragmentCreate. refreshUserInfo and refreshHeaderImage find header views through
     * it, so both depend on onFragmentCreate having run.
     */
    private View rootView;


    /**
     * Chat row; its red dot follows the unread-chat toggle and the unread id list.
     */
    @Bind(R.id.fragment_mine_info)
    TwoSideMenuLine mineMessagePage;
    /**
     * Row for the about-me page; its red dot follows the unread about-me toggle.
     */
    @Bind(R.id.fragment_mine_subscribe)
    TwoSideMenuLine aboutMePage;

    private MineContract.MinePresenter presenter;


    public static MineFragment newInstance() {

        Bundle args = new Bundle();

        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Fills the header from the stored PersonInfo. With no PersonInfo the header keeps its current
     * contents, but the red dots are still refreshed.
     */
    private void refreshUserInfo() {
        PersonInfo info = UserInfoManager.getInstance().getPersonInfo();
        if (info != null) {
            TextView name = (TextView) rootView.findViewById(R.id.mine_header_name);
            name.setText(info.getPersonInfo().getReal_name());

            TextView time = (TextView) rootView.findViewById(R.id.mine_header_time);
            // The cursor_week_day format receives the current week number and the name of the
            // weekday held in ClassTableConfig.weekDay.
            time.setText(String.format(getString(R.string.cursor_week_day), ClassUtils.getCurrentWeek(), ClassUtils.getWeekDayName(ClassTableConfig.weekDay)));

            ImageView imageView = (ImageView) rootView.findViewById(R.id.mine_header_img);
            // IMMEDIATE priority asks Glide to load the avatar ahead of its other pending
            // requests.
            Glide.with(this)
                    .load(info.getPersonInfo().getHead_img())
                    .priority(Priority.IMMEDIATE)
                    .into(imageView);
        }
        refreshRedPoint(new RefreshEvent());
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        super.onFragmentCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        this.rootView = rootView;
        // Binding must come before refreshUserInfo, because refreshRedPoint, reached from it, uses
        // the two bound rows.
        ButterKnife.bind(this, rootView);
        EventBusHolder.getBus().register(this);

        initViews(rootView);
        refreshUserInfo();
        setRetainInstance(true);
    }

    @Override
    public void setPresenter(MineContract.MinePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    protected void onFragmentDestroy() {
        EventBusHolder.getBus().unregister(this);
        super.onFragmentDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        if (presenter != null) {
            presenter.start();
        } else {
            // The constructor also stores the new instance through setPresenter, and later visible
            // calls reuse it.
            presenter = new MinePresenterImpl(this);
            presenter.start();
        }
        // User info is re-read each time the page becomes visible, so name and avatar changes made
        // on other screens show up here.
        refreshUserInfo();
    }

    @OnClick(R.id.fragment_mine_info)
    public void mineChatList(View view) {
        Routers.open(getContext(), RouteUrls.routerUrl("activity/ListChat"));
        getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.fade_out_to_left);
    }

    @OnClick(R.id.fragment_mine_subscribe)
    public void mineSubscribe(View view) {
        Routers.open(getContext(), RouteUrls.routerUrl("activity/AboutMe"));
        getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.fade_out_to_left);
    }

    //跳转到 我的过审收藏
    @OnClick(R.id.fragment_mine_mystore)
    public void mineMyScribiption(View view) {
        Routers.open(getContext(), RouteUrls.routerUrl("activity/Collected"));
        getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.fade_out_to_left);
    }

    //跳转到 个人信息界面
    @OnClick(R.id.fragment_mine_header)
    public void mineHeader(View view) {
        PersonInfo info = UserInfoManager.getInstance().getPersonInfo();
        if (info != null) {
            // Posting it as sticky lets the person-info screen, which registers after it opens,
            // still receive the current PersonInfo. With no info nothing is posted, and the screen
            // still opens.
            EventBusHolder.getBus().postSticky(info);
        }
        Routers.open(getContext(), RouteUrls.routerUrl("activity/PersonInfo"));
        getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.fade_out_to_left);
    }

    @OnClick(R.id.fragment_mine_myfile)
    public void mineFile(View view) {
        // The file screen is opened with an explicit Intent, not through the router.
        Intent intent = new Intent(getActivity(), MyFileActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.fade_out_to_left);
    }

    @OnClick(R.id.fragment_mine_setting)
    public void mineSettingPage(View view) {
        Routers.open(getContext(),RouteUrls.routerUrl("activity/Option"));
        getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.fade_out_to_left);
    }

    @OnClick(R.id.fragment_mine_feedback)
    public void feedback(View view) {
        PersonInfo info = UserInfoManager.getInstance().getPersonInfo();
        if (info != null) {
            // Opens a feedback web page whose query carries the student number and the school from
            // UserSession. With no PersonInfo the click does nothing.
            Routers.open(getContext(),
                    RouteUrls.routerUrl(RouteUrls.webpageUrl("http://203.0.113.10:8321/feedback?school_number="
                            + info.getPersonInfo().getStudent_number()
                            + "&school="
                            + UserSession.getSchool())));
            getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.fade_out_to_left);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHeaderImage(NameEvent event) {
        // The event's name is loaded as the image source. thumbnail(0.6f) first shows a copy at 60
        // percent of the target size while the full image loads.
        ImageView imageView = (ImageView) rootView.findViewById(R.id.mine_header_img);
        Glide.with(this)
                .load(event.getName())
                .thumbnail(0.6f)
                .into(imageView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRedPoint(RefreshEvent event) {
        SettingManager manager = SettingManager.getInstance();
        if (manager != null) {
            ToggleSettings toggleSettings = manager.getToggles();
            // The chat dot needs both the unread flag and at least one unread id, so a set flag
            // with zero ids hides it. When no SettingManager exists, neither dot is changed.
            if (toggleSettings.hasUnreadChat() && toggleSettings.getUnreadChatIds().size() > 0) {
                mineMessagePage.showRedDot();
            } else {
                mineMessagePage.hideRedDot();
            }
            if (toggleSettings.hasUnreadAboutMe()) {
                aboutMePage.showRedDot();
            } else {
                aboutMePage.hideRedDot();
            }
        }
    }

    /**
     * Content is "/personInfo/" plus the id, tagged as a PERSON scan; for example, id 42 gives
     * "/personInfo/42". Nothing happens without a PersonInfo.
     */
    @OnClick(R.id.iv_mine_header_qr_code)
    public void showQRCode() {
        if (UserInfoManager.getInstance().getPersonInfo() == null) {
            return;
        }
        QRCodeDialog dialog = new QRCodeDialog();
        dialog.setScanType(ScanMsgUtil.ScanType.PERSON);
        dialog.setContent("/personInfo/" + UserInfoManager.getInstance().getPersonInfo().getPersonInfo().getId());
        dialog.show(getFragmentManager(), "");
    }

}
