/*
 * Stand-in for OnSelectListener (com.lxj.xpopup.interfaces): a small working replacement; told the position and text
 * of the chosen list entry.
 */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
