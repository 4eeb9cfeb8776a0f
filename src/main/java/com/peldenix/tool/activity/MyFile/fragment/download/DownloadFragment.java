/*
 * Shows the saved downloads as a list and lets the user act on them. A tap resumes, pauses or
 * opens an entry. A long press asks for confirmation, then cancels the task, drops it from
 * DownloadList, deletes its file and removes the row. A DownloadPresenterImpl supplies the rows
 * through showDownloads; it is either handed over in newInstance or created in onStart when none
 * exists. Progress events from the bus update the matching unfinished row in place while the view
 * is registered.
 */
package com.peldenix.tool.activity.MyFile.fragment.download;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.activity.MyFile.fragment.download.DownloadContract.DownloadPresenter;
import com.peldenix.tool.activity.MyFile.fragment.download.DownloadContract.DownloadView;
import com.peldenix.tool.adapter.DownloadAdapter;
import com.peldenix.tool.info.DownloadList;
import com.peldenix.tool.module.Download.DownloadFacade;
import com.peldenix.tool.module.Download.DownloadProgress;
import com.peldenix.tool.module.Download.FileExtensionUtils;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.node.DownloadNode;
import com.peldenix.tool.views.View.EmptyViewFactory;
import com.peldenix.tool.views.View.MaterialDialogBuilder;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.listener.OnItemClickListener;
import com.peldenix.tool.views.adapter.listener.OnItemLongClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment of downloads list
 */
public class DownloadFragment extends Fragment implements DownloadView {
    /**
     * Null when the system recreates the fragment through its no-argument constructor, which is
     * why onStart can build one.
     */
    private DownloadPresenter presenter;
    @Bind(R.id.download_recycler) RecyclerView mDownloadRecyclerView;
    private DownloadAdapter adapter;
    /**
     * Kept in a field so that the button callbacks, created before the builder chain finishes, can
     * still reach the dialog and dismiss it.
     */
    private MaterialDialogBuilder confirmDialog;
    private DownloadList downloadInfo;
    private boolean dataLoaded = false;

    /**
     * Wires presenter and fragment in both directions. attachView also calls setPresenter, so the
     * presenter is stored twice. The arguments bundle stays empty.
     */
    public static DownloadFragment newInstance(DownloadPresenterImpl presenter) {
        Bundle args = new Bundle();
        DownloadFragment fragment = new DownloadFragment();
        fragment.setPresenter(presenter);
        presenter.attachView(fragment);
        fragment.setArguments(args);
        return fragment;
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
            // The cast relies on the adapter's data holding DownloadNode items, which is what
            // showDownloads fills it with.
            DownloadNode node = (DownloadNode) adapter.getItem(position);
            // There are three cases. An unfinished, idle task is resumed. An unfinished, running
            // task is paused. Anything else, meaning completed or progress above 100, is opened
            // as a file.
            if (node.getDownloadEvent().getProgress() <= 100
                    && node.getDownloadEvent().isCompleted() == false
                    && node.isDownloading() == false) {
                // Setting the flag first means the next tap on this row takes the pause branch.
                node.setDownloading(true);

                // The state label is changed directly on the tapped row's view, not through the
                // adapter.
                TextView state = (TextView) view.findViewById(R.id.item_download_type);
                state.setText(R.string.downloading);
                DownloadFacade.getInstance().resume(node.getPath(), node.getDownloadEvent().getUrl());
            } else if (node.getDownloadEvent().getProgress() <= 100
                    && node.getDownloadEvent().isCompleted() == false
                    && node.isDownloading() == true) {
                node.setDownloading(false);

                TextView state = (TextView) view.findViewById(R.id.item_download_type);
                state.setText(R.string.pausing);
                DownloadFacade.getInstance().pause(node.getPath(), node.getDownloadEvent().getUrl());
            }else {
                // Reached when the task is completed or its progress is above 100; for example,
                // progress 100 with completed false still resumes or pauses instead of opening.
                TextView state = (TextView) view.findViewById(R.id.item_download_type);
                state.setText(R.string.completion);

                File file = new File(node.getPath());
                // A missing file only produces a toast; the entry stays in the list.
                if(file.exists()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse("file://" + node.getPath());
                    String type = FileExtensionUtils.getMimeType(node.getPath());
                    intent.setDataAndType(uri, type);
                    try {
                        getActivity().startActivity(intent);
                    }catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), "" + getContext().getResources().getString(R.string.no_support), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getContext(), "文件不存在", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private OnItemLongClickListener itemLongClickListener = new OnItemLongClickListener() {
        @Override
        public void onItemLongClick(final BaseRecyclerAdapter adapter, View view, final int position) {
            // The node and position are captured now and used later, when the confirm button is
            // pressed.
            final DownloadNode node = (DownloadNode) adapter.getItem(position);
            confirmDialog = new MaterialDialogBuilder(getContext())
                    .setTitle(R.string.confirm_delete)
                    .setMessage(String.format(getString(R.string.delete_message), node.getName()))
                    .setRightButton(R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                        }
                    })
                    .setAccentButton(R.string.confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Delete the download task and local files
                            DownloadFacade.getInstance().cancel(node.getPath(), node.getDownloadEvent().getUrl());
                            DownloadList.getInstance().removeDownload(node.getDownloadEvent());
                            File file = new File(node.getPath());
                            file.delete();
                            // The row is removed by the index captured at long-press time, and
                            // notifyDataSetChanged then redraws every row.
                            adapter.getData().remove(position);
                            adapter.notifyDataSetChanged();
                            confirmDialog.dismiss();
                        }
                    });
            confirmDialog.show();
        }
    };

    private void initRecycler() {
        // The adapter starts with an empty list; rows arrive only through showDownloads.
        adapter = new DownloadAdapter(new ArrayList<DownloadNode>());
        mDownloadRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        View emptyView = EmptyViewFactory.createEmptyView(
                getContext(), mDownloadRecyclerView, R.mipmap.img_empty, R.string.empty_result);
        adapter.setEmptyView(emptyView);
        mDownloadRecyclerView.setAdapter(adapter);
        // Both listeners are added as item touch listeners on the RecyclerView rather than set on
        // the adapter.
        mDownloadRecyclerView.addOnItemTouchListener(itemClickListener);
        mDownloadRecyclerView.addOnItemTouchListener(itemLongClickListener);
        downloadInfo = DownloadList.getInstance();
    }

    @Override
    public void setPresenter(DownloadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showDownloads(List<DownloadNode> nodes) {
        // Clearing and refilling keeps the adapter's own list instance, and the whole list is then
        // refreshed.
        adapter.getData().clear();
        adapter.getData().addAll(nodes);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_download, container, false);
        ButterKnife.bind(this, v);
        // The bus registration made here is undone in onDestroyView.
        EventBusHolder.getBus().register(this);
        initRecycler();
        return v;
    }

    @Override
    public void onDestroyView() {
        // Stops progress events from reaching this fragment once its view is gone; the next
        // onCreateView registers it again.
        EventBusHolder.getBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Nulls the bound RecyclerView field through the view binder's unbind; this runs in
        // onDestroy, after the view teardown.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Covers a fragment created without newInstance, such as one restored by the system, which
        // has no presenter yet.
        if (presenter == null) {
            presenter = new DownloadPresenterImpl();
            setPresenter(presenter);
            presenter.attachView(this);
        }
        // Loading happens here, after onCreateView has created the adapter that showDownloads
        // fills.
        if (!dataLoaded) {
            presenter.loadDownloads();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDownloadPage(DownloadProgress downloadProgress) {
        // Scans the rows in order and updates only the first unfinished one whose path hash equals
        // the event name's hash, then stops.
        for (int i = 0; i < adapter.getData().size(); i++) {
            DownloadNode node = adapter.getItem(i);
            if (node.getDownloadEvent().isCompleted() == false
                    && node.getPath().hashCode() == downloadProgress.getName().hashCode()) {
                // The event progress is multiplied by 100 and truncated, so 0.425 becomes 42 and
                // 1.0 becomes 100.
                node.setProgress((int)(downloadProgress.getProgress() * 100));
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
