/*
 * Shows the user's debit or credit cards in a pull-to-refresh list, chosen by the "type" argument
 * (1 for debit, 2 for credit, default 2). initViews creates the view model and observes its
 * card-list results. prepareView then builds the adapter, binds the list and starts the first
 * load, so initViews must have run first for loadData to find the view model. A load shows a
 * loading overlay unless a swipe refresh is already spinning, then asks the view model for cards.
 * The observer puts the returned list into the adapter, hides the overlay after 300 ms and shows
 * the empty view when there are no cards.
 */
package com.zaldarex.journeythrough.ui.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import butterknife.BindView;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.CardInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.SignChannelInfo;
import com.zaldarex.journeythrough.ui.base.BaseFragment;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.weasel.mvvm.rx.lifecycle.RxLifecycleUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class CardListFragment extends BaseFragment {

    /**
     * Time of the last successful load; it stays 0 until one succeeds, which keeps
     * setUserVisibleHint from reloading before the first result.
     */
    long lastRefreshTime;
    /**
     * 1 selects debit cards and 2 credit cards, both for loading and for the detail screen a click
     * opens; any other value loads nothing.
     */
    int type;

    @BindView(R.id.list_card)
    ListView mList;
    @BindView(R.id.rl_loading)
    RelativeLayout mRlLoading;
    @BindView(R.id.srl_card)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_no_item)
    RelativeLayout mRlNoItem;
    private CardListAdapter adapter;

    GoldViewModel viewModel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLifecycleEnabled(true);
        super.onCreate(savedInstanceState);
        // getArguments must not return null here, or this throws NullPointerException.
        type = getArguments().getInt("type", 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews()
    {
        viewModel = createViewModel(GoldViewModel.class);

        // The debit and credit observers do the same work. Only the one matching type receives
        // results, since loadData asks for just that list.
        viewModel.getDebitCardList().observe(this, new Observer<JsonResult<ArrayList<CardInfo>>>() {
            @Override
            public void onChanged(JsonResult<ArrayList<CardInfo>> result) {
                hideLoading();
                finishRefresh();
                // On success, the new list replaces the adapter's list and the success time is
                // recorded. On failure, the old list stays, the server's description is shown as a
                // toast and handleAuthFailure receives the whole result.
                if (result.verify.sign.equals("success")) {
                    adapter.setCardInfos(result.data);
                    adapter.notifyDataSetChanged();
                    lastRefreshTime = PublicFunction.currentTimeMillis();
                } else {
                    ToastUtils.showToast(result.verify.desc);
                    PublicFunction.handleAuthFailure(result);
                }

                // This check runs after either branch, so a failed load with earlier cards still
                // on screen keeps the empty view hidden.
                if (adapter.getCount() == 0) {
                    mRlNoItem.setVisibility(View.VISIBLE);
                } else {
                    mRlNoItem.setVisibility(View.GONE);
                }
            }
        });

        viewModel.getCreditCardList().observe(this, new Observer<JsonResult<ArrayList<CardInfo>>>() {
            @Override
            public void onChanged(JsonResult<ArrayList<CardInfo>> result) {
                hideLoading();
                finishRefresh();
                if (result.verify.sign.equals("success")) {
                    adapter.setCardInfos(result.data);
                    adapter.notifyDataSetChanged();
                    lastRefreshTime = PublicFunction.currentTimeMillis();
                } else {
                    ToastUtils.showToast(result.verify.desc);
                    PublicFunction.handleAuthFailure(result);
                }

                if (adapter.getCount() == 0) {
                    mRlNoItem.setVisibility(View.VISIBLE);
                } else {
                    mRlNoItem.setVisibility(View.GONE);
                }
            }
        });

        viewModel.getSignChannels().observe(this, new Observer<JsonResult<ArrayList<SignChannelInfo>>>() {
            @Override
            public void onChanged(JsonResult<ArrayList<SignChannelInfo>> result) {

                ToastUtils.showToast("");
            }
        });

        viewModel.getSignMessage().observe(this, new Observer<JsonResult<String>>() {
            @Override
            public void onChanged(JsonResult<String> result) {

                ToastUtils.showToast("");
            }
        });

        viewModel.getConfirmSign().observe(this, new Observer<JsonResult<Object>>() {
            @Override
            public void onChanged(JsonResult<Object> result) {

            }
        });

    }


    @Override
    public void prepareView(LayoutInflater inflater)
    {
        // A pull-to-refresh runs a non-forced load; the spinner is then already refreshing, so
        // loadData skips the overlay.
        mRefreshLayout.setOnRefreshListener(() -> loadData(false));
        // The adapter must exist before any observer above receives a result, because they call it
        // directly.
        adapter = new CardListAdapter(getActivity());
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A rapid second tap is ignored, so one click opens one detail screen.
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                if (type == 2) {
                    //Credit Card
                    Intent intent = new Intent(getActivity(), CreditCardDetailActivity.class);
                    // The position indexes the adapter's current list directly. The cast requires
                    // CardInfo to be Serializable, or it throws ClassCastException.
                    intent.putExtra("info", (Serializable) adapter.getCardInfos().get(position));
                    startActivity(intent);
                } else if (type == 1){
                    //Debit card
                    Intent intent = new Intent(getActivity(), DebitCardDetailActivity.class);
                    intent.putExtra("info", (Serializable) adapter.getCardInfos().get(position));
                    startActivity(intent);
                }
            }
        });

        loadData(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager sets the hint before the fragment is created; androidx's saved-state restore needs
        // the lifecycle still INITIALIZED then, so no event is dispatched before creation.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return;
        }
        setLifecycleEnabled(true);
        if (isVisibleToUser) {
            resumeLifecycle();
            // For example, after a success at time t, showing the page again at t + 45 s exceeds
            // 30000 ms and forces a reload; showing it at t + 10 s does not.
            if (lastRefreshTime != 0 && PublicFunction.currentTimeMillis() - lastRefreshTime > 30000) {
                loadData(true);
            }
        } else {
            pauseLifecycle();
        }
    }

    @Override
    public void onEventRefresh() {
        // An event refresh reloads the same way as the first load.
        loadData(false);
    }

    /**
     * Only the stale-data reload on becoming visible passes force as true. That skips
     * setControlled(false), leaving the refresh layout's control as it was.
     */
    public void loadData(boolean force) {
        if (!force) {
            mRefreshLayout.setControlled(false);
        }
        // The overlay and the swipe spinner are not both started for one load; a load started by
        // pulling shows only the spinner.
        if (!mRefreshLayout.isRefreshing()) {
            showLoading();
        }

        if (type == 1) {
            // A null channel name and a null card number are passed to the view model unchanged.
            queryDebitCards(null, null);
        } else if (type == 2) {
            queryCreditCards(null, null);
        }
    }

    public void queryDebitCards(String channelName, String cardNo)
    {
        viewModel.loadDebitCards(channelName, cardNo);
    }

    public void queryCreditCards(String channelName, String cardNo)
    {
        viewModel.loadCreditCards(channelName, cardNo);
    }

    private void showLoading() {
        mRlLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        // The overlay is hidden 300 ms after the result rather than at once. The timer is bound to
        // this fragment's lifecycle through RxLifecycleUtils.
        RxLifecycleUtils.bindLifecycle(Observable.timer(300, TimeUnit.MILLISECONDS).compose(ioToMainTransformer()), this).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                mRlLoading.setVisibility(View.GONE);
            }
        });
    }

    public void finishRefresh() {
        // The spinner stops at once, and setControlled(true) is restored 300 ms later, undoing
        // what a non-forced loadData turned off.
        mRefreshLayout.setRefreshing(false);
        RxLifecycleUtils.bindLifecycle(Observable.timer(300, TimeUnit.MILLISECONDS).compose(ioToMainTransformer()), this).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                mRefreshLayout.setControlled(true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card_list;
    }

    @Override
    public String getFragmentName() {
        return "CardListFragment";
    }
}
