/*
 * Lays out the rows from the header and footer containers, the empty container, the data and the
 * load-more state: getItemCount and getItemViewType both derive the row plan from these, so they
 * always agree. onCreateViewHolder hands out the shared containers for the special types and
 * inflates getLayoutId for item types. onBindViewHolder converts items with the header row
 * subtracted and fires the load-more callback at most once per loading flag. The mutators reset
 * that flag where a new page arrives and call notifyDataSetChanged. Entry animations run when rows
 * attach to the window, tracked through lastAnimatedPosition.
 */
package com.peldenix.tool.views.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter binding each item of data to one layout through convert. Rows run: header views,
 * the items, a load-more row while more pages can be requested, then footer views. While the data
 * is empty and an empty view is set, only the empty view shows (after the headers if set so).
 * Positions given to convert, getItem and the click listeners index the data, not the rows.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Values for the special rows; getDefItemViewType in a subclass must return other values, or
     * item rows would be treated as headers, footers, empty or load-more rows.
     */
    private static final int HEADER_VIEW = 0x111;
    private static final int LOADING_VIEW = 0x222;
    private static final int FOOTER_VIEW = 0x333;
    private static final int EMPTY_VIEW = 0x555;

    /**
     * The list's context, set when the adapter is attached; mContext and context are the same.
     */
    protected Context mContext;
    /**
     * Null until onAttachedToRecyclerView or onCreateViewHolder runs.
     */
    protected Context context;
    /**
     * The list is held as given, so the add and remove methods change the caller's list too.
     */
    protected List<T> data;
    private final int layoutResId;

    /**
     * Every header view goes into this one vertical layout, which forms a single row; the same
     * holds for footerLayout.
     */
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private boolean headAndEmpty;
    private FrameLayout loadingLayout;
    private View loadingView;

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * With the default of 1, the load-more row can show as soon as one item exists.
     */
    private int pageSize = 1;
    private boolean loadMoreEnabled;
    /**
     * Keeps onLoadMore from firing again each time the load-more row is rebound. setNewData,
     * addData with a page, setLoadMoreEnabled and loadComplete clear it; adding a single item and
     * remove do not.
     */
    private boolean loadingMore;

    private boolean animationEnabled;
    private int animationType = 1;
    private boolean firstOnly = true;
    /**
     * Highest layout position animated so far; -1 lets row 0 animate first.
     */
    private int lastAnimatedPosition = -1;

    /**
     * Called when the load-more row is bound, once until the next page is added or loading
     * completes.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A null list becomes an empty one, so size and isEmpty checks always work.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected BaseRecyclerAdapter(List<T> data) {
        // Layout id 0: a subclass using this must override getLayoutId, as MultiItemAdapter does.
        this(0, data);
    }

    protected abstract void convert(BaseViewHolder helper, T item, int position);

    /**
     * The view type of the item at this data position; a single layout needs only one.
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    public int getDataSize() {
        return data.size();
    }

    public int getDataCount() {
        return data.size();
    }

    /**
     * The last row, counting header, load-more and footer rows.
     */
    public int getLastPosition() {
        // E.g. one header row, five items and the load-more row make 7 rows, so this returns 6.
        return getItemCount() - 1;
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        // A fresh list may request pages again, and its rows animate anew.
        loadingMore = false;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void setData(List<T> newData) {
        setNewData(newData);
    }

    public void addData(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void add(T item) {
        addData(item);
    }

    public void addItem(T item) {
        addData(item);
    }

    /**
     * Appends a page; hasMore says whether another page may be requested.
     */
    public void addData(List<T> page, boolean hasMore) {
        data.addAll(page);
        loadMoreEnabled = hasMore;
        // Clearing the flag lets the next binding of the load-more row request the following page.
        loadingMore = false;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            // Built lazily from the first header's context.
            headerLayout = createLayout(header.getContext());
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = createLayout(footer.getContext());
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeFooterView(View footer) {
        if (footerLayout != null) {
            footerLayout.removeView(footer);
            notifyDataSetChanged();
        }
    }

    public int getHeaderLayoutCount() {
        // The header views count as one row, and an empty header layout counts as none.
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getFooterLayoutCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    public void setEmptyView(View emptyView) {
        setEmptyView(false, emptyView);
    }

    /**
     * headAndEmpty keeps the header views above the empty view.
     */
    public void setEmptyView(boolean headAndEmpty, View emptyView) {
        this.headAndEmpty = headAndEmpty;
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Only one empty view is held; a new one replaces the old.
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private boolean isEmptyShown() {
        // Shown whenever one is set and the data is empty; footers and the load-more row are then
        // hidden.
        return emptyLayout != null && data.isEmpty();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * The load-more row shows only once the data holds at least a page.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void openLoadMore(int pageSize) {
        this.pageSize = pageSize;
        loadMoreEnabled = true;
        notifyDataSetChanged();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        loadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * No more pages: the load-more row goes away.
     */
    public void loadComplete() {
        loadMoreEnabled = false;
        loadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * Replaces what the load-more row shows; the view leaves any parent it has.
     */
    public void setLoadingView(View view) {
        // A view can have only one parent, so it is detached before joining loadingLayout.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        loadingView = view;
        // If the container does not exist yet, getLoadingLayout adds loadingView when it is built.
        if (loadingLayout != null) {
            loadingLayout.removeAllViews();
            loadingLayout.addView(view);
        }
        notifyDataSetChanged();
    }

    private boolean isLoadMore() {
        // E.g. with pageSize 10, seven items show no load-more row and ten items do; the listener
        // must also be set.
        return onLoadMoreListener != null && loadMoreEnabled && !data.isEmpty() && data.size() >= pageSize;
    }

    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
        animationEnabled = true;
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    /**
     * firstOnly animates each row the first time it shows; otherwise every time it scrolls in.
     */
    public void isFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    public void setFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    /**
     * True for the header, footer, empty and load-more rows, which hold no item.
     */
    public boolean isSpecialView(int viewType) {
        return viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW
                || viewType == LOADING_VIEW;
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            // E.g. with headAndEmpty and headers set there are 2 rows (header, empty), otherwise
            // 1.
            return (headAndEmpty ? getHeaderLayoutCount() : 0) + 1;
        }
        return getHeaderLayoutCount() + data.size() + (isLoadMore() ? 1 : 0) + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderLayoutCount();
        if (isEmptyShown()) {
            return headAndEmpty && position < headerCount ? HEADER_VIEW : EMPTY_VIEW;
        }
        if (position < headerCount) {
            return HEADER_VIEW;
        }
        // E.g. one header row, three items, load-more and footer: rows 1 to 3 are items, row 4
        // loads more and row 5 is the footer.
        int dataPosition = position - headerCount;
        if (dataPosition < data.size()) {
            return getDefItemViewType(dataPosition);
        }
        // Only the first row past the data can be the load-more row; any other row past it is the
        // footer.
        return dataPosition == data.size() && isLoadMore() ? LOADING_VIEW : FOOTER_VIEW;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is captured before getLoadingLayout or the inflater needs it.
        mContext = context = parent.getContext();
        switch (viewType) {
            case HEADER_VIEW:
                // Special rows use the container built by the add and set methods instead of
                // inflating a layout.
                return new BaseViewHolder(headerLayout);
            case FOOTER_VIEW:
                return new BaseViewHolder(footerLayout);
            case EMPTY_VIEW:
                return new BaseViewHolder(emptyLayout);
            case LOADING_VIEW:
                return new BaseViewHolder(getLoadingLayout());
            default:
                // attachToRoot is false because RecyclerView adds the row itself.
                return new BaseViewHolder(LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                if (!loadingMore) {
                    // Set before the callback so a rebind during loading does not request the same
                    // page again.
                    loadingMore = true;
                    onLoadMoreListener.onLoadMore();
                }
                break;
            default:
                // Removes the header row to get the data index, e.g. row 3 with headers is item 2.
                int dataPosition = position - getHeaderLayoutCount();
                convert(holder, data.get(dataPosition), dataPosition);
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = context = recyclerView.getContext();
        // In a grid the header, footer, empty and load-more rows span the whole width.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // The previous lookup is kept so item rows keep their span sizes.
            final GridLayoutManager.SpanSizeLookup itemLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Special rows take the full span count.
                    return isSpecialView(getItemViewType(position))
                            ? gridManager.getSpanCount() : itemLookup.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (!animationEnabled || isSpecialView(holder.getItemViewType())) {
            return;
        }
        // With firstOnly, only rows beyond the last animated one animate: after rows 0 to 5,
        // scrolling back to row 3 does not, row 6 does. The position counts the header row.
        if (!firstOnly || holder.getLayoutPosition() > lastAnimatedPosition) {
            startAnimation(holder.itemView);
            lastAnimatedPosition = holder.getLayoutPosition();
        }
    }

    /**
     * Types: 1 fade in, 2 scale in, 3 slide in from the bottom, 4 from the left, 5 from the right.
     */
    private void startAnimation(View view) {
        Animator animator;
        switch (animationType) {
            case 2:
                AnimatorSet scale = new AnimatorSet();
                scale.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f),
                        ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f));
                animator = scale;
                break;
            case 3:
                // Starts one row height below its place.
                animator = ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0);
                break;
            case 4:
                // Starts a full root-view width to the left.
                animator = ObjectAnimator.ofFloat(view, "translationX", -view.getRootView().getWidth(), 0);
                break;
            case 5:
                animator = ObjectAnimator.ofFloat(view, "translationX", view.getRootView().getWidth(), 0);
                break;
            default:
                // Type 1 and any unlisted value fade in.
                animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                break;
        }
        // Every animation runs for 300 ms.
        animator.setDuration(300).start();
    }

    private LinearLayout createLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Full width, height of its contents.
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Holds the view set by setLoadingView, or a spinner.
     */
    private FrameLayout getLoadingLayout() {
        if (loadingLayout == null) {
            // Uses the context set in onCreateViewHolder, the only caller.
            loadingLayout = new FrameLayout(context);
            loadingLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (loadingView == null) {
                loadingView = new ProgressBar(context);
                loadingView.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            // The spinner or set view is added once here; setLoadingView swaps it afterwards.
            loadingLayout.addView(loadingView);
        }
        return loadingLayout;
    }
}
