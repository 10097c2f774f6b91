package com.jy.hand.commom.loadmore;

/**
 * An item that carries a type marker for multi-type lists.
 */
public interface MultiItemEntity {

    /**
     * Each distinct return value stands for one item type in the list.
     */
    int getItemType();
}
