/*
 * Shows the courses passed in the intent as a list, in one of two modes chosen by the "type"
 * extra. In mode 0, tapping a row's QR icon shows a QR code for the course, and a long press
 * offers deletion; deletion posts a ClassInfoEvent on the event bus and removes the row. In mode
 * 1, tapping the icon offers to add the course; adding assigns a palette color and posts the
 * ClassInfo itself on the bus. Leaving by Back or by the title's left button plays a custom exit
 * transition.
 */
package com.peldenix.tool.activity.CourseItem;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldenix.tool.R;
import com.peldenix.tool.adapter.ClassTableAdapter;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.ClassInfoEvent;
import com.peldenix.tool.utils.ScanMsgUtil;
import com.peldenix.tool.views.ClassTable.ClassColorPalette;
import com.peldenix.tool.views.ClassTable.ClassInfo;
import com.peldenix.tool.views.ClassTable.ClassUtils;
import com.peldenix.tool.views.View.MaterialDialogBuilder;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.dialog.QRCodeDialog;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.listener.OnItemClickListener;

import java.util.ArrayList;

/**
 * 课程信息界面
 * 显示课程相关信息，删除课程，分享课程，添加课程到本地课程表等
 */
public class CourseItemActivity extends BaseActivity implements CourseItemContract.View{

    // 标题
    private TitleBar titleBar;
    // 列表
    private RecyclerView recyclerView;
    // 课程信息适配器
    private ClassTableAdapter adapter;
    // Presenter
    private CourseItemContract.Presenter presenter;
    // 标题按钮事件
    private TitleBar.OnTitleClickListener titleBarListener = new TitleBar.OnTitleClickListener() {
        @Override
        public void onLeftClick() {
            exitWithAnimation();
        }

        @Override
        public void onTitleClick() {

        }

        @Override
        public void onRightClick() {

        }
    };

    /**
     * Holds whichever dialog is currently shown, so its button callbacks can dismiss it.
     */
    private MaterialDialogBuilder dialog = null;
    /**
     * Inflated once and reused by every delete dialog.
     */
    private View dialogView = null;

    /**
     * The presenter is created before onCreate. Its own constructor also calls setPresenter, so
     * the field is set twice to the same object.
     */
    public CourseItemActivity(){
        setPresenter(new CourseItemPresenter(this));
    }

    /**
     * 确定删除弹出框
     * @param position 课程信息位置
     * @param classInfo 课程信息
     */
    private void showDeleteClassDialog (int position, ClassInfo classInfo) {
        // A new builder is made each time, while the content view is reused.
        dialog = new MaterialDialogBuilder(getContext());

        if (dialogView == null) {
            dialogView = createDeleteDialogView();
        }

        // A View can have only one parent, and adding an attached view elsewhere throws
        // IllegalStateException. The reused view is therefore detached from the previous dialog
        // first.
        if (dialogView.getParent() != null) {
            ((ViewGroup) dialogView.getParent()).removeView(dialogView);
        }

        if (dialogView != null) {
            ((TextView) dialogView.findViewById(R.id.dialog_style_xueban_text))
                    .setText(String.format(getString(R.string.delete_class_msg), classInfo.getClassName()));
            dialog.setContentView(dialogView);
        }

        dialog.setTitle(R.string.delete_class_info)
                .setAccentButton(R.string.confirm, v -> {
                    // 发出删除课程信息事件
                    EventBusHolder.getBus().post(new ClassInfoEvent(classInfo));
                    // 删除列表中的指定位置的课程
                    adapter.remove(position);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }).setCanceledOnTouchOutside(true).setOnDismissListener(d -> dialog.dismiss())
                .setLeftButtonRes(R.string.cancel, v -> dialog.dismiss());
        dialog.show();
    }

    private void initView(){
        titleBar = (TitleBar) findViewById(R.id.course_item_info_title);
        titleBar.setOnTitleClickListener(titleBarListener);
        // 添加课程和点击课程显示课程信息界面中以列表形式显示
        recyclerView = (RecyclerView) findViewById(R.id.course_item_info_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 传递的课程信息
        ArrayList parcelableArrayList = getIntent().getParcelableArrayListExtra("classInfo");
        // type=0为点击课程显示课程信息，type=1为添加课程
        final int type = getIntent().getIntExtra("type", 0);
        adapter = new ClassTableAdapter(R.layout.course_item_info_layout, type, parcelableArrayList == null ? new ArrayList<>() : parcelableArrayList);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                if (view.getId() == R.id.course_item_qr_code) {
                    // 显示分享课程二维码
                    if (type == 0) {
                        ClassInfo info = (ClassInfo) adapter.getItem(position);
                        QRCodeDialog dialog = new QRCodeDialog();
                        dialog.setScanType(ScanMsgUtil.ScanType.CLASS);
                        // The content is "/classInfo/" followed by course id, "&" and course
                        // number; for id 12 and number 3 it is "/classInfo/12&3".
                        dialog.setContent("/classInfo/" + info.getCourseId() + "&" + info.getCourseNumber());
                        dialog.show(getSupportFragmentManager(), "");
                    }
                    // 添加课程弹出框
                    else if (type == 1) {
                        ClassInfo info = (ClassInfo) adapter.getItem(position);
                        dialog = new MaterialDialogBuilder(getContext())
                                .setTitle(R.string.add_class)
                                .setMessage(String.format(getString(R.string.add_item_class), info.getClassName()))
                                .setAccentButton(R.string.confirm, v -> {
                                    // 设置课程颜色并发送要添加的课程
                                    info.setBackgroundColor(Color.parseColor(ClassColorPalette.pickColor()));
                                    EventBusHolder.getBus().post(info);
                                    dialog.dismiss();
                                }).setRightButton(R.string.cancel, v -> dialog.dismiss());
                        dialog.show();
                    }
                }
            }

            @Override
            public void onItemLongClick(BaseRecyclerAdapter adapter, View view, int position) {
                super.onItemLongClick(adapter, view, position);
                // Deletion is offered only in mode 0; in mode 1 a long press does nothing further.
                if (type == 0) {
                    ClassInfo info = (ClassInfo) adapter.getItem(position);
                    showDeleteClassDialog(position, info);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private View createDeleteDialogView() {
        // Inflated without a parent because the dialog attaches it later as its content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_style_xueban, null);
        ((ImageView) view.findViewById(R.id.dialog_style_xueban_icon)).setImageResource(R.mipmap.icon_delete_course);
        return view;
    }

    private void exitWithAnimation() {
        // The transition must be set right after finish for the exit animation to replace the
        // default.
        finish();
        overridePendingTransition(R.anim.course_in, R.anim.course_item_out);
    }

    @Override
    public void setPresenter(CourseItemContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isTouchInterceptEnabled() {
        return false;
    }

    /**
     * The activity serves as its own Context for dialogs and inflation.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // Back uses the same exit path as the title bar's left button.
        exitWithAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_item);
        ClassUtils.init();
        initView();
    }
}
