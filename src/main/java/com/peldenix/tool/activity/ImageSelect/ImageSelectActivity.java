/*
 * Lets the user pick one image from device storage. The repository, created in the constructor,
 * reads folders from MediaStore and image files from disk. This activity shows the current folder
 * in a three-column grid and lists folders in a ListPopupWindow anchored to the bottom bar.
 * onCreate binds views, then builds lists, adapters and the popup, and only then loads folders and
 * the camera folder's images, because loadFolders resizes the popup and loadImages notifies the
 * grid adapter. Tapping an image posts its path as a TextEvent on the event bus and closes the
 * screen.
 */
package com.peldenix.tool.activity.ImageSelect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.adapter.ImageFolderAdapter;
import com.peldenix.tool.adapter.ImageSelectAdapter;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.TextEvent;
import com.peldenix.tool.node.Image;
import com.peldenix.tool.node.ImageFolder;
import com.peldenix.tool.utils.DensityUtils;
import com.peldenix.tool.utils.StatusBarUtil;
import com.peldenix.tool.views.ImageSelect.GridDividerDecoration;
import com.peldenix.tool.views.ImageSelect.ImageSelectConfig;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.listener.OnItemClickListener;

import java.util.LinkedList;
import java.util.List;

@Router("activity/Select")
public class ImageSelectActivity extends AppCompatActivity implements ImageSelectContract.ImageSelectView
{
    /**
     * Set by ButterKnife.bind in onCreate through the view binder, which writes these fields
     * directly. They are null before binding and after unbind.
     */
    @Bind(R.id.base_title)               TitleBar            mTitleBar;
    @Bind(R.id.select_bottom_image_select)     View          bottomSelectLayout;
    @Bind(R.id.image_select_recycler)    RecyclerView        mSelectView;
    @Bind(R.id.btnAlbumSelected) Button selectFolderButton;

    /**
     * The adapters receive these same list objects, so changing the lists' contents changes what
     * the popup and grid show. Both are set to null in onDestroy.
     */
    private List<ImageFolder>       folders;
    private List<Image>             images;
    private ImageFolderAdapter      folderAdapter;
    private ListPopupWindow         folderPopup;
    private ImageSelectAdapter      adapter;
    private ImageSelectContract.ImageDataSource         dataSource;

    /**
     * Runs during construction, before onCreate. The repository keeps this activity as its view
     * and calls setPresenter back, which fills dataSource. The repository needs getContext only
     * later, in getFolders.
     */
    public ImageSelectActivity() {
        setPresenter(new ImageSelectRepository(this));
    }

    private void initFolderPopup(int width, int height)
    {
        // Builds the popup once; later calls change neither size nor listeners.
        if (folderPopup == null)
        {
            folderPopup = new ListPopupWindow(getContext());
            folderPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            folderPopup.setAdapter(folderAdapter);
            folderPopup.setContentWidth(width);
            folderPopup.setWidth(width);
            folderPopup.setHeight(height);
            folderPopup.setHorizontalOffset(0);
            folderPopup.setVerticalOffset(0);
            // Opens from the bottom bar. Being modal, it is dismissed by outside taps instead of
            // letting them reach the grid.
            folderPopup.setAnchorView(bottomSelectLayout);
            folderPopup.setModal(true);

            folderPopup.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    folderPopup.dismiss();

                    // position indexes the same folders list the adapter displays.
                    ImageFolder folder = folders.get(position);

                    // Clears every flag first, so only the tapped folder stays marked, even if
                    // getFolders marked several camera folders.
                    for (int index = 0; index < folders.size(); index++)
                    {
                        folders.get(index).setSelected(false);
                    }

                    folder.setSelected(true);
                    // Fills the grid from the folder's directory and shows the folder's name on
                    // the button.
                    loadImages(folder.getParentPath());
                    selectFolderButton.setText(folder.getName());
                }
            });
        }
    }

    private void initData()
    {
        folders = new LinkedList<>();
        images = new LinkedList<>();
    }

    private void initViews()
    {
        mTitleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener()
        {
            @Override
            public void onLeftClick()
            {
                finish();
                overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onTitleClick()
            {

            }

            @Override
            public void onRightClick()
            {

            }
        });

        mSelectView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mSelectView.addItemDecoration(new GridDividerDecoration(getContext()));

        adapter = new ImageSelectAdapter(images, createConfig());
        // The footer follows the image rows.
        adapter.addFooterView(createFooterView());
        mSelectView.setAdapter(adapter);

        // 初始化图片文件夹数据
        folderAdapter = new ImageFolderAdapter(folders);
        // 初始化弹出窗体
        int[] dimens = DensityUtils.getScreenSize(getContext());
        // Starts at three fifths of the screen height in integer math, for example 3 * 1920 / 5 =
        // 1152 px. loadFolders then sets the height that fits the folder count.
        initFolderPopup(dimens[0], 3 * dimens[1] / 5);

        // Only taps on an item's R.id.ivImage child act; other views in an item are ignored.
        mSelectView.addOnItemTouchListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position)
            {
                final Image image = (Image) adapter.getItem(position);

                switch (view.getId())
                {
                    case R.id.ivImage:
                        // Sends the chosen file path to bus subscribers, then closes with a fade.
                        EventBusHolder.getBus().post(new TextEvent(image.getPath()));
                        finishWithAnimation();
                        break;
                }
            }
        });
    }

    private View createFooterView()
    {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.default_footer_in_comment, mSelectView, false);
    }

    private ImageSelectConfig createConfig()
    {
        return new ImageSelectConfig.Builder()
                .setEnabled(true)
                .build();
    }

    private void finishWithAnimation()
    {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void loadFolders()
    {
        // 获取所有文件夹
        List<ImageFolder> data = dataSource.getFolders();

        int folderSize = data.size();

        // 计算文件夹弹出框的高度
        int expectHeight = folderSize * DensityUtils.dpToPx(getContext(), 55.0f);

        int dHeight = DensityUtils.getScreenSize(getContext())[1];

        int maxHeight = dHeight * 3 / 5;

        // Capped at three fifths of the screen. If dpToPx(55) were 165 px on a 1920-px screen, 4
        // folders give 660 px, under the 1152 cap, so 660 is used. 10 folders give 1650 px, which
        // is capped at 1152.
        int height = expectHeight > maxHeight ? maxHeight : expectHeight;
        folderPopup.setHeight(height);

        // Appends to the list the folder adapter holds; onCreate calls this once, before the popup
        // is first shown.
        folders.addAll(data);
    }

    @Override
    public void setPresenter(ImageSelectContract.ImageDataSource presenter) {
        this.dataSource = presenter;
    }

    public void loadImages(String folderPath)
    {
        // Replaces contents in place so the adapter keeps its list reference. A path that is not a
        // directory leaves the grid empty.
        images.clear();
        images.addAll(dataSource.getImagesInFolder(folderPath));
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btnAlbumSelected)
    public void changeSelectFolder(View view)
    {
        // Toggles the popup, so one button both opens and closes it.
        if (!folderPopup.isShowing()) folderPopup.show();
        else                          folderPopup.dismiss();
    }

    @Override
    public Context getContext()
    {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);

        ButterKnife.bind(this);

        initData();
        initViews();

        loadFolders();
        // Starts on the camera folder. The repository appends "/" to this path, and java.io.File
        // collapses the doubled slash.
        loadImages(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ButterKnife.unbind(this);
        // A popup still showing would leak this activity's window.
        folderPopup.dismiss();

        // Empties and drops both lists; the adapters still point at the emptied list objects.
        folders.clear();
        folders = null;

        images.clear();
        images = null;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        // Colors the status bar once onCreate has set up the content.
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.status_bar_color));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        dataSource.start();
    }
}
