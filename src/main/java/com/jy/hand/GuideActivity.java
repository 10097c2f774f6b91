package com.jy.hand;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jy.hand.commom.MyActivity;
import com.jy.hand.commom.MyApplication;
import com.jy.hand.fragment.FragmentYDY;
import com.jy.hand.net.Cofig;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.view.dialog.InitYinsiDialog;
import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the three-page guide on the first launch and until the privacy policy is accepted. Every
 * later launch goes straight on to SplashActivity and closes this screen.
 */
public final class GuideActivity extends MyActivity {
    @BindView(R.id.vp_guide_pager)
    ViewPager mViewPager;
    private ArrayList<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        boolean aBoolean = PreferencesManager.getInstance().getBoolean(Cofig.ISFIRST_OPEN);

        if (!aBoolean || !PreferencesManager.getInstance().getBoolean(Cofig.STARPAGE)) {

            // The flag is saved before the pages are built. A launch that leaves the guide early
            // still counts as the first open.
            PreferencesManager.getInstance().putBoolean(Cofig.ISFIRST_OPEN, true);
            fragments = new ArrayList<>();
            fragments.add(new FragmentYDY(1));
            fragments.add(new FragmentYDY(2));
            fragments.add(new FragmentYDY(3));

            mViewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), fragments));
        } else {
            // On later launches after the policy was accepted, the policy grant is reported and
            // the SDKs are initialised before SplashActivity starts.
            MobSDK.submitPolicyGrantResult(true, null);
            MyApplication.initSDK(MyApplication.getInstance());
            startActivity(SplashActivity.class);
            finish();

        }
        // This check runs after both branches; the guide branch is taken while consent is unset.
        if (!PreferencesManager.getInstance().getBoolean(Cofig.STARPAGE)) {
            InitYinsiDialog.Builder builder = new InitYinsiDialog.Builder(this);
            builder.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {

    }

    class MyAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;

        public MyAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
