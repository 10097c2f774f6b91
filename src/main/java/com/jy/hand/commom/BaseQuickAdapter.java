/*
 * Drives a RecyclerView from the list mData: getItemCount and getItemViewType lay the positions
 * out either as a single empty view or as one row per item followed, at index mData.size(), by an
 * optional footer. onCreateViewHolder and onBindViewHolder branch on those view types, sending
 * data rows to convert, the empty view to a shared FrameLayout and the footer to bindLoadMore.
 * Binding the footer in its default state posts a request to the RequestLoadMoreListener; the
 * caller then reports back through loadMoreComplete, loadMoreEnd or loadMoreFail, which clear the
 * loading flag, set the footer status and refresh that one position. setNewData, addData, remove
 * and setData change mData and pick the notify call that keeps the counts consistent.
 */
package com.jy.hand.commom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over one item layout: subclasses fill each row in convert(). It also shows an
 * empty view while the list is empty, a load-more footer once an OnLoadMoreListener is set, and
 * routes row clicks and child clicks to their listeners.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    /**
     * Entry animations for openLoadAnimation.
     */
    public static final int SLIDEIN_BOTTOM = 3;
    public static final int SLIDEIN_LEFT = 4;

    /**
     * Private view types for the empty view and the footer; a getDefItemViewType override
     * returning either value would be routed to those branches instead of a row.
     */
    private static final int LOADING_VIEW = 0x00000222;
    private static final int EMPTY_VIEW = 0x00000555;

    /**
     * Footer states: DEFAULT means ready to ask, LOADING means a request is out, FAIL shows the
     * retry text and END the no-more text; only DEFAULT triggers a request on bind.
     */
    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_FAIL = 3;
    private static final int STATUS_END = 4;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    /**
     * The caller's own list, not a copy, so edits through getData or by the caller change what is
     * shown, and RecyclerView only sees them after a notify call.
     */
    protected List<T> mData;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private FrameLayout mEmptyLayout;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    /**
     * mLoadMoreEnable is the on/off switch, mNextLoadEnable turns false once loadMoreEnd runs, and
     * mLoadMoreEndGone says whether that end hides the footer; getLoadMoreViewCount combines all
     * three.
     */
    private boolean mLoadMoreEnable;
    private boolean mNextLoadEnable;
    /**
     * True from the moment a request is posted until loadMoreComplete, loadMoreEnd or
     * loadMoreFail, so rebinding the footer meanwhile does not ask twice.
     */
    private boolean mLoading;
    private boolean mLoadMoreEndGone;
    private int mLoadMoreStatus = STATUS_DEFAULT;

    private int mAnimationType;
    /**
     * Highest layout position already animated; rows at or below it are not animated again, and
     * setNewData resets it to -1.
     */
    private int mLastPosition = -1;

    /**
     * With a null list a new empty ArrayList is used; with layoutResId 0 the field keeps its
     * default 0, so rows then depend on an override of onCreateDefViewHolder.
     */
    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * Fills one row.
     */
    protected abstract void convert(K helper, T item);

    /**
     * Partial rebind, for notifyItemChanged with a payload. By default the whole row is bound
     * again.
     */
    public void onBindViewUiHolder(K helper, T item) {
        convert(helper, item);
    }

    // ---------------------------------------------------------------- data

    /**
     * Replaces the list; null stands for an empty one. Load-more starts again.
     */
    public void setNewData(List<T> data) {
        // Load-more flags reset only when a listener is set, so a footer ended with loadMoreEnd
        // comes back after the next setNewData.
        this.mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
            mLoadMoreEnable = true;
            mLoading = false;
            mLoadMoreStatus = STATUS_DEFAULT;
        }
        mLastPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        int oldSize = mData.size();
        mData.addAll(newData);
        // Example: with 10 rows and a footer, adding 5 inserts positions 10 to 14 and the footer
        // moves to 15; from 0 rows the empty-view and footer counts both change, so the whole list
        // is refreshed instead.
        if (oldSize == 0) {
            // The empty view, if any, gives way to the rows.
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldSize, newData.size());
        }
    }

    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            // The empty view, if any, comes back.
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
            // Rebinds every row after the removed one so convert sees its new position; removing
            // index 1 of 5 leaves 4 items and rebinds positions 1 to 3.
            notifyItemRangeChanged(position, mData.size() - position);
        }
    }

    /**
     * Replaces the item at this position and redraws its row.
     */
    public void setData(int index, @NonNull T data) {
        // An index outside the list makes List.set throw before any notify is sent.
        mData.set(index, data);
        notifyItemChanged(index);
    }

    @NonNull
    public List<T> getData() {
        return mData;
    }

    /**
     * The item at this position, or null when the position is outside the data.
     */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    // ---------------------------------------------------------------- empty view

    /**
     * Shown instead of the rows while the data is empty.
     */
    public void setEmptyView(View emptyView) {
        // The wrapper is built once, sized from the first empty view's layout params or
        // MATCH_PARENT both ways; later calls only swap its child and keep that size.
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            if (lp != null) {
                layoutParams.width = lp.width;
                layoutParams.height = lp.height;
            }
            mEmptyLayout.setLayoutParams(layoutParams);
        }
        mEmptyLayout.removeAllViews();
        // A View can have only one parent, so it is detached from any old one before being added.
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private int getEmptyViewCount() {
        // The empty view counts only when one has been set and mData is empty; otherwise it takes
        // no position.
        if (mEmptyLayout == null || mEmptyLayout.getChildCount() == 0 || !mData.isEmpty()) {
            return 0;
        }
        return 1;
    }

    // ---------------------------------------------------------------- load more

    /**
     * Turns on the load-more footer: when it comes into view the listener is asked for the next
     * page, and the page's result is reported with loadMoreComplete, loadMoreEnd or loadMoreFail.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        // Sets the flags but sends no notify, so the footer appears on the next refresh of the
        // list.
        this.mRequestLoadMoreListener = requestLoadMoreListener;
        mNextLoadEnable = true;
        mLoadMoreEnable = true;
        mLoading = false;
    }

    public void setEnableLoadMore(boolean enable) {
        // Counts are compared before and after, so the footer is inserted or removed at
        // mData.size() only when it truly appears or vanishes; with 10 rows and the footer shown,
        // disabling removes position 10.
        int oldCount = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int newCount = getLoadMoreViewCount();
        if (oldCount == 1 && newCount == 0) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else if (oldCount == 0 && newCount == 1) {
            mLoadMoreStatus = STATUS_DEFAULT;
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    /**
     * The page arrived; the footer waits to ask for the next one.
     */
    public void loadMoreComplete() {
        // With no footer counted, such as when mData is empty or load-more is off, the call is
        // ignored and the flags stay as they were.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = true;
        mLoadMoreStatus = STATUS_DEFAULT;
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /**
     * No more pages: the footer says so, or goes away when gone is true.
     */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = false;
        mLoadMoreEndGone = gone;
        // Setting mNextLoadEnable false with gone true drops the footer from getLoadMoreViewCount,
        // so the count already matches the removal; loadMoreComplete then returns early, and only
        // setNewData or setOnLoadMoreListener brings the footer back.
        if (gone) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else {
            mLoadMoreStatus = STATUS_END;
            notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * The page failed; tapping the footer asks again.
     */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        // mLoading is cleared but the status stays FAIL, so no new request runs until the footer
        // is tapped.
        mLoadMoreStatus = STATUS_FAIL;
        notifyItemChanged(getLoadMoreViewPosition());
    }

    private int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable) {
            return 0;
        }
        if (!mNextLoadEnable && mLoadMoreEndGone) {
            return 0;
        }
        // No footer under an empty list, so the empty view, or nothing, is shown alone.
        return mData.isEmpty() ? 0 : 1;
    }

    private int getLoadMoreViewPosition() {
        return mData.size();
    }

    private K createLoadMoreHolder(ViewGroup parent) {
        TextView footer = new TextView(parent.getContext());
        // 15 dp in pixels; at density 3 this gives 45 px on each side.
        int padding = (int) (15 * parent.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a failed footer reacts: it goes back to DEFAULT and is rebound, so
                // bindLoadMore sends a fresh request.
                if (mLoadMoreStatus == STATUS_FAIL) {
                    mLoadMoreStatus = STATUS_DEFAULT;
                    notifyItemChanged(getLoadMoreViewPosition());
                }
            }
        });
        return createBaseViewHolder(footer);
    }

    private void bindLoadMore(K holder) {
        // A request fires only when the status is DEFAULT and none is already out; in the DEFAULT
        // case the status becomes LOADING even when mLoading blocks the request.
        if (mLoadMoreStatus == STATUS_DEFAULT) {
            mLoadMoreStatus = STATUS_LOADING;
            if (!mLoading) {
                mLoading = true;
                // Asked after this bind pass, so the listener may change the list at once.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRequestLoadMoreListener != null) {
                            mRequestLoadMoreListener.onLoadMoreRequested();
                        }
                    }
                });
            }
        }
        TextView footer = (TextView) holder.itemView;
        // LOADING and DEFAULT share the default text.
        switch (mLoadMoreStatus) {
            case STATUS_FAIL:
                footer.setText("加载失败，点击重试");
                break;
            case STATUS_END:
                footer.setText("没有更多数据了");
                break;
            default:
                footer.setText("正在加载中...");
                break;
        }
    }

    // ---------------------------------------------------------------- animation

    /**
     * Animates each row the first time it comes into view: SLIDEIN_BOTTOM or SLIDEIN_LEFT.
     */
    public void openLoadAnimation(int animationType) {
        this.mAnimationType = animationType;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        if (mAnimationType == 0 || type == EMPTY_VIEW || type == LOADING_VIEW) {
            return;
        }
        // Example: rows 0 to 7 animate on first layout and leave mLastPosition at 7; scrolling
        // down animates row 8, while scrolling back to row 3 does not.
        if (holder.getLayoutPosition() <= mLastPosition) {
            return;
        }
        mLastPosition = holder.getLayoutPosition();
        View view = holder.itemView;
        Animator[] animators;
        switch (mAnimationType) {
            // The row starts one row height below its place, or a full root width to the left, and
            // slides to 0 over 300 ms at constant speed.
            case SLIDEIN_BOTTOM:
                animators = new Animator[]{ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0)};
                break;
            case SLIDEIN_LEFT:
                animators = new Animator[]{ObjectAnimator.ofFloat(view, "translationX", -view.getRootView().getWidth(), 0)};
                break;
            default:
                // Any other type leaves the row still, though mLastPosition has already advanced.
                return;
        }
        for (Animator animator : animators) {
            animator.setDuration(300);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        // The empty view replaces everything, footer included; with no empty view and no data both
        // counts are 0, so the list is blank.
        if (getEmptyViewCount() == 1) {
            return 1;
        }
        return mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            return EMPTY_VIEW;
        }
        if (position < mData.size()) {
            return getDefItemViewType(position);
        }
        return LOADING_VIEW;
    }

    /**
     * The default gives 0 for every row, so all rows share one layout unless this is overridden.
     */
    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Context and inflater are taken from the parent here, so they are null until the first
        // holder is created; createBaseViewHolder(ViewGroup, int) relies on this.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case EMPTY_VIEW:
                // The shared wrapper may still be attached to an earlier parent, and a View can
                // have only one.
                if (mEmptyLayout.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                holder = createBaseViewHolder(mEmptyLayout);
                break;
            case LOADING_VIEW:
                holder = createLoadMoreHolder(parent);
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                break;
        }
        holder.setAdapter(this);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    /**
     * Every adapter of the app uses BaseViewHolder itself as K.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // The cast is unchecked, so a K other than BaseViewHolder fails only later, where the
        // holder is used as that K.
        return (K) new BaseViewHolder(view);
    }

    /**
     * Set on each bind, before convert, so a listener given after the rows exist still works and
     * a row that sets its own click listener in convert keeps it.
     */
    private void bindViewClickListener(final K holder) {
        if (mOnItemClickListener == null) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the position is current after inserts and removals;
                // NO_POSITION, as during a removal, is skipped.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        switch (holder.getItemViewType()) {
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                bindLoadMore(holder);
                break;
            default:
                bindViewClickListener(holder);
                convert(holder, getItem(position));
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position, @NonNull List<Object> payloads) {
        int type = holder.getItemViewType();
        // Example: notifyItemChanged(3, payload) reaches onBindViewUiHolder with item 3 and skips
        // the click rebind; with no payload the full bind runs.
        if (payloads.isEmpty() || type == EMPTY_VIEW || type == LOADING_VIEW) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewUiHolder(holder, getItem(position));
        }
    }

    // ---------------------------------------------------------------- listeners

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
