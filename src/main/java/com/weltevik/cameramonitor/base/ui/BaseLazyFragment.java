package com.weltevik.cameramonitor.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 通用的base fragment: inflates its root view from getLayoutId; initData and initListeners are
 * called by BaseMvpFragment.onViewCreated.
 */
public abstract class BaseLazyFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Empty hooks; subclasses override only the ones they need.
     */
    protected void initData() {
    }

    protected void initListeners() {
    }
}
