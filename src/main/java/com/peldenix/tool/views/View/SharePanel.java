package com.peldenix.tool.views.View;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.peldenix.tool.R;
import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.share.ShareInfo;
import com.peldenix.tool.share.Wechat.WeChatShareHelper;
import com.peldenix.tool.share.qq.QqShareHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Bottom panel that shares a web page to a WeChat chat, WeChat Moments, QQ or Qzone. Its header
 * shows the page's title under the extra label (an avatar address) and extra text of the
 * ShareInfo. WeChat shows its own result (WeChatShareHelper); QQ's answer is shown here.
 */
public class SharePanel extends Dialog implements View.OnClickListener, IUiListener {
    private Activity activity;
    private ShareInfo shareInfo;

    /**
     * official is the account whose page is shared, or null; the ShareInfo already carries what
     * the panel shows of it.
     */
    public SharePanel(Activity activity, ShareInfo shareInfo, Official.OfficialCollectionBean official) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_panel);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_moments).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_qzone).setOnClickListener(this);
        setShareContent(shareInfo);
    }

    public void setShareContent(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        ((TextView) findViewById(R.id.share_panel_title)).setText(shareInfo.getTitle());
        ((TextView) findViewById(R.id.share_panel_name)).setText(shareInfo.getExtraText());
        Glide.with(activity).load(shareInfo.getExtraLabel())
                .into((ImageView) findViewById(R.id.share_panel_avatar));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_wechat:
                WeChatShareHelper.create(activity).share(shareInfo, SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.share_moments:
                WeChatShareHelper.create(activity).share(shareInfo, SendMessageToWX.Req.WXSceneTimeline);
                break;
            case R.id.share_qq:
                QqShareHelper.getInstance(activity).shareToQq(shareInfo, this);
                break;
            case R.id.share_qzone:
                QqShareHelper.getInstance(activity).shareToQzone(shareInfo, this);
                break;
        }
        dismiss();
    }

    @Override
    public void onComplete(Object response) {
        Toast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(UiError error) {
        Toast.makeText(activity, activity.getString(R.string.share_failed, error.errorMessage), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, R.string.share_cancel, Toast.LENGTH_SHORT).show();
    }
}
