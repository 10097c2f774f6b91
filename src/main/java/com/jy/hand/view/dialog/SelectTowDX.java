/*
 * Shows a two-column picker. The left column lists the value of each Type2Bean in mList, and the
 * right column lists the children of the entry at selectId. A tap on the left moves the selection
 * and rebuilds the right column. A tap on the right reports "parent-child" to the listener. Only
 * the constructor that takes a list fills mList; the others leave it empty, so both columns stay
 * blank.
 */
package com.jy.hand.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.hand.R;
import com.jy.hand.adapter.ListAdapterSelectTowDX;
import com.jy.hand.bean.TestBean;
import com.jy.hand.bean.a9.MatingInformation;
import com.jy.hand.commom.BaseQuickAdapter;
import com.vondear.rxui.view.dialog.RxDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectTowDX extends RxDialog {

    /**
     * mAdapter drives the left column and mAdapter2 the right column.
     */
    private ListAdapterSelectTowDX mAdapter;
    private ListAdapterSelectTowDX mAdapter2;
    private SelectTowDX.OnAddressPickerSureListener mOnAddressPickerSureListener;
    /**
     * Index into mList of the highlighted left entry. The right column and the reported parent
     * value are both read from it.
     */
    private int selectId = 0;
    /**
     * Never null. The constructor taking a list replaces it before initview runs.
     */
    List<MatingInformation.DataBean.Type2Bean> mList = new ArrayList<>();

    public SelectTowDX(Context context) {
        super(context);
        initview();
    }

    /**
     * mList is assigned before initview because initview reads it at once; the caller's list
     * object is kept, not copied.
     */
    public SelectTowDX(Context context, float widthScale, int gravity, List<MatingInformation.DataBean.Type2Bean> list) {
        super(context, widthScale, gravity);
        mList = list;
        initview();
    }

    public SelectTowDX(Context context, int themeResId) {
        super(context, themeResId);
        initview();
    }

    public SelectTowDX(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initview();
    }


    private void initview() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_dialog_select_two, null);
        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        RecyclerView recyclerviewRight = view.findViewById(R.id.recyclerview_right);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerviewRight.setLayoutManager(manager1);
        recyclerview.setHasFixedSize(true);
        recyclerviewRight.setHasFixedSize(true);

        mAdapter = new ListAdapterSelectTowDX();
        mAdapter2 = new ListAdapterSelectTowDX();
        recyclerview.setAdapter(mAdapter);
        recyclerviewRight.setAdapter(mAdapter2);
        // Built in the same order as mList, so a left-row position is also the mList index stored
        // in selectId.
        List<TestBean> list = new ArrayList<>();
        // The first entry starts selected so the right column shows its children. showRight is
        // skipped when mList is empty, because it reads index selectId.
        for (int i = 0; i < mList.size(); i++) {
            String value = mList.get(i).getValue();
            TestBean testBean = new TestBean(value);
            if (i == 0) {
                testBean.setSelected(true);
                selectId = 0;
            }
            list.add(testBean);
        }
        if (!mList.isEmpty()) {
            showRight();
        }
        mAdapter.setNewData(list);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every other row so exactly one left entry stays selected. selectId is
                // updated before showRight reads it.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        //选中
                        list.get(i).setSelected(true);
                        selectId = position;
                    } else {
                        //非选中
                        list.get(i).setSelected(false);
                    }
                }
                showRight();
                // The left column is redrawn after the right one is rebuilt, so the highlight
                // moves to the tapped row.
                mAdapter.notifyDataSetChanged();

            }
        });

        setContentView(view);
    }

    /**
     * Rebuilds the right column from the children of mList at selectId and installs a new click
     * listener on each call. That listener reads selectId when a row is tapped: parent value "A"
     * and child "x" report "A-x".
     */
    private void showRight() {

        List<TestBean> list2 = new ArrayList<>();

        for (int j = 0; j < mList.get(selectId).getChildren().size(); j++) {
            String value2 = mList.get(selectId).getChildren().get(j).getValue();
            TestBean testBean2 = new TestBean(value2);
            list2.add(testBean2);
        }
        mAdapter2.setNewData(list2);
        mAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnAddressPickerSureListener != null) {
                    mOnAddressPickerSureListener.onSureClick(mList.get(selectId).getValue() + "-" + mAdapter2.getData().get(position).getName());
                }
            }
        });
    }

    /**
     * Only one listener is held. Right-column taps report nothing while it is null.
     */
    public void setOnAddressPickerSure(OnAddressPickerSureListener onAddressPickerSureListener) {
        this.mOnAddressPickerSureListener = onAddressPickerSureListener;
    }


    public interface OnAddressPickerSureListener {
        void onSureClick(String address);
    }
}
