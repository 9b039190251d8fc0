package com.cyravio.camera.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Page fragment: the view of getViewLayoutId() is kept in thisView and set up by initView,
 * initListeners and initData. The first time the page is shown initLoadDate loads its data; each later
 * showing calls onViewResume.
 */
public abstract class BaseFragment extends Fragment {
    protected View thisView;
    private boolean loaded;

    protected abstract int getViewLayoutId();

    protected abstract void initView();

    protected abstract void initListeners();

    protected abstract void initData();

    protected abstract void initLoadDate();

    protected abstract void onViewResume();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        thisView = inflater.inflate(getViewLayoutId(), container, false);
        initView();
        initListeners();
        initData();
        return thisView;
    }

    @Override
    public void onResume() {
        super.onResume();
        onShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onShown();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onShown();
        }
    }

    private void onShown() {
        if (isHidden() || !getUserVisibleHint() || thisView == null) {
            return;
        }
        if (!loaded) {
            loaded = true;
            initLoadDate();
        } else {
            onViewResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }
}
