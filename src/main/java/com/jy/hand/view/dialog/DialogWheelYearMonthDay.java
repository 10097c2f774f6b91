/*
 * The constructor stores the year range and builds the dialog in initView. The three NumberPickers
 * are the dialog's only selection state. updateDayRange derives the day wheel's maximum from the
 * current year and month, and runs on every change of either wheel. The getters read the wheels'
 * current values when called and format month and day.
 */
package com.jy.hand.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jy.hand.R;
import com.vondear.rxui.view.dialog.RxDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year, month and day wheels between startYear and endYear, opening on today's date (kept inside
 * that range). Unchecking the day box hides the day wheel, for a year-month choice. The caller
 * wires the sure and cancel views itself.
 */
public class DialogWheelYearMonthDay extends RxDialog {

    private NumberPicker npYear;
    private NumberPicker npMonth;
    private NumberPicker npDay;
    private CheckBox checkBoxDay;
    private TextView tvSure;
    private TextView tvCancle;
    private int startYear;
    private int endYear;

    public DialogWheelYearMonthDay(Context context, int startYear, int endYear) {
        super(context);
        this.startYear = startYear;
        this.endYear = endYear;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_wheel_year_month_day, null);
        npYear = view.findViewById(R.id.np_year);
        npMonth = view.findViewById(R.id.np_month);
        npDay = view.findViewById(R.id.np_day);
        checkBoxDay = view.findViewById(R.id.checkbox_day);
        tvSure = view.findViewById(R.id.tv_sure);
        tvCancle = view.findViewById(R.id.tv_cancle);

        Calendar now = Calendar.getInstance();
        // Today's year is clamped into the range: a later year gives endYear, an earlier one gives
        // startYear.
        int year = Math.max(startYear, Math.min(endYear, now.get(Calendar.YEAR)));

        npYear.setMinValue(startYear);
        npYear.setMaxValue(endYear);
        npYear.setValue(year);
        // Wrapping is off, so the year wheel stops at startYear and endYear instead of jumping
        // from one end to the other. The month wheel keeps NumberPicker's default.
        npYear.setWrapSelectorWheel(false);

        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        npMonth.setValue(now.get(Calendar.MONTH) + 1);

        npDay.setMinValue(1);
        // Year and month must already be set, because updateDayRange reads them.
        updateDayRange();
        // Today's day can exceed the chosen month's length: the 29th of February with a clamped
        // non-leap year becomes 28.
        npDay.setValue(Math.min(now.get(Calendar.DAY_OF_MONTH), npDay.getMaxValue()));

        // One listener serves both wheels, because the number of days depends on both year and
        // month.
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        npYear.setOnValueChangedListener(monthChange);
        npMonth.setOnValueChangedListener(monthChange);

        // Checked before the listener is attached, so the day wheel starts visible without the
        // listener firing. A hidden day wheel keeps its value, and getSelectorDay still returns
        // it.
        checkBoxDay.setChecked(true);
        checkBoxDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                npDay.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        setContentView(view);
    }

    /**
     * Limits the day wheel to the days of the chosen month, e.g. 29 for February 2020.
     */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time and date fields, and day 1 exists in every month, so
        // getActualMaximum measures exactly the chosen month.
        calendar.clear();
        calendar.set(npYear.getValue(), npMonth.getValue() - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The current day is lowered before the range shrinks: day 31 followed by a switch to
        // April gives 30.
        if (npDay.getValue() > max) {
            npDay.setValue(max);
        }
        npDay.setMaxValue(max);
    }

    public TextView getSureView() {
        return tvSure;
    }

    public TextView getCancleView() {
        return tvCancle;
    }

    public CheckBox getCheckBoxDay() {
        return checkBoxDay;
    }

    public int getSelectorYear() {
        // A plain int, not padded like month and day.
        return npYear.getValue();
    }

    /**
     * Two digits, e.g. "03".
     */
    public String getSelectorMonth() {
        // A fixed locale keeps the digits the same whatever the device's language setting.
        return String.format(Locale.CHINA, "%02d", npMonth.getValue());
    }

    /**
     * Two digits, e.g. "09".
     */
    public String getSelectorDay() {
        return String.format(Locale.CHINA, "%02d", npDay.getValue());
    }
}
