/*
 * Multi-type adapter for a two-level list: level-0 rows show a group title and level-1 rows show
 * an entry name. Tapping a level-1 entry starts ActivityTS with the entry's dishes_id as
 * complain_style and the type string given at construction.
 */
package com.jy.hand.adapter;

import android.content.Intent;
import android.view.View;

import com.jy.hand.R;
import com.jy.hand.activity.index.ActivityTS;
import com.jy.hand.bean.Level0Item;
import com.jy.hand.bean.Level1Item;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.commom.loadmore.BaseMultiItemQuickAdapter;
import com.jy.hand.commom.loadmore.MultiItemEntity;

import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Each item must report view type 0 or 1 and be a Level0Item or a Level1Item to match, because
     * convert casts according to the view type.
     */
    public ExpandableItemAdapter(List<MultiItemEntity> data, String type) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
        this.type = type;
    }

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    private String type;

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level0Item lv0 = (Level0Item) item;
                holder.setText(R.id.title, lv0.title);
                break;
            case TYPE_LEVEL_1:
                final Level1Item lv1 = (Level1Item) item;
                holder.setText(R.id.name, lv1.dishes_name);


                // The listener is set again on each bind, so it refers to this row's entry. For
                // example, dishes_id 5 in an adapter built with type "x" starts ActivityTS with
                // complain_style 5 and type "x".
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent t = new Intent(mContext, ActivityTS.class);
                        t.putExtra("complain_style", lv1.dishes_id);
                        t.putExtra("type", type);
                        mContext.startActivity(t);
                    }
                });
                break;
        }
    }
}
