/*
 * The circular clip path is rebuilt whenever the view's size changes. onDraw applies it around the
 * normal ImageView drawing.
 */
package com.jy.hand.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView clipped to the largest circle that fits its bounds, so any image or placeholder
 * shows round.
 */
public class YLCircleImageView extends AppCompatImageView {

    private final Path clipPath = new Path();

    public YLCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        // Centred, with half the shorter side as radius: a 100×60 view gets centre (50, 30) and
        // radius 30.
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // restoreToCount removes the clip again once the image content has been drawn.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
