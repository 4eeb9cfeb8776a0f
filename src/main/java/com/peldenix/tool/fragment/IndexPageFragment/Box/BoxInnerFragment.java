/*
 * Displays one group of subscription accounts: onCreateView inflates the layout, binds the header
 * view and passes it the OfficeAccountGroup stored under OFFICE_ACCOUNT_NODE in the arguments.
 */
package com.peldenix.tool.fragment.IndexPageFragment.Box;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.node.OfficeAccountGroup;
import com.peldenix.tool.views.View.BoxInnerView;

/**
 * 聚合页面中显示订阅号分组的 Fragment
 *
 */

public class BoxInnerFragment extends Fragment {

    @Bind(R.id.box_inner_header)
    BoxInnerView boxInnerView ;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_box_inner,
                container, false);
        ButterKnife.bind(this, rootView);

        // The fragment must be created with an arguments bundle, or this line throws; a bundle
        // without the entry passes null to the header view.
        OfficeAccountGroup group = getArguments()
                .getParcelable("OFFICE_ACCOUNT_NODE");
        boxInnerView.setOfficeAccountGroup(group);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls boxInnerView, so it must not be used again before the next onCreateView.
        ButterKnife.unbind(this);
    }
}
