/*
 * Hosts a MultiFileFragment for the routed file category and gives it a fresh presenter.
 */
package com.peldenix.tool.activity.MultiFile;

import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.utils.FragmentUtils;

@Router(value = "activity/MultiFile/:type", intParams = "type")
public class MultiFileActivity extends BaseActivity {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain);

        // On recreation the restored fragment is reused instead of adding a second one.
        MultiFileFragment multiFileFragment = ((MultiFileFragment) getSupportFragmentManager()
                .findFragmentById(R.id.base_contain));
        if(multiFileFragment == null){
            // A missing type extra gives 0, which no category matches, so the list stays empty.
            multiFileFragment = MultiFileFragment.newInstance(getIntent().getIntExtra("type", 0));
            FragmentUtils.replaceFragment(
                    getSupportFragmentManager(),
                    multiFileFragment,
                    R.id.base_contain
            );
        }

        // Built on every onCreate, since a restored fragment has lost its presenter; it attaches
        // itself before the fragment's onStart.
        new MultiFilePresenterImpl(multiFileFragment);
    }
}
