/*
 * Looks up the view with id image once, in the constructor, and keeps it in a public field so
 * binding code can set the picture without another search.
 */
package com.jy.hand.bean.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.hand.R;

/**
 * Image page of the banner (layout banner_image).
 */
public class ImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public ImageHolder(@NonNull View view) {
        super(view);
        this.imageView = view.findViewById(R.id.image);
    }
}
