/*
 * Registers a layout per item type and uses it when row holders are built: each row's type comes
 * from the item itself, and the layout registered for that type is inflated for the row, so
 * addItemType has to be called for every type before the first holder is created.
 */
package com.jy.hand.commom.loadmore;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;

import java.util.List;

/**
 * BaseQuickAdapter whose rows choose their layout by item type: each item's getItemType() picks
 * the layout registered for it with addItemType.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    /**
     * Registering the same type again replaces its layout; the map is created on the first
     * registration.
     */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // An unregistered type reads as 0 from the SparseIntArray, not as an error.
        return createBaseViewHolder(parent, layouts.get(viewType));
    }
}
