/*
 * Lists help-center articles from a caller-supplied List of HelpCenter.DataBean, showing each
 * article's title, description and formatted add time. Tapping a row opens a web page whose
 * address is the CDN host joined to help_content, titled with the article title. The list is
 * stored by reference, so caller changes appear once the caller notifies the adapter.
 */
package com.jy.hand.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jianyun.baselibrary.helper.DoubleClickHelper;
import com.jy.hand.R;
import com.jy.hand.bean.a9.HelpCenter;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.net.Cofig;

import java.util.List;

public class HelpCenterAdapter extends RecyclerView.Adapter<HelpCenterAdapter.MyViewHolder> {
    private List<HelpCenter.DataBean> list;
    private Activity activity;

    public HelpCenterAdapter(List<HelpCenter.DataBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_help_cenetr, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final HelpCenter.DataBean listsBean = list.get(position);
        holder.mTitle.setText(listsBean.getTitle());
        holder.mContent.setText(listsBean.getHelp_des());
        holder.mTime.setText(DateUtils.timedate(listsBean.getAdd_time()));
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The page is opened only when DoubleClickHelper.isOnDoubleClick returns false for
                // this tap.
                if (!DoubleClickHelper.isOnDoubleClick()){

                    // help_content is appended straight after Cofig.cdns() with no separator
                    // added, so it must already be a path the host can resolve.
                    String url=Cofig.cdns()+listsBean.getHelp_content();
                    DataUtils.web(activity,url,listsBean.getTitle());

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can exist before any data is loaded.
        return list != null ? list.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView mContent;
        TextView mTime;
        View view;

        public MyViewHolder(View view) {
            super(view);
            this.view=view;
            mTitle = (TextView) view.findViewById(R.id.text_title);
            mContent = (TextView) view.findViewById(R.id.text_desc);
            mTime = (TextView) view.findViewById(R.id.text_time);
        }
    }
}
