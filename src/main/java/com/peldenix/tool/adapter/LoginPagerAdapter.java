/*
 * Supplies two login pages, LoginWithSchoolFragment at position 0 and LoginWithXbAccountFragment
 * at position 1, and creates a new fragment on every getItem call.
 */
package com.peldenix.tool.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.peldenix.tool.fragment.LoginPageFragment.LoginWithSchoolFragment;
import com.peldenix.tool.fragment.LoginPageFragment.LoginWithXbAccountFragment;

public class LoginPagerAdapter extends FragmentPagerAdapter {
    public LoginPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return LoginWithSchoolFragment.newInstance();
            case 1:
                return LoginWithXbAccountFragment.newInstance();
        }
        // Any position other than 0 or 1 falls back to the second page's fragment.
        return LoginWithXbAccountFragment.newInstance();
    }
}
