/*
 * Holds loading and count state for the home screen as LiveData created on first use. Each getter
 * and setter creates its holder if it is missing. Values go through postValue, so they reach
 * observers later on the main thread, and only the latest of several quick posts is delivered.
 */
package com.zaldarex.journeythrough.ui.home;

import androidx.lifecycle.MutableLiveData;

import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.weasel.mvvm.base.viewModel.BaseViewModel;

public class HomeViewModel extends BaseViewModel {

    private MutableLiveData<UserInfo> userInfoLiveData = null;
    private MutableLiveData<Boolean> loadingLiveData = null;

    private MutableLiveData<Integer> countLiveData;

    public MutableLiveData<Integer> getCountLiveData() {
        if (countLiveData == null) {
            countLiveData = new MutableLiveData<>();
            // An initial 0 is posted only when the getter creates the holder; if setCount creates
            // it, only the given count is posted.
            countLiveData.postValue(0);
        }
        return countLiveData;
    }

    public void setCount(int count) {
        if (countLiveData == null) {
            countLiveData = new MutableLiveData<>();
        }
        countLiveData.postValue(count);
    }


    public MutableLiveData<Boolean> getLoadingLiveData() {
        if(loadingLiveData == null) {
            loadingLiveData = new MutableLiveData<>();
            loadingLiveData.postValue(false);
        }
        return loadingLiveData;
    }

    public void setLoading(boolean isLoading) {
        if(loadingLiveData == null) {
            loadingLiveData = new MutableLiveData<>();
        }
        loadingLiveData.postValue(isLoading);
    }


}
