package com.jy.hand.commom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for BaseRecAdapter; subclasses find their own views.
 */
public abstract class BaseRecViewHolder extends RecyclerView.ViewHolder {

    public BaseRecViewHolder(View itemView) {
        super(itemView);
    }
}
