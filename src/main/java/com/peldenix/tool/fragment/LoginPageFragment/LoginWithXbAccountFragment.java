/*
 * Supplies a fragment through newInstance, which attaches an empty argument Bundle; the class
 * itself adds no views or behaviour.
 */
package com.peldenix.tool.fragment.LoginPageFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Page 1 of LoginActivity's pager: login with an app account.
 */
public class LoginWithXbAccountFragment extends Fragment {

    public static LoginWithXbAccountFragment newInstance() {

        // Left empty, but set so that getArguments gives a Bundle instead of null.
        Bundle args = new Bundle();

        LoginWithXbAccountFragment fragment = new LoginWithXbAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
