/*
 * Group row for an expandable list: a title plus its own list of Level1Item children and an
 * expanded flag. Both the item type and the level are fixed at 0.
 */
package com.jy.hand.bean;

import com.jy.hand.commom.loadmore.IExpandable;
import com.jy.hand.commom.loadmore.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Group row of ExpandableItemAdapter: a title with the Level1Item rows it opens.
 */
public class Level0Item implements MultiItemEntity, IExpandable<Level1Item> {

    public String title;
    /**
     * Starts false, so each new group begins collapsed until setExpanded(true) is called.
     */
    private boolean expanded;
    /**
     * Created empty and never reassigned, so getSubItems() never returns null. It hands out this
     * live list, so callers add children straight into it.
     */
    private List<Level1Item> subItems = new ArrayList<>();

    public Level0Item(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        // ExpandableItemAdapter.TYPE_LEVEL_0
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public List<Level1Item> getSubItems() {
        return subItems;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expand) {
        this.expanded = expand;
    }
}
