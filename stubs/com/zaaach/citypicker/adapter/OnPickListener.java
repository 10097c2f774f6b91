/*
 * Stand-in for OnPickListener (com.zaaach.citypicker.adapter): a small working replacement. onPick gets the row and
 * city chosen; onLocate is asked for the located city when the picker has none (answer with
 * CityPicker.locateComplete).
 */
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate();
}
