/*
 * Lists feedback entries from FeedBack beans in R.layout.item_feed_back, showing the submit time,
 * a reply status and the content. Tapping a row opens FeedbackDetailActivity for that entry.
 * convert binds the ButterKnife fields to each row before it sets them.
 */
package com.jy.hand.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jy.hand.R;
import com.jy.hand.activity.wode.FeedbackDetailActivity;
import com.jy.hand.bean.a9.FeedBack;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DateUtils;

public class FeedBackAdapter extends BaseQuickAdapter<FeedBack, BaseViewHolder> {
    @BindView(R.id.text_time)
    TextView textTime;


    @BindView(R.id.text_status)
    TextView textStatus;

    @BindView(R.id.text_count)
    TextView textCount;

    public FeedBackAdapter() {
        super(R.layout.item_feed_back);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FeedBack item) {
        ButterKnife.bind(this, helper.itemView);

        // The whole row opens the detail screen and passes the entry's feedback_index as the
        // "feedback_index" extra.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FeedbackDetailActivity.class);
                intent.putExtra("feedback_index", item.getFeedback_index());
                mContext.startActivity(intent);
            }
        });
        textTime.setText(DateUtils.timedate(item.getFeedback_addtime()));
        // A status of exactly "1" shows the unanswered label in red. Any other value shows the
        // answered label in blue.
        if (item.getStatus().equals("1")) {
            textStatus.setText("未回复");
            textStatus.setTextColor(Color.parseColor("#F20000"));
        } else {
            textStatus.setText("已回复");
            textStatus.setTextColor(Color.parseColor("#0055F2"));
        }

        SpannableString spannableString = new SpannableString("反馈内容:" + item.getFeedback_content());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        // The span covers characters 0 to 5, which is exactly the five-character label prefix.
        // Only the label turns gray, and the feedback text keeps the view's own color.
        spannableString.setSpan(foregroundColorSpan, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textCount.setText(spannableString);

    }
}
