package com.peldenix.tool.utils.backpress;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.List;

public class BackPressHelper {

    /**
     * Offers the back press to the activity's added, visible fragments that are BackPressHandlers.
     *
     * @return true when one of them handled it
     */
    public static boolean handleBackPressed(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return false;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof BackPressHandler && fragment.isVisible()
                    && ((BackPressHandler) fragment).logout()) {
                return true;
            }
        }
        return false;
    }
}
