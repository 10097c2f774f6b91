package com.jy.hand.bean.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.hand.R;
import com.jy.hand.tools.MyJzvdStd;

/**
 * Video page of the banner (layout banner_video): the player and the "look" button over it.
 */
public class VideoHolder extends RecyclerView.ViewHolder {

    public MyJzvdStd player;
    public ImageView imageLookUrl;

    public VideoHolder(@NonNull View view) {
        super(view);
        player = view.findViewById(R.id.player);
        imageLookUrl = view.findViewById(R.id.image_look_url);
    }
}
