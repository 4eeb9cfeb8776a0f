package com.peldenix.tool.fragment.LoginPageFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Page 0 of LoginActivity's pager: login with a school account.
 */
public class LoginWithSchoolFragment extends Fragment {

    /**
     * Factory. It attaches an empty argument Bundle, so getArguments() is not null.
     */
    public static LoginWithSchoolFragment newInstance() {

        Bundle args = new Bundle();

        LoginWithSchoolFragment fragment = new LoginWithSchoolFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
