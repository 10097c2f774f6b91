/*
 * Stand-in for CityPicker (com.zaaach.citypicker): a small working replacement. show() opens a list dialog of the
 * located city, the hot cities and the municipalities and provincial capitals; a tap hands the city to the
 * OnPickListener and closes it. Without a located city it asks onLocate and shows "定位中" until locateComplete.
 */
package com.zaaach.citypicker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public final class CityPicker {
    /** The state locateComplete is given when the location succeeded. */
    private static final int LOCATE_SUCCESS = 132;

    private static final String[][] CITIES = {
            {"北京", "北京"}, {"上海", "上海"}, {"天津", "天津"}, {"重庆", "重庆"},
            {"石家庄", "河北"}, {"太原", "山西"}, {"呼和浩特", "内蒙古"}, {"沈阳", "辽宁"}, {"长春", "吉林"},
            {"哈尔滨", "黑龙江"}, {"南京", "江苏"}, {"杭州", "浙江"}, {"合肥", "安徽"}, {"福州", "福建"},
            {"南昌", "江西"}, {"济南", "山东"}, {"郑州", "河南"}, {"武汉", "湖北"}, {"长沙", "湖南"},
            {"广州", "广东"}, {"南宁", "广西"}, {"海口", "海南"}, {"成都", "四川"}, {"贵阳", "贵州"},
            {"昆明", "云南"}, {"拉萨", "西藏"}, {"西安", "陕西"}, {"兰州", "甘肃"}, {"西宁", "青海"},
            {"银川", "宁夏"}, {"乌鲁木齐", "新疆"}, {"香港", "香港"}, {"澳门", "澳门"}, {"台北", "台湾"},
    };

    private static final CityPicker INSTANCE = new CityPicker();

    private FragmentManager fragmentManager;
    private boolean animation;
    private LocatedCity locatedCity;
    private String locateText;
    private List<HotCity> hotCities = new ArrayList<>();
    private OnPickListener listener;
    private PickerDialog dialog;

    private CityPicker() {
    }

    public static CityPicker getInstance() {
        return INSTANCE;
    }

    public CityPicker setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Slides the dialog in from the bottom. */
    public CityPicker enableAnimation(boolean enable) {
        this.animation = enable;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity locatedCity) {
        this.locatedCity = locatedCity;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> hotCities) {
        // A null list leaves no hot-city rows in this stub, while the library falls back to its
        // own built-in set of hot cities.
        this.hotCities = hotCities != null ? hotCities : new ArrayList<HotCity>();
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        locateText = locatedCity == null ? "定位中..." : null;
        dialog = new PickerDialog();
        dialog.show(fragmentManager, "CityPicker");
        if (locatedCity == null && listener != null) {
            listener.onLocate();
        }
    }

    /** The answer to onLocate: on success the located city shows at the top of the open picker. */
    public void locateComplete(LocatedCity city, int state) {
        if (state == LOCATE_SUCCESS && city != null) {
            locatedCity = city;
            locateText = null;
        } else {
            locateText = "定位失败";
        }
        if (dialog != null) {
            dialog.refresh();
        }
    }

    /** The rows: the located city (or its state), the hot cities, then the fixed list. */
    private List<City> rows() {
        List<City> rows = new ArrayList<>();
        rows.add(locatedCity);
        rows.addAll(hotCities);
        // This stub offers only the fixed cities above, with empty codes, where the library shows
        // a full alphabetical city list with an index bar and a search box.
        for (String[] c : CITIES) {
            rows.add(new City(c[0], c[1], ""));
        }
        return rows;
    }

    private List<String> labels(List<City> rows) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            City c = rows.get(i);
            if (i == 0) {
                labels.add("定位城市：" + (c != null && locateText == null ? c.getName() : locateText));
            } else if (i <= hotCities.size()) {
                labels.add("热门城市：" + c.getName());
            } else {
                labels.add(c.getName());
            }
        }
        return labels;
    }

    public static final class PickerDialog extends DialogFragment {
        private ArrayAdapter<String> adapter;
        private List<City> rows;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final CityPicker picker = INSTANCE;
            rows = picker.rows();
            adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, picker.labels(rows));
            ListView list = new ListView(requireContext());
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    City city = rows.get(position);
                    if (city == null) {
                        return;
                    }
                    if (picker.listener != null) {
                        picker.listener.onPick(position, city);
                    }
                    dismissAllowingStateLoss();
                }
            });
            AlertDialog dialog = new AlertDialog.Builder(requireContext()).setTitle("选择城市").setView(list).create();
            Window window = dialog.getWindow();
            if (window != null) {
                // The dialog sits at the bottom at content height, unlike the library's picker,
                // which fills the screen.
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (picker.animation) {
                    // A platform animation takes the place of the library's own slide-in animation
                    // style.
                    window.setWindowAnimations(android.R.style.Animation_InputMethod);
                }
            }
            return dialog;
        }

        void refresh() {
            if (adapter != null) {
                rows = INSTANCE.rows();
                adapter.clear();
                adapter.addAll(INSTANCE.labels(rows));
            }
        }
    }
}
