package com.zaldarex.journeythrough.ui.home;

import androidx.lifecycle.o;

import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.weasel.mvvm.base.viewModel.BaseViewModel;

public class HomeViewModel extends BaseViewModel {

    private o<UserInfo> userInfoLiveData = null;
    private o<Boolean> loadingLiveData = null;

    private o<Integer> countLiveData;

    /**
     * Created on first call. 0 is passed to a only then, so a count given earlier to setCount is
     * kept.
     */
    public o<Integer> getCountLiveData() {
        if (countLiveData == null) {
            countLiveData = new o<>();
            countLiveData.a(0);
        }
        return countLiveData;
    }

    /**
     * May create the holder before the getter does; the getter's initial 0 is then never applied.
     */
    public void setCount(int count) {
        if (countLiveData == null) {
            countLiveData = new o<>();
        }
        countLiveData.a(count);
    }


    /**
     * Same pattern: false is passed only when the holder is created here.
     */
    public o<Boolean> getLoadingLiveData() {
        if(loadingLiveData == null) {
            loadingLiveData = new o<>();
            loadingLiveData.a(false);
        }
        return loadingLiveData;
    }

    public void setLoading(boolean isLoading) {
        if(loadingLiveData == null) {
            loadingLiveData = new o<>();
        }
        loadingLiveData.a(isLoading);
    }


}
