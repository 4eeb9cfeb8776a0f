/*
 * Shows a two-entry language list and applies the chosen locale to the app's resources.
 * onCreateView binds the views, then initViews builds the title bar handler, the adapter and the
 * click handler, then addLanguages fills the list. That order matters because addLanguages writes
 * into the adapter that initViews creates. Choosing an entry whose locale is not already active
 * rewrites the resources' Configuration and restarts the app at IndexActivity through
 * returnToIndex.
 */
package com.peldenix.tool.activity.changelanguage;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.activity.Index.IndexActivity;
import com.peldenix.tool.node.ChangeLanguage;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.adapter.AdapterItemClickListener;
import com.peldenix.tool.views.adapter.RecyclerViewHolder;
import com.peldenix.tool.views.adapter.SimpleAdapter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 改变应用语言的 Fragment
 *
 */
public class ChangeLanguageFragment extends Fragment implements ChangeLanguageContract.ChangeLanguageView {

    /**
     * Set through setPresenter by the presenter's constructor; held but not called by this class.
     */
    private ChangeLanguageContract.ChangeLanguagePresenter presenter;

    /**
     * Created in initViews with an empty list; it must exist before addLanguages runs.
     */
    private SimpleAdapter<ChangeLanguage> adapter;

    @Bind(R.id.change_language_title)
    TitleBar mTitleBar;

    @Bind(R.id.change_language_recycler)
    RecyclerView mRecyclerView;

    /**
     * The empty bundle is set so that getArguments returns a bundle instead of null.
     */
    public static ChangeLanguageFragment newInstance() {
        Bundle args = new Bundle();

        ChangeLanguageFragment fragment = new ChangeLanguageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The second constructor argument is the ID the click handler switches on: 0 selects Chinese
     * and 1 selects Japanese. Any other ID would fall through that switch with no effect.
     */
    private void addLanguages(){
        adapter.getDatas().add(new ChangeLanguage("中文",0));
        adapter.getDatas().add(new ChangeLanguage("日本語",1));

        adapter.notifyDataSetChanged();
    }

    private void initViews(){
        mTitleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {

            @Override
            public void onLeftClick() {
                // Back on the title bar closes the host activity, which fades out in its finish
                // override.
                ChangeLanguageFragment.this.getActivity().finish();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });

        // Each row shows only the language label; the ID stays in the data object for the click
        // handler.
        adapter = new SimpleAdapter<ChangeLanguage>(getContext(), R.layout.item_change_language, new ArrayList<ChangeLanguage>()) {
            @Override
            public void convert(RecyclerViewHolder holder, ChangeLanguage changeLanguage) {
                holder.setText(R.id.item_change_language_text,changeLanguage.getLanguage());
            }
        };

        adapter.setOnItemClickListener(new AdapterItemClickListener<ChangeLanguage>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, ChangeLanguage t, int position) {
                Resources resources = ChangeLanguageFragment.this.getContext().getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                // The Configuration is edited in place and then applied with updateConfiguration
                // together with the unchanged display metrics.
                Configuration config = resources.getConfiguration();
                switch (t.getLanguageID()){
                    case 0:
                        // Nothing happens when Chinese is already active as either zh_CN or plain
                        // zh. Any other locale, for example zh_TW or en_US, is replaced with zh_CN
                        // and triggers a restart.
                        if (!Locale.CHINA.equals(config.locale) && !Locale.CHINESE.equals(config.locale)){
                            config.locale = Locale.CHINA;
                            resources.updateConfiguration(config, dm);
                            returnToIndex();
                        }
                        break;
                    case 1:
                        // Same rule for Japanese: ja_JP and ja count as already set, so tapping
                        // the current language neither updates nor restarts.
                        if (!Locale.JAPAN.equals(config.locale) && !Locale.JAPANESE.equals(config.locale)){
                            config.locale = Locale.JAPAN;
                            resources.updateConfiguration(config, dm);
                            returnToIndex();
                        }
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, ChangeLanguage t, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * NEW_TASK together with CLEAR_TASK finishes every activity in the task and starts
     * IndexActivity as its only one, so its screens are built again under the locale just applied.
     * This activity is also finished explicitly.
     */
    private void returnToIndex() {
        Intent intent = new Intent(getActivity(), IndexActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getContext().startActivity(intent);
        getActivity().overridePendingTransition(android.R.anim.fade_out,android.R.anim.fade_in);
        getActivity().finish();
    }

    @Override
    public void setPresenter(ChangeLanguageContract.ChangeLanguagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_language, container, false);
        // Binding must come before initViews, which dereferences mTitleBar and mRecyclerView.
        ButterKnife.bind(this, view);
        initViews();
        addLanguages();
        return view ;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields, so nothing may touch them after this until the next
        // onCreateView.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
