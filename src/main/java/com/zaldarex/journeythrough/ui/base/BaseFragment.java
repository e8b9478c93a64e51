/*
 * Base for the app's fragments: it inflates the subclass's layout, binds views with ButterKnife,
 * fills ARouter fields, listens on the default EventBus, and offers view-model and RxJava helpers.
 * It can also run a second lifecycle. When lifecycleEnabled is set before onCreate, getLifecycle()
 * returns a private registry instead of the fragment's own. The real callbacks drive that registry
 * only while the fragment is shown and user-visible, and onHiddenChanged drives it on show and
 * hide. As a result, observers added through getLifecycle(), including view models from
 * createViewModel, pause while the fragment is hidden.
 */
package com.zaldarex.journeythrough.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.common.MessageEvent;
import com.weasel.mvvm.base.viewModel.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public abstract class BaseFragment extends Fragment {
    /**
     * It is restored from and written back under the key "saveBundle", so whatever it holds
     * survives each recreation; while it is null nothing is written.
     */
    private Bundle savedBundle = null;
    /**
     * It is set in onViewCreated and released in onDestroyView.
     */
    private Unbinder unbinder;

    // When enabled, lifecycle events are dispatched by hand according to the fragment's visibility
    private boolean lifecycleEnabled = false;
    // An observer the framework put on the fragment's own lifecycle before the flag was set (the saved-state
    // Recreator) removes itself through getLifecycle(), which by then is this one: removal reaches both.
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this) {
        @Override
        public void removeObserver(LifecycleObserver observer) {
            super.removeObserver(observer);
            BaseFragment.super.getLifecycle().removeObserver(observer);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.containsKey("saveBundle")) {
            savedBundle = savedInstanceState.getBundle("saveBundle");
        }
        // Fills the subclass's ARouter-injected fields before any subclass code runs.
        ARouter.getInstance().inject(this);
        // Registration needs the @Subscribe method below and is undone in onDestroy, so events
        // arrive across the whole created span, including while the fragment is hidden.
        EventBus.getDefault().register(this);

        // The flag is read here, so it must be set before super.onCreate, as SimpleFragment does;
        // otherwise the registry never receives ON_CREATE.
        if (lifecycleEnabled) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so that initViews and prepareView find the bound fields already
        // filled.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        prepareView(getLayoutInflater());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (savedBundle != null) {
            outState.putBundle("saveBundle", savedBundle);
        }
    }

    public View getRootView() {
        return getView();
    }

    public abstract void prepareView(LayoutInflater mLayoutInflater);

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract String getFragmentName();

    /**
     * POSTING runs the handler on whatever thread posted the event, so onEventRefresh may run off
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent event) {
        // Codes 80 to 82 are accepted and ignored, 83 triggers onEventRefresh, and any other code
        // is only logged.
        switch (event.code) {
            case 80:
            case 81:
            case 82:
                break;
            case 83:
                onEventRefresh();
                break;
            default:
                Timber.d("unknown EventBus event type %s", event.code);
                break;
        }
    }

    /**
     * Hook for subclasses; it does nothing by default.
     */
    public void onEventRefresh() {}


    @Override
    public Lifecycle getLifecycle() {
        if (lifecycleEnabled) {
            return lifecycleRegistry;
        } else
            return super.getLifecycle();
    }

    public void setLifecycleEnabled(boolean enabled) {
        lifecycleEnabled = enabled;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            pauseLifecycle();
        } else {
            resumeLifecycle();
        }
    }

    public void resumeLifecycle() {
        if (lifecycleEnabled) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
    }

    public void pauseLifecycle() {
        if (lifecycleEnabled) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a fragment that is neither hidden nor marked invisible by the user-visible hint
        // moves the registry to STARTED; a hidden one waits for onHiddenChanged(false).
        if (lifecycleEnabled && !isHidden() && getUserVisibleHint()) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) {
            // resumeLifecycle checks the flag itself and sends ON_START again; asking the registry
            // for a state it already holds dispatches nothing new.
            resumeLifecycle();
        }
    }

    @Override
    public void onPause() {
        if (lifecycleEnabled && !isHidden() && getUserVisibleHint()) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
        if (lifecycleEnabled) {
            // markState pulls the registry down to CREATED even when the fragment was hidden or
            // invisible, so observers are stopped before the framework pauses; the ON_STOP in
            // onStop then finds the state already reached.
            lifecycleRegistry.markState(Lifecycle.State.CREATED);
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (lifecycleEnabled && !isHidden() && getUserVisibleHint()) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // ON_DESTROY goes out before super.onDestroy, so registry observers such as view models
        // from createViewModel see it ahead of the framework's own teardown.
        if (lifecycleEnabled) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public <T extends BaseViewModel> T createViewModel(Class<T> vm) {
        // The model is scoped to this fragment and observes getLifecycle(), so with the flag on it
        // follows visibility rather than the real lifecycle.
        T viewModel = ViewModelProviders.of(this).get(vm);
        viewModel.setLifecycleOwner(this);
        getLifecycle().addObserver(viewModel);
        return viewModel;
    }

    public <T extends BaseViewModel> T createActivityViewModel(Class<T> vm) {
        // Activity-scoped models are shared by every fragment of the same activity and observe the
        // activity's lifecycle; a fragment that is not attached has no activity, hence the
        // exception.
        if (getActivity() == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        } else {
            T viewModel = ViewModelProviders.of(getActivity()).get(vm);
            viewModel.setLifecycleOwner(getActivity());
            getActivity().getLifecycle().addObserver(viewModel);
            return viewModel;
        }
    }

    public <T> ObservableTransformer<T, T> ioToMainTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                // Work and disposal run on the io scheduler and results arrive on the main thread;
                // apply it with compose() on an Observable.
                return observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
