/*
 * Lists the files of one category in a recycler view and opens a tapped file in another app.
 * newInstance stores the category number in the arguments, and onCreateView reads it, sets the
 * matching title and builds the list. On the first onStart the presenter is asked for that
 * category's files, and its reply comes back through showFiles, which replaces the adapter's
 * contents. The presenter is supplied from outside through setPresenter and must be set before
 * onStart.
 */
package com.peldenix.tool.activity.MultiFile;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.adapter.FileNodeAdapter;
import com.peldenix.tool.module.Download.FileExtensionUtils;
import com.peldenix.tool.node.FileInfoNode;
import com.peldenix.tool.views.View.EmptyViewFactory;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MultiFileFragment extends Fragment implements MultiFileContract.MultiFileView {

    @Bind(R.id.base_title)
    TitleBar mTitleBar;
    @Bind(R.id.base_recycler)
    RecyclerView mRecyclerView;

    /**
     * Category number from 1 to 6; other values leave the default title and match no folder.
     */
    private int fileType = 0;

    private MultiFileContract.MultiFilePresenter presenter;
    private FileNodeAdapter adapter;

    /**
     * Keeping the type in the arguments bundle lets it survive fragment recreation.
     */
    public static MultiFileFragment newInstance(int type){
        Bundle arguments = new Bundle();
        MultiFileFragment multiFileFragment = new MultiFileFragment();
        arguments.putInt("type", type);
        multiFileFragment.setArguments(arguments);
        return multiFileFragment;
    }

    private void initViews(){
        mTitleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                getActivity().finish();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty list; showFiles later refills this same list in place.
        adapter = new FileNodeAdapter(new ArrayList<FileInfoNode>());
        adapter
                .setEmptyView(EmptyViewFactory.createEmptyView(getContext(), mRecyclerView,
                R.mipmap.img_empty, R.string.empty_result));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position) {
                FileInfoNode node = ((FileInfoNode) baseRecyclerAdapter.getItem(position));
                // If getMimeType returns null, the tap is ignored.
                String type = FileExtensionUtils.getMimeType(node.getPath());
                if (type != null) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(
                            Uri.parse("file://" + node.getPath()), type);
                    try {
                        MultiFileFragment.this.getActivity().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(MultiFileFragment.this.getActivity(),
                                "" + MultiFileFragment.this.getContext().getResources().getString(R.string.no_support), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multi_page, container, false);
        ButterKnife.bind(this, view);
        // For example, type 3 titles the screen with the video string; values outside 1 to 6 hit
        // no case and keep the layout's title.
        fileType = getArguments().getInt("type");

        switch (fileType) {
            case 1:
                mTitleBar.setTitle(getString(R.string.pic));
                break;
            case 2:
                mTitleBar.setTitle(getString(R.string.apk));
                break;
            case 3:
                mTitleBar.setTitle(getString(R.string.video));
                break;
            case 4:
                mTitleBar.setTitle(getString(R.string.zip));
                break;
            case 5:
                mTitleBar.setTitle(getString(R.string.document));
                break;
            case 6:
                mTitleBar.setTitle(getString(R.string.else_file));
                break;
        }
        initViews();

        return view;
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }



    /**
     * Guards against reloading each time the fragment returns to the foreground; a recreated
     * fragment starts with false again and reloads.
     */
    private boolean loaded = false;
    @Override
    public void onStart() {
        super.onStart();
        // Load the file list only on the first start
        if(!loaded) {
            loaded = true;
            // presenter must already be set here, or this call fails.
            presenter.loadFiles(fileType);
        }
    }

    @Override
    public void setPresenter(MultiFileContract.MultiFilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showFiles(List<FileInfoNode> result) {
        // Clears and refills the adapter's own list, then redraws; an empty result leaves the list
        // empty.
        adapter.getData().clear();
        adapter.getData().addAll(result);
        adapter.notifyDataSetChanged();
    }
}
