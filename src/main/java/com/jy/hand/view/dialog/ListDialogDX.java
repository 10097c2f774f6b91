/*
 * Single-choice list dialog that reports the chosen string. The caller passes the strings and a
 * starting index. initview wraps each string in a TestBean, marks the one at that index, and shows
 * them in a vertical RecyclerView through ListAdapterDX. Item clicks move the mark and update the
 * shared title field, and the sure text passes title to the registered listener. Only the
 * five-argument constructor supplies strings, so the other constructors show an empty list.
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

public class ListDialogDX extends RxDialog {
    private OnAddressPickerSureListener mOnAddressPickerSureListener;
    TextView tv_title;
    TextView tv_sure;
    /**
     * Text of the currently marked item; it stays empty when no item is marked, so the listener
     * then gets an empty string.
     */
    String title = "";
    List<String> mList = new ArrayList<>();
    /**
     * Index of the item marked at start; an index outside 0..size-1 marks nothing.
     */
    int select = 0;


    public ListDialogDX(Context context, int theme) {
        super(context, theme);
        initview();

    }

    public ListDialogDX(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initview();

    }

    public ListDialogDX(Context context) {
        super(context);
        initview();

    }

    public ListDialogDX(Context context, float widthScale, int gravity, List<String> mList, int select) {
        super(context, widthScale, gravity);
        this.mList = new ArrayList<>();
        // Keeps the caller's list itself, not a copy; it must be non-null because initview calls
        // size() on it right after.
        this.mList = mList;
        this.select = select;
        initview();

    }


    public TextView getTv_title() {
        return tv_title;
    }

    /**
     * Writes to the view found in initview, which every constructor runs, so it works on any
     * constructed instance.
     */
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


            // Example: strings [A, B, C] with select 1 mark B and set title to B before anything
            // is clicked.
            if (i == select) {
                bean.setSelected(true);
                title = onebean;

            }

            list.add(bean);
        }
        mAdapter.setNewData(list);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every other mark so at most one item is selected, then redraws the whole
                // list because two rows can change at once.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setSelected(true);
                        title = list.get(i).getName();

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

                // Repeated taps judged too quick by NoDoubleClickUtils are ignored; this handler
                // does not dismiss the dialog.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (mOnAddressPickerSureListener != null) {

                    mOnAddressPickerSureListener.onSureClick(title);
                }


            }
        });
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener onAddressPickerSureListener) {
        this.mOnAddressPickerSureListener = onAddressPickerSureListener;
    }

    public interface OnAddressPickerSureListener {

        void onSureClick(String title);
    }
}
