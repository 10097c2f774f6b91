package com.jy.hand.commom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain list adapter: onHolder binds a row in full, onHolderUI binds it again after
 * notifyItemChanged with a payload. It keeps no context of its own, so subclasses written as
 * inner classes use their outer class's.
 */
public abstract class BaseRecAdapter<T, K extends BaseRecViewHolder> extends RecyclerView.Adapter<K> {

    private List<T> dataList;
    private ViewGroup creatingParent;

    public BaseRecAdapter(List<T> list) {
        this.dataList = list == null ? new ArrayList<T>() : list;
    }

    public abstract void onHolder(K holder, T bean, int position);

    /**
     * Partial rebind for notifyItemChanged(position, payload).
     */
    public abstract void onHolderUI(K holder, T bean, int position);

    /**
     * Builds a row holder, usually around getViewByRes(layout).
     */
    public abstract K onCreateHolder();

    /**
     * Inflates a row layout for the list being filled; only valid inside onCreateHolder.
     */
    public View getViewByRes(@LayoutRes int res) {
        return LayoutInflater.from(creatingParent.getContext()).inflate(res, creatingParent, false);
    }

    public List<T> getData() {
        return dataList;
    }

    /**
     * Replaces the list; null stands for an empty one.
     */
    public void setNewData(List<T> list) {
        this.dataList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        creatingParent = parent;
        return onCreateHolder();
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        onHolder(holder, dataList.get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onHolder(holder, dataList.get(position), position);
        } else {
            onHolderUI(holder, dataList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
