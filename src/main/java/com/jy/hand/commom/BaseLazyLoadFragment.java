package com.jy.hand.commom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * ViewPager page that inflates setView(), binds ButterKnife and calls initEvent(View) when its
 * view is created, and defers onLazyLoad() to the first time the page is shown. Visibility comes
 * from setUserVisibleHint.
 */
public abstract class BaseLazyLoadFragment extends Fragment {

    protected Context mContext;

    private boolean isViewCreated;
    private boolean isLoaded;
    private boolean isFragmentVisible;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(setView(), container, false);
        ButterKnife.bind(this, rootView);
        initEvent(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // The hint may have arrived before the view existed.
        if (getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            dispatchVisible(isVisibleToUser);
        }
    }

    private void dispatchVisible(boolean visible) {
        if (visible && !isLoaded) {
            isLoaded = true;
            onLazyLoad();
        }
        if (visible != isFragmentVisible) {
            isFragmentVisible = visible;
            onFragmentVisibleChange(visible);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view is set up again and loads again on its first show.
        isViewCreated = false;
        isLoaded = false;
        isFragmentVisible = false;
    }

    /**
     * The layout of this page.
     */
    protected abstract int setView();

    /**
     * Sets up the freshly inflated view.
     */
    protected abstract void initEvent(View rootView);

    /**
     * Loads the page's data, once per view, when the page is first shown.
     */
    protected abstract void onLazyLoad();

    /**
     * Called with true when the page is shown and with false when it is hidden again.
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
