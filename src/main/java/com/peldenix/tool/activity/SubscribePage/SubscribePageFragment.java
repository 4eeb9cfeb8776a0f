/*
 * Renders one official account and turns taps into presenter calls. The activity attaches the
 * presenter through setPresenter before onStart, where presenter.start leads back to
 * showOfficialInfo with the account data. That method fills the texts, picks the concern button's
 * look from isConcerned, binds the enter, concern and notification-switch handlers, and adds the
 * extra key/value rows. A concern tap shows the loading dialog and disables the button; the
 * presenter later calls hideLoading and setConcernEnabled, and re-runs showOfficialInfo after a
 * successful toggle. onCreateView must run before any of this, since it creates the dialog and
 * both button backgrounds.
 */
package com.peldenix.tool.activity.SubscribePage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.mzule.activityrouter.router.Routers;
import com.kyleduo.switchbutton.SwitchButton;
import com.peldenix.tool.R;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.SignalEvent;
import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.module.internet.OAuthUrls;
import com.peldenix.tool.utils.DrawableFactory;
import com.peldenix.tool.utils.ScanMsgUtil;
import com.peldenix.tool.views.LoadCat.LoadingDialog;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.dialog.QRCodeDialog;

public class SubscribePageFragment extends Fragment implements SubscribePageContract.View {
    private SubscribePageContract.Presenter presenter;
    private LoadingDialog loadingDialog;
    private Drawable focusBackground, cancelBackground;
    private String officialId;


    @Bind(R.id.subscribe_page_name)
    TextView pageName;

    @Bind(R.id.belong_to)
    TextView belongTo;

    @Bind(R.id.enter)
    Button enter;

    @Bind(R.id.subscribe_page_sub_button)
    Button concern;

    @Bind(R.id.subscribe_page_main_is_get_switch)
    SwitchButton switchButton;

    @Bind(R.id.subscribe_page_main_get_message)
    View getMessageLayout;

    @Bind(R.id.subscribe_insert_layout)
    LinearLayout insertLayout;

    private View rootView;

    /**
     * Set once the extra rows are added, so a later showOfficialInfo call, such as the reload
     * after a concern toggle, does not add them a second time.
     */
    private boolean extrasInserted = false;

    private View createInsertItemView(String key, String value) {
        // Inflated without a parent, so the caller passes the layout params when it adds the row.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_insert_subscribe_page, null);
        TextView k = (TextView) (item.findViewById(R.id.subscribe_key));
        TextView v = (TextView) (item.findViewById(R.id.subscribe_value));

        k.setText(key);
        v.setText(value);

        return item;
    }


    public static SubscribePageFragment newInstance() {
        Bundle args = new Bundle();

        SubscribePageFragment fragment = new SubscribePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void hideLoading() {
        // Waits 1000 ms before closing the dialog opened by showLoading.
        loadingDialog.dismissDelayed(true, 1000);
    }

    @Override
    public void setPresenter(SubscribePageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showOfficialInfo(final Official.OfficialCollectionBean bean) {
        pageName.setText(bean.getTitle());
        belongTo.setText(bean.getBelongsTo());
        // Kept for the QR dialog and the in-app route.
        officialId = bean.getId();

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens the account through the in-app router and closes this page at once.
                // Any other type first asks the presenter for a union id, and only in the callback
                // builds the OAuth URL and opens the web page, so the page stays open when the
                // lookup fails.
                if (bean.getType() == 1) {
                    Routers.open(getContext(), RouteUrls.routerUrl(
                            RouteUrls.subscribeUrl(officialId)));
                    getActivity().finish();
                } else {
                    presenter.fetchUnionId(bean.getId(), new SubscribePageContract.UnionIdCallback() {
                        @Override
                        public void onUnionId(String unionId) {
                            String url = OAuthUrls.buildOAuthUrl(bean.getId(), unionId);
                            RouteUrls.startWebPage(getContext(), url, bean);
                            getActivity().finish();
                        }
                    });
                }
            }
        });

        // 1 marks an account the user already follows: the button offers cancelling and the
        // notification row is shown.
        if (bean.getIsConcerned() == 1) {
            concern.setText(getResources().getString(R.string.focus_on_cancel));
            getMessageLayout.setVisibility(View.VISIBLE);
            concern.setBackgroundDrawable(cancelBackground);

            // Only the exact string "true" turns the switch on; any other value leaves it off.
            switchButton.setCheckedImmediately(bean.getNotifySettings().equals("true"));

        } else {
            getMessageLayout.setVisibility(View.GONE);
            concern.setBackgroundDrawable(focusBackground);
            concern.setText(getResources().getString(R.string.focus_on));
            // This runs after setBackgroundDrawable, so the selector resource is the background
            // that ends up showing.
            concern.setBackgroundResource(R.drawable.save_button_selector);
        }
        concern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // The button stays disabled until the presenter's concern request ends and it
                // calls setConcernEnabled(true).
                setConcernEnabled(false);
                concern.setText("...");

                EventBusHolder.getBus().post(new SignalEvent());
                presenter.concern();
            }
        });

        // thumbnail(0.3f) shows a copy at 30% size while the full image loads.
        Glide.with(getContext())
                .load(bean.getHead_img())
                .thumbnail(0.3f)
                .into(((ImageView) rootView.findViewById(R.id.subscribe_page_img)));
        // Replaces any listener from an earlier call; each toggle by the user sends one request
        // for this account.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.updateSubscribeMsg(bean.getId(), isChecked);
            }
        });

        if(bean.getExtra() != null && !extrasInserted) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Keys and values are paired by index, and i is the insert position. For keys [a, b],
            // row a and then row b go to the top of insertLayout, ahead of its existing children.
            for (int i = 0; i < bean.getExtra().getKeys().size(); i++)
                insertLayout.addView(createInsertItemView(bean.getExtra().getKeys().get(i), bean.getExtra().getVals().get(i)), i, lp);
            extrasInserted = true;
        }
    }

    @Override
    public void setConcernEnabled(boolean enabled) {
        concern.setEnabled(enabled);
    }

    @Override
    public void setSwitchEnabled(boolean enabled) {
        switchButton.setEnabled(enabled);
    }

    public void showLoading() {
        loadingDialog.show(getChildFragmentManager(), "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_subscribe_page, container, false);
        // Fills the @Bind fields and the QR click through SubscribePageFragment$$ViewBinder.
        ButterKnife.bind(this, rootView);

        TitleBar titleBar = ((TitleBar) rootView.findViewById(R.id.subscribe_page_title));
        titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
        loadingDialog = new LoadingDialog();

        focusBackground = DrawableFactory.createRoundedSelectorDrawable(getContext(), R.color.add_class_time, R.color.add_class_time_pressed, 3);
        cancelBackground = DrawableFactory.createRoundedSelectorDrawable(getContext(), R.color.danger, R.color.danger_pressed, 3);

        return rootView;
    }


    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a page opened by id asks the server again each time it returns
        // to the foreground.
        presenter.start();
    }

    @OnClick(R.id.iv_subscribe_page_qr_code)
    public void showQRCode() {
        QRCodeDialog qrCodeDialog = new QRCodeDialog();
        qrCodeDialog.setScanType(ScanMsgUtil.ScanType.SUBSCRIBE);
        // The QR content is the /subscribeID/ path followed by the id saved by showOfficialInfo.
        qrCodeDialog.setContent("/subscribeID/" + officialId);
        qrCodeDialog.show(getFragmentManager(), "");
    }

}
