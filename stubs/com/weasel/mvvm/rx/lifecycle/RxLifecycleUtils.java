/*
 * Stands in for the lifecycle binder of the unserved com.weasel.mvvm library
 * (com.weasel.mvvm.rx.lifecycle.RxLifecycleUtils): binds an Observable to a LifecycleOwner with
 * AutoDispose, so its subscription is disposed when the owner's lifecycle ends.
 */
package com.weasel.mvvm.rx.lifecycle;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

public class RxLifecycleUtils {

    public static <T> ObservableSubscribeProxy<T> bindLifecycle(Observable<T> observable, LifecycleOwner owner) {
        return observable.as(AutoDispose.<T>autoDisposable(AndroidLifecycleScopeProvider.from(owner)));
    }
}
