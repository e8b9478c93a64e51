/*
 * Concrete fragment with empty hooks that turns on the visibility-driven lifecycle. Its layout id
 * is 0 and its name is the fixed string "SimpleFragment".
 */
package com.zaldarex.journeythrough.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SimpleFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, which reads the flag.
        setLifecycleEnabled(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void prepareView(LayoutInflater mLayoutInflater) {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    public String getFragmentName() {
        return "SimpleFragment";
    }
}
