/*
 * Binds a list of question rows in a RecyclerView: each row shows its 1-based number, a title and
 * HTML-formatted content that expands or collapses when the header is tapped. onCreateViewHolder
 * inflates the row layout and MyViewHolder caches its views once. onBindViewHolder then fills the
 * text, sets the starting expanded state from the position and installs the toggle listener. The
 * toggle and the starting state both call animationIvOpen and animationIvClose, so the arrow icon
 * stays in step with whether the content is shown.
 */
package com.jy.hand.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.hand.R;
import com.jy.hand.bean.QuestionBenan;
import com.jy.hand.helper.MyLogin;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.MyViewHolder> {
    /**
     * Holds the caller's list reference, so the caller must notify the adapter after changing it;
     * a null list is allowed and shows as zero rows.
     */
    private List<QuestionBenan.DataBean> list;
    private Activity activity;



    public QuestionAdapter(List<QuestionBenan.DataBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against parent with attachToRoot false, so the row gets the parent's layout
        // params and RecyclerView attaches it itself.
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_comment_question, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        QuestionBenan.DataBean dataBean = list.get(position);

        holder.mTex.setText(dataBean.getTitle());
        // Evaluated left to right as (position + 1) + "", so position 2 shows "3" rather than
        // "21".
        holder.mIndex.setText(position + 1 + "");
        Spanned body;
        // Html.fromHtml with a flags argument exists only from API 24 (N); FROM_HTML_MODE_LEGACY
        // matches the output of the older one-argument call used below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
             body = Html.fromHtml(dataBean.getContent(), Html.FROM_HTML_MODE_LEGACY);
        } else {
             body = Html.fromHtml(dataBean.getContent());
        }
        holder.mContent.setText(body);
        MyLogin.e("显示的数据" + body);
        // The expanded state lives only in the content view's visibility and is reset on every
        // bind: row 0 opens and all other rows close, so a row the user toggled returns to this
        // default when it is rebound after scrolling.
        if (position == 0) {
            holder.mContent.setVisibility(View.VISIBLE);
            animationIvOpen(holder.mImage);
        } else {
            holder.mContent.setVisibility(View.GONE);
            animationIvClose(holder.mImage);
        }
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        holder.mContent.measure(w, h);
        int height = holder.mContent.getMeasuredHeight();

        // A new listener replaces the previous one on each bind; it reads the current visibility
        // at click time, so repeated taps alternate between open and closed.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.mContent.getVisibility() == View.GONE) {
                    holder.mContent.setVisibility(View.VISIBLE);
                    animationIvOpen(holder.mImage);
                } else {
                    holder.mContent.setVisibility(View.GONE);
                    animationIvClose(holder.mImage);
                }
            }
        });
    }

    /**
     * 图标旋转到90度
     */
    private void animationIvOpen(View view) {
        // Pivots at the icon's centre (0.5 of its own width and height); setFillAfter keeps the
        // 90-degree end state drawn after the 100 ms run, because a view animation does not change
        // the view's real rotation.
        RotateAnimation am = new RotateAnimation(0f, 90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        am.setFillAfter(true);
        am.setDuration(100);
        view.startAnimation(am);
    }

    /**
     * 图标旋转回0度
     */
    private void animationIvClose(View view) {
        // Always starts from 90 degrees, so closing an icon that is already drawn at 0 shows it
        // jump to 90 and then turn back to 0.
        RotateAnimation am1 = new RotateAnimation(90f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        am1.setFillAfter(true);
        am1.setDuration(100);
        view.startAnimation(am1);
    }

    /**
     * 展开动画
     */
    private void animateOpen(final View view, int height) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(view, 0, height);
        animator.start();
    }


    /**
     * 关闭动画
     */
    private void animateClose(final View view) {
        int origHeight = view.getHeight();

        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * 创建动画效果
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so an adapter made before data arrives shows an empty list
        // instead of failing.
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the row's views once per inflated layout; RecyclerView reuses the holder across
     * positions, so onBindViewHolder must reset every view it changes.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mIndex, mTex, mContent;
        View view;
        ImageView mImage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mIndex = itemView.findViewById(R.id.tv_bs);
            mTex = itemView.findViewById(R.id.text);
            mContent = itemView.findViewById(R.id.text_count);
            // Tapping this header view toggles the row, not the whole item view.
            view = itemView.findViewById(R.id.relative);
            mImage = itemView.findViewById(R.id.image_black);
        }
    }
}
