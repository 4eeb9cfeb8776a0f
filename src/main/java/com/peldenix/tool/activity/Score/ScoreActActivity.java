/*
 * Hosts the exam score screen. It reuses or adds a ScoreFragment in the container, then creates a
 * ScorePresenter that attaches itself to that fragment. Closing the screen plays a custom exit
 * animation.
 */
package com.peldenix.tool.activity.Score;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.utils.FragmentUtils;

@Router("activity/ScorePage")
public class ScoreActActivity extends BaseActivity {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_act);
        ButterKnife.bind(this);

        ScoreFragment scoreFragment =
                (ScoreFragment) getSupportFragmentManager().findFragmentById(R.id.exam_act_contain);

        // After a configuration change the fragment manager restores the fragment, so a new one is
        // added only on first creation.
        if (scoreFragment == null) {
            scoreFragment = ScoreFragment.newInstance();
            FragmentUtils.replaceFragment(getSupportFragmentManager(), scoreFragment, R.id.exam_act_contain);
        }

        // The presenter is not stored here. Its constructor registers it with the fragment through
        // setPresenter, which has to happen before the fragment's loadData starts it.
        new ScorePresenter(scoreFragment);
    }

}
