package com.peldenix.tool.module.RefreshLayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.peldenix.tool.utils.DensityUtils;

/**
 * The header of a BGARefreshLayout: a line of text that grows with the pull and tells whether
 * letting go will refresh.
 */
public class NormalRefreshViewHolder {

    private TextView headerView;
    private int refreshHeight;

    /**
     * isLoadingMoreEnabled asks for a loading-more footer, which this holder does not draw.
     */
    public NormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setVisibility(View.GONE);
        refreshHeight = DensityUtils.dp2px(context, 60.0F);
    }

    View getRefreshHeaderView() {
        return headerView;
    }

    int getRefreshHeight() {
        return refreshHeight;
    }

    void changeToPull(int pulled) {
        headerView.setText(pulled >= refreshHeight ? "释放刷新" : "下拉刷新");
        setHeight(pulled);
    }

    void changeToRefreshing() {
        headerView.setText("正在刷新...");
        setHeight(refreshHeight);
    }

    void changeToIdle() {
        headerView.setVisibility(View.GONE);
    }

    private void setHeight(int height) {
        headerView.getLayoutParams().height = height;
        headerView.setVisibility(View.VISIBLE);
        headerView.requestLayout();
    }
}
