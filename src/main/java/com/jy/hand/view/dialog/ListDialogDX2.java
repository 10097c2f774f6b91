/*
 * Single-choice list dialog like ListDialogDX, but it reports the position of the chosen string
 * rather than its text. initview wraps each string in a TestBean, always marks the first one, and
 * shows them through ListAdapterDX in a vertical RecyclerView. Item clicks move the mark and store
 * the position in id, and the sure text passes id to the registered listener. Only the
 * four-argument constructor supplies strings.
 */
package com.jy.hand.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.hand.R;
import com.jy.hand.adapter.ListAdapterDX;
import com.jy.hand.bean.TestBean;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.tools.NoDoubleClickUtils;
import com.vondear.rxui.view.dialog.RxDialog;

import java.util.ArrayList;
import java.util.List;

public class ListDialogDX2 extends RxDialog {
    private OnAddressPickerSureListener mOnAddressPickerSureListener;
    TextView tv_title;
    TextView tv_sure;
    /**
     * Position of the marked item, starting at 0; with an empty list no row exists, but 0 is still
     * reported on sure.
     */
    int id = 0;
    List<String> mList = new ArrayList<>();

    public ListDialogDX2(Context context, int theme) {
        super(context, theme);
        initview();

    }

    public ListDialogDX2(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initview();

    }

    public ListDialogDX2(Context context) {
        super(context);
        initview();

    }

    public ListDialogDX2(Context context, float widthScale, int gravity, List<String> mList) {
        super(context, widthScale, gravity);
        this.mList = new ArrayList<>();
        // Stores the caller's list reference; it must be non-null because initview reads its size
        // next.
        this.mList = mList;
        initview();

    }


    public TextView getTv_title() {
        return tv_title;
    }

    public void setTv_title(String titlee) {
        tv_title.setText(titlee);
    }

    public TextView getTv_sure() {
        return tv_sure;
    }

    public void setTv_sure(String tve) {
        tv_sure.setText(tve);
    }


    private void initview() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_dialog_dx, null);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        final ListAdapterDX mAdapter = new ListAdapterDX();
        mRecyclerView.setAdapter(mAdapter);


        final List<TestBean> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {

            String onebean = mList.get(i);
            TestBean bean = new TestBean(onebean);


            // The first row starts selected, so a sure tap without any item click reports 0.
            if (i == 0) {
                bean.setSelected(true);
                id = 0;

            }

            list.add(bean);
        }
        mAdapter.setNewData(list);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: with three rows and a click on position 2, rows 0 and 1 are cleared,
                // row 2 is marked and id becomes 2; the full redraw then shows the move.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setSelected(true);
                        id = position;

                    } else {
                        list.get(i).setSelected(false);
                    }
                }

                mAdapter.notifyDataSetChanged();

            }
        });

        setContentView(view);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Quick repeat taps caught by NoDoubleClickUtils are dropped; this handler does
                // not dismiss the dialog.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (mOnAddressPickerSureListener != null) {

                    mOnAddressPickerSureListener.onSureClick(id);
                }


            }
        });
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener onAddressPickerSureListener) {
        this.mOnAddressPickerSureListener = onAddressPickerSureListener;
    }

    /**
     * Receives the zero-based position of the marked row in the caller's list.
     */
    public interface OnAddressPickerSureListener {

        void onSureClick(int id);
    }
}
