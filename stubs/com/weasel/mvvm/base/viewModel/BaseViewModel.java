/*
 * Stands in for com.weasel.mvvm.base.viewModel.BaseViewModel of the unserved com.weasel.mvvm
 * library: the base of the app's view models. It is an androidx ViewModel (made by
 * ViewModelProviders) and a LifecycleObserver (added to the owner's Lifecycle), remembers the
 * LifecycleOwner that its requests are bound to, and keeps the running requests by key so that
 * a repeated call can cancel the one still in flight.
 */
package com.weasel.mvvm.base.viewModel;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class BaseViewModel extends ViewModel implements LifecycleObserver {

    private final Map<String, Disposable> disposableMap = new HashMap<>();

    private LifecycleOwner lifecycleOwner;

    public Map<String, Disposable> getDisposableMap() {
        return disposableMap;
    }

    public LifecycleOwner getLifecycleProvider() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
    }
}
