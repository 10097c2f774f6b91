/*
 * Contract for a list item that has a nesting level and a list of child items that it can expand
 * or collapse.
 */
package com.jy.hand.commom.loadmore;

import java.util.List;

public interface IExpandable<T> {
    int getLevel();

    List<T> getSubItems();

    boolean isExpanded();

    void setExpanded(boolean expand);
}
