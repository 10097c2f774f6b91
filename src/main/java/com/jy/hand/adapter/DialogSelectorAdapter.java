/*
 * Binds rows for a selector dialog in one of two modes. With isSingle equal to 1 a radio button
 * marks the choice; with any other value a check box does. Both read each item's selector flag.
 * Row taps go to a listener set through setOnBranchItemClickListener, and the adapter changes no
 * selection itself, so that listener has to update the items and refresh the list.
 */
package com.jy.hand.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jy.hand.R;
import com.jy.hand.bean.SimpleListItemEntity;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;

public class DialogSelectorAdapter extends BaseQuickAdapter<SimpleListItemEntity, BaseViewHolder> {

    /**
     * 是否是多选 1单选 else多选
     */
    private int isSingle = 1;

    /**
     * The layout passed in must contain the root, name, check box and radio button ids that
     * convert looks up.
     */
    public DialogSelectorAdapter(int layoutResId, int isSingle) {
        super(layoutResId);
        this.isSingle = isSingle;
    }

    private static final String TAG = DialogSelectorAdapter.class.getSimpleName();
    private OnItemClickListener mOnItemClickListener;

    public void setOnBranchItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, SimpleListItemEntity item) {

        RelativeLayout rlBranchItem = helper.getView(R.id.rl_branch_item_root);
        TextView txtTreeName = helper.getView(R.id.txt_tree_name);
        CheckBox cbContact = helper.getView(R.id.cb_contact);
        RadioButton rbContact = helper.getView(R.id.rb_contact);

        rlBranchItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the row is tapped rather than captured at bind
                    // time, so it follows rows moved by inserts or removals above it.
                    mOnItemClickListener.onItemClick(helper.getAdapterPosition());
                }
            }
        });

        txtTreeName.setText(item.getName());
        // In single mode only the radio's checked state is set. The visibility of both controls is
        // left as the layout defines it.
        if (isSingle == 1) {
            rbContact.setChecked(item.isSelector());
        } else {
            cbContact.setVisibility(View.VISIBLE);
            rbContact.setVisibility(View.GONE);
            cbContact.setChecked(item.isSelector());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
