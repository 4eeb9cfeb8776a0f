/*
 * Hosts the library-password screen. On create it reuses a fragment already in the container, such
 * as one the fragment manager restored, or adds a new one. It then builds a presenter that
 * attaches itself to that fragment.
 */
package com.peldenix.tool.activity.SetLibPsw;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.utils.FragmentUtils;

@Router("activity/SetLibPsw")
public class SetLibPswActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain);

        SetLibPswFragment fragment=(SetLibPswFragment) getSupportFragmentManager().findFragmentById(R.id.base_contain);
        if(fragment==null)
        {
            fragment = SetLibPswFragment.newInstance();
            FragmentUtils.replaceFragment(getSupportFragmentManager(),fragment,R.id.base_contain);
        }
        // A presenter is built on every create, including recreation, because it lives only in the
        // fragment's field set through setPresenter.
        new SetLibPswPresenter(fragment);
    }
}
