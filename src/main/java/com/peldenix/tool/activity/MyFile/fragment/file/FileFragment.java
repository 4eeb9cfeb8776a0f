/*
 * Shows a three-column grid of file categories and, when one is tapped, opens a list screen for
 * that category. onCreateView inflates the layout, binds the recycler view and fills the adapter
 * with six fixed nodes. A tap reads the node's list id and routes to a path built from it.
 * newInstance wires the presenter in both directions before it returns the fragment.
 */
package com.peldenix.tool.activity.MyFile.fragment.file;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.R;
import com.peldenix.tool.adapter.FilePickerAdapter;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.node.FilePickerNode;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.listener.OnItemClickListener;
import com.peldenix.tool.views.decoration.DividerItemDecoration;

import java.util.LinkedList;
import java.util.List;

public class FileFragment extends Fragment implements FileContract.View {
    @Bind(R.id.file_recycler_view)
    RecyclerView mFileRecyclerView;
    private FileContract.Presenter presenter;
    private FilePickerAdapter adapter;
    /**
     * The tapped position indexes into the adapter, so the cast relies on every item being a
     * FilePickerNode. For example, tapping the first cell opens the route "activity/MultiFile/2",
     * because 2 is the apk node's id. The tap then plays a slide-in transition.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseRecyclerAdapter recyclerAdapter, View view, int i) {
            FilePickerNode node = (FilePickerNode) recyclerAdapter.getItem(i);
            Routers.open(getContext(), RouteUrls.routerUrl("activity/MultiFile/" + node.getListId()));
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.fade_out_to_left);
        }
    };

    /**
     * setPresenter stores the presenter here, and attachView stores this fragment in the presenter
     * and sets the presenter again. The arguments bundle stays empty.
     */
    public static FileFragment newInstance(FilePresenter filePresenter) {
        Bundle args = new Bundle();
        FileFragment fragment = new FileFragment();
        fragment.setPresenter(filePresenter);
        filePresenter.attachView(fragment);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This must run after binding because it uses mFileRecyclerView. Items are added to the list
     * returned by getData, and notifyDataSetChanged then asks the grid to redraw.
     */
    private void setupRecyclerView() {
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mFileRecyclerView.setLayoutManager(mLayoutManager);

        adapter = new FilePickerAdapter(new LinkedList<FilePickerNode>());
        mFileRecyclerView.setAdapter(adapter);
        mFileRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        List<FilePickerNode> list = adapter.getData();
        // Cells appear in the order of these add calls, not by id: apk 2, video 3, zip 4, picture
        // 1, document 5, other 6. The id is what a tap appends to the route.
        list.add(new FilePickerNode(2, R.drawable.img_apk, getString(R.string.apk)));
        list.add(new FilePickerNode(3, R.drawable.img_movie, getString(R.string.video)));
        list.add(new FilePickerNode(4, R.drawable.img_zip, getString(R.string.zip)));
        list.add(new FilePickerNode(1, R.drawable.img_picture, getString(R.string.pic)));
        list.add(new FilePickerNode(5, R.drawable.img_file, getString(R.string.document)));
        list.add(new FilePickerNode(6, R.mipmap.img_else, getString(R.string.else_file)));
        mFileRecyclerView.addOnItemTouchListener(itemClickListener);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void setPresenter(FileContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_file, container, false);
        // Binding fills mFileRecyclerView, which setupRecyclerView needs, so binding must come
        // first.
        ButterKnife.bind(this, rootView);
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
