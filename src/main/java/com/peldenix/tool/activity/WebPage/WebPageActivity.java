/*
 * Hosts a WebPageFragment in the base_contain container and builds its WebPageViewModel from the
 * WEB_TYPE extra, which the router path parses as an int. Type 100 adds an official bean. Type 300
 * adds both an official bean and a news bean. Type 200 Base64-decodes WEB_URL before using it. Any
 * other type, including the default of -1, attaches no view model. Finishing plays a slide-out
 * transition.
 */
package com.peldenix.tool.activity.WebPage;

import android.os.Bundle;
import android.util.Base64;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseRxActivity;
import com.peldenix.tool.module.internet.Model.Official.News;
import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.utils.FragmentUtils;

/**
 * 该Activity管理WebPageFragment的属性与Fragment的显示与销毁
 */
@Router(value = "activity/Webpage/:WEB_TYPE/:WEB_URL", intParams = "WEB_TYPE")
public class WebPageActivity extends BaseRxActivity {
    private WebPageFragment fragment;

    @Override
    public void finish() {
        super.finish();
        if (fragment != null) {
            // Runs after super.finish() so the fragment's web view teardown happens as the
            // activity closes; the fragment's own null check on webView skips the teardown if it
            // runs again.
            fragment.onDestroyView();
        }

        overridePendingTransition(
                R.anim.fade_in_from_left,
                R.anim.out_to_right);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contain);

        // After recreation the fragment manager may already hold the fragment, so a new one is
        // added only when the container is empty.
        fragment = (WebPageFragment) getSupportFragmentManager().findFragmentById(R.id.base_contain);
        if (fragment == null) {
            fragment = WebPageFragment.newInstance();
            FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, R.id.base_contain);
        }

        int webType = getIntent().getIntExtra("WEB_TYPE", -1);
        String webUrl = getIntent().getStringExtra("WEB_URL");
        if (webType == 100) {
            Official.OfficialCollectionBean officialBean = getIntent().getParcelableExtra("OFFICIAL_BEAN");
            // The WebPageViewModel constructor already calls attachView on the fragment, so the
            // next line sets the same object a second time.
            WebPageViewModel viewModel = new WebPageViewModel(fragment, webType, webUrl, officialBean);
            fragment.attachView(viewModel);
        } else if (webType == 300) {
            Official.OfficialCollectionBean officialBean = getIntent().getParcelableExtra("OFFICIAL_BEAN");
            News.NewsCollectionBean newsBean = getIntent().getParcelableExtra("NEWS_BEAN");
            WebPageViewModel viewModel = new WebPageViewModel(fragment, webType, webUrl, officialBean, newsBean);
            fragment.attachView(viewModel);
        }else if(webType == 200){
            // base64 解码
            WebPageViewModel viewModel = new WebPageViewModel(fragment, webType, new String((Base64.decode(webUrl,Base64.URL_SAFE))));
            fragment.attachView(viewModel);
        }
    }
}
