package com.jy.hand.commom;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment for a ViewPager page whose visibility comes from setUserVisibleHint. Subclasses build
 * their own view in onCreateView and get onFragmentFirstVisible once, the first time the page is
 * shown with its view created, and onFragmentVisibleChange on every show and hide after that.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    private View rootView;
    private boolean isFirstVisible = true;
    private boolean isFragmentVisible;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The hint may have been set before the view existed; the callbacks wait until now.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                dispatchVisible();
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        if (isVisibleToUser) {
            dispatchVisible();
        } else if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    private void dispatchVisible() {
        if (isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
        isFragmentVisible = true;
        onFragmentVisibleChange(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view starts the cycle again, without a second first-visible call.
        rootView = null;
        isFragmentVisible = false;
    }

    /**
     * Called once, the first time this page is shown.
     */
    protected abstract void onFragmentFirstVisible();

    /**
     * Called with true each time this page is shown and with false when it is hidden again.
     */
    protected abstract void onFragmentVisibleChange(boolean isVisible);
}
