/*
 * Hosts three child pages in a ViewPager, switched by three tab labels whose text color marks the
 * selected page. The pages and adapter are built the first time the fragment becomes visible, and
 * each time it becomes visible again, only the current page's data() is called; hiding the
 * fragment releases all Jzvd videos. The field number holds the selected page and is updated by
 * both the page-change listener and the tab clicks. Tapping the second tab while it is already
 * selected opens a city picker. A picked city becomes that tab's label, is saved in preferences,
 * and the second page is reset and reloaded.
 */
package com.jy.hand.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.jy.hand.R;
import com.jy.hand.activity.index.ScreenActivity;
import com.jy.hand.commom.BaseLazyLoadFragment;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.tools.PreferencesManager;
import com.orhanobut.logger.Logger;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class FragmentSY extends BaseLazyLoadFragment {

    /**
     * Child pages in tab order 0, 1, 2; while it is still null, onFragmentVisibleChange knows the
     * pages and adapter have not been built yet.
     */
    private List<Fragment> fragments;
    FragmentSY_SPTJ fragmentSY_sptj;
    FragmentSY_SPDQ fragmentSY_spdq;
    FragmentSY_SPGZ fragmentSY_spgz;
    /**
     * Selected page index, 0 to 2, read by the visibility handler and written by the page listener
     * and tab clicks.
     */
    int number = 0;
    ViewGroup.LayoutParams lp;
    /**
     * Default located city for the picker; selectAddress only adds a located entry when couny is
     * non-empty.
     */
    private   String city="郑州", couny="河南", longitude="113.769276", latitude="34.740147";
    MyAdapter mAdapter;
    @BindView(R.id.taber)
    LinearLayout mTaber;
    @BindView(R.id.tab_item1)
    TextView tabItem1;
    @BindView(R.id.tab_item2)
    TextView tabItem2;
    @BindView(R.id.tab_item3)
    TextView tabItem3;
    @BindView(R.id.slidingViewPager)
    ViewPager mViewPager;
    private List<HotCity> hotCities;
    /**
     * Passed on to the second page's constructor in initData; the no-arg constructor leaves it
     * true.
     */
    boolean isAutoPlay = true;
    private int index;
    private String TAG = "FragmentSY";

    public FragmentSY() {

    }

    public FragmentSY(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    @Override
    public void initEvent(View rootView) {

    }

    @Override
    protected int setView() {
        return R.layout.fragment_fx;
    }

    @Override
    public void onLazyLoad() {

        // Hot-city list for the picker, rebuilt on each lazy load; selectAddress reads it, so this
        // must run before the picker is opened.
        hotCities = new ArrayList<>();
        hotCities.add(new HotCity("北京", "北京", "101010100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("深圳", "广东", "101280601"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        Logger.d(isVisible);
        if (isVisible) {
            MyLogin.e(TAG,"number===="+number);
            // The first visible change builds the pages, so the switch below can call data() on
            // fields that now exist.
            if (fragments == null) {
                initData();
            }
            // Refreshes only the page that is currently shown; a number outside 0 to 2 refreshes
            // nothing.
            switch (number) {
                case 0:
                    fragmentSY_sptj.data();
                    break;
                case 1:
                    fragmentSY_spdq.data();
                    break;
                case 2:
                    fragmentSY_spgz.data();
                    break;
            }
        } else {
            // Stops any playing video when the fragment is hidden.
            Jzvd.releaseAllVideos();
        }

    }

    private void initData() {
        //fragments
        fragments = new ArrayList<>();
        fragmentSY_sptj = new FragmentSY_SPTJ();
        fragmentSY_spdq = new FragmentSY_SPDQ(isAutoPlay);
        fragmentSY_spgz = new FragmentSY_SPGZ();
        fragments.add(fragmentSY_sptj);
        fragments.add(fragmentSY_spdq);
        fragments.add(fragmentSY_spgz);
        // setAdapter
        mAdapter = new MyAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        // Opens on the page in number, which is 0 unless a tab was chosen before the pager was
        // built.
        mViewPager.setCurrentItem(number);
        // A limit of 3 pages on each side is more than the two other pages, so none of the three
        // is destroyed while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps number in step with swipes so the next visibility refresh reloads the page
                // that is actually shown.
                number = i;
                switch (number) {
                    case 0:
                        tabItem1.setTextColor(getActivity().getColor(R.color.white));
                        tabItem2.setTextColor(getActivity().getColor(R.color.white0_5));
                        tabItem3.setTextColor(getActivity().getColor(R.color.white0_5));
                        break;
                    case 1:
                        tabItem1.setTextColor(getActivity().getColor(R.color.white0_5));
                        tabItem2.setTextColor(getActivity().getColor(R.color.white));
                        tabItem3.setTextColor(getActivity().getColor(R.color.white0_5));
                        break;
                    case 2:
                        tabItem1.setTextColor(getActivity().getColor(R.color.white0_5));
                        tabItem2.setTextColor(getActivity().getColor(R.color.white0_5));
                        tabItem3.setTextColor(getActivity().getColor(R.color.white));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick({R.id.tab_item1, R.id.tab_item2, R.id.tab_item3, R.id.tv_rz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_item1:
                // Tapping the tab that is already selected does nothing for the first and third
                // tabs.
                if (number != 0) {
                    number = 0;
                    mViewPager.setCurrentItem(0);
                    tabItem1.setTextColor(getActivity().getColor(R.color.white));
                    tabItem2.setTextColor(getActivity().getColor(R.color.white0_5));
                    tabItem3.setTextColor(getActivity().getColor(R.color.white0_5));
                }
                break;
            case R.id.tab_item2:
                if (number != 1) {
                    number = 1;
                    mViewPager.setCurrentItem(1);
                    tabItem1.setTextColor(getActivity().getColor(R.color.white0_5));
                    tabItem2.setTextColor(getActivity().getColor(R.color.white));
                    tabItem3.setTextColor(getActivity().getColor(R.color.white0_5));
                } else {
                    Jzvd.releaseAllVideos();
                    selectAddress();
                }

                break;
            case R.id.tab_item3:
                if (number != 2) {
                    number = 2;
                    mViewPager.setCurrentItem(2);
                    tabItem1.setTextColor(getActivity().getColor(R.color.white0_5));
                    tabItem2.setTextColor(getActivity().getColor(R.color.white0_5));
                    tabItem3.setTextColor(getActivity().getColor(R.color.white));
                }

                break;
            case R.id.tv_rz:
                // tv_rz leaves the pager and opens ScreenActivity.
                mContext.startActivity(new Intent(mContext, ScreenActivity.class));
                break;
        }
    }

    private void selectAddress() {
        LocatedCity locatedCity = null;
        if (!TextUtils.isEmpty(couny)) {
            locatedCity = new LocatedCity(city, couny, "101210101");
        }
        // The builder calls are chained and show() comes last, so the located city, hot cities and
        // listener are all in place before the picker appears.
        CityPicker.getInstance()
                .setFragmentManager(getFragmentManager())
                .enableAnimation(true)
                .setLocatedCity(locatedCity)
                .setHotCities(hotCities)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        // A null pick changes nothing; otherwise the city name becomes the second
                        // tab's label.
                        if (data != null) {
                            tabItem2.setText(data.getName());
                            // The pick only reaches the second page after initData has created it.
                            // The name is copied to that page's city field and saved under
                            // Cofig.CITY2 before the page is reloaded.
                            if (fragmentSY_spdq != null) {
                                fragmentSY_spdq.city = data.getName();
                                PreferencesManager.getInstance().putString(Cofig.CITY2,data.getName());
                                updataRedShow();
                            }
                        }
                    }

                    @Override
                    public void onLocate() {
                        //如果你不能在这个方法中获取地址的话，那么就应该先在外面获取好地址，然后通过 locateComplete 方法返回给选择器,实现定位功能
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //定位成功后回调定位城市
                                CityPicker.getInstance().locateComplete(new LocatedCity("郑州", "河南", "101280601"), 132);
                            }
                        }, 2000);
                    }
                })
                .show();
    }

    /**
     * Reloads the second page from scratch: it clears isLoad, resets page to 1 and empties list
     * before data(), so the new city's results replace the old ones instead of being appended.
     */
    public void updataRedShow() {

        if (fragmentSY_spdq != null) {
            fragmentSY_spdq.isLoad = false;
            fragmentSY_spdq.page = 1;
            fragmentSY_spdq.list.clear();
            fragmentSY_spdq.data();
        }
    }

    /**
     * Pager adapter over the fixed page list; position i returns fragments.get(i), and the count
     * is the list size, 3 here.
     */
    class MyAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;

        public MyAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


}
