/*
 * A LiveData that hands each value set on it to one observer, once. setValue and postValue raise a
 * shared pending flag, and a wrapped observer must clear that flag before it forwards the value.
 * So a late or re-attached observer does not get the old value again.
 */
package com.zaldarex.journeythrough.common;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (hasActiveObservers()) {
            timber.log.Timber.tag("SingleLiveEvent");
            timber.log.Timber.d("Multiple observers registered but only one will be notified of " +
                    "changes.");
        }
        // 包装观察者, 每次设置新值后只通知一次
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                // compareAndSet lets only the first wrapper that runs claim the value.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value);
                }
            }
        });
    }

    @Override
    public void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }
    @Override
    public void postValue(T value){
        pending.set(true);
        super.postValue(value);
    }


}
