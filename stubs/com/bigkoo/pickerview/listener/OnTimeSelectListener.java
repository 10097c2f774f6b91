/*
 * Stand-in for OnTimeSelectListener (com.bigkoo.pickerview.listener): a small working replacement; told the chosen
 * date and the picker view it came from.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
