/*
 * Marks entities of a caller-supplied list from a list dialog anchored at the bottom of the
 * screen, in single or multi mode. The setters only store values, and showSelectorDialog reads
 * them when it opens the dialog. The adapter shows the same list object, and the click handler
 * edits the entities' selector flags in place. A snapshot of the flags taken on opening is written
 * back by the dismiss listener unless the sure button has set the confirmed flag first.
 */
package com.jy.hand.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.hand.R;
import com.jy.hand.adapter.DialogSelectorAdapter;
import com.jy.hand.bean.SimpleListItemEntity;
import com.vondear.rxui.view.dialog.RxDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the tag selector dialog:
 * DialogHelper.create(activity).setIsProcessVariable("2").setSelectorData(list)
 * .setSelectorListener(listener).showSelectorDialog().
 * Rows are marked on the caller's own entities; confirming reports the selected ones, and
 * cancelling puts the marks back as they were when the dialog opened.
 */
public class DialogHelper {

    /**
     * Used both to build the RxDialog and to inflate its layout.
     */
    private final Context context;
    /**
     * "1" picks a single row; any other value, e.g. "2", allows several.
     */
    private String isProcessVariable = "1";
    /**
     * Never null once setSelectorData has run. With the default empty list the dialog opens with
     * no rows, and confirming reports an empty list.
     */
    private List<SimpleListItemEntity> selectorData = new ArrayList<>();
    /**
     * May stay null; confirming then only closes the dialog.
     */
    private OnHelperSelectorListener selectorListener;

    private DialogHelper(Context context) {
        this.context = context;
    }

    public static DialogHelper create(Context context) {
        return new DialogHelper(context);
    }

    public DialogHelper setIsProcessVariable(String isProcessVariable) {
        this.isProcessVariable = isProcessVariable;
        return this;
    }

    /**
     * Keeps the caller's list, so the marks set in the dialog stay on its entities.
     */
    public DialogHelper setSelectorData(List<SimpleListItemEntity> selectorData) {
        // A null list becomes a fresh empty one, so showSelectorDialog can call size and iterate
        // without null checks.
        this.selectorData = selectorData == null ? new ArrayList<SimpleListItemEntity>() : selectorData;
        return this;
    }

    public DialogHelper setSelectorListener(OnHelperSelectorListener selectorListener) {
        this.selectorListener = selectorListener;
        return this;
    }

    public void showSelectorDialog() {
        // The mode is read once here, so calling setIsProcessVariable while a dialog is open does
        // not change it.
        final boolean single = "1".equals(isProcessVariable);
        // Marks as they were on opening, restored when the dialog is left without confirming.
        final boolean[] before = new boolean[selectorData.size()];
        for (int i = 0; i < selectorData.size(); i++) {
            before[i] = selectorData.get(i).isSelector();
        }

        final RxDialog dialog = new RxDialog(context, 1.0f, Gravity.BOTTOM);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_helper_selector, null);
        RecyclerView recycler = view.findViewById(R.id.recycler_selector);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSure = view.findViewById(R.id.tv_sure);

        // The adapter gets 1 in single mode and 2 otherwise, mirroring the mode flag.
        final DialogSelectorAdapter adapter = new DialogSelectorAdapter(R.layout.item_dialog_selector, single ? 1 : 2);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(adapter);
        // The adapter shows this very list, so the flag changes made below appear after
        // notifyDataSetChanged without any copying.
        adapter.setNewData(selectorData);
        adapter.setOnBranchItemClickListener(new DialogSelectorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions outside the list are ignored, so get never throws here.
                if (position < 0 || position >= selectorData.size()) {
                    return;
                }
                SimpleListItemEntity item = selectorData.get(position);
                // In single mode every flag is cleared and the clicked one set, so tapping the
                // selected row keeps it selected. In multi mode the row toggles.
                if (single) {
                    for (SimpleListItemEntity entity : selectorData) {
                        entity.setSelector(false);
                    }
                    item.setSelector(true);
                } else {
                    item.setSelector(!item.isSelector());
                }
                // The whole list is refreshed because in single mode any row may have changed.
                adapter.notifyDataSetChanged();
            }
        });

        // A one-element array lets the anonymous listeners share a writable flag. Only the sure
        // button sets it.
        final boolean[] confirmed = {false};
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Runs for every dismissal except a confirmed one, including the cancel button.
                // The bound on size keeps the loop in range if the list has shrunk since opening.
                if (!confirmed[0]) {
                    for (int i = 0; i < before.length && i < selectorData.size(); i++) {
                        selectorData.get(i).setSelector(before[i]);
                    }
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SimpleListItemEntity> selected = new ArrayList<>();
                for (SimpleListItemEntity entity : selectorData) {
                    if (entity.isSelector()) {
                        selected.add(entity);
                    }
                }
                // Set before dismiss, so the dismiss listener leaves the confirmed marks in place.
                confirmed[0] = true;
                dialog.dismiss();
                if (selectorListener != null) {
                    // Called after the dialog is closed. The list is empty when nothing is marked,
                    // for example in single mode when no row was selected on opening and none was
                    // tapped.
                    selectorListener.getSelectorPosition(selected);
                }
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Receives the selected entities, in list order, when the dialog is confirmed.
     */
    public interface OnHelperSelectorListener {
        void getSelectorPosition(List<SimpleListItemEntity> simpleListItemEntities);
    }
}
