/*
 * Shows two tabs above a pager with two CardListFragment pages: credit cards at position 0
 * (argument type 2) and debit cards at position 1 (type 1). Tab clicks move the pager and page
 * changes reselect the tabs, so the two stay in step either way. loadCardInfo asks UserViewModel
 * for the card counts, writes them into the tab labels and the logged-in user record, or shows the
 * error text instead. It runs at setup and on each onEventRefresh. It uses userViewModel, which is
 * assigned only in initViews.
 */
package com.zaldarex.journeythrough.ui.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.CardInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.ui.base.BaseFragment;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.UserViewModel;
import com.zaldarex.journeythrough.views.MyViewPager;

import java.util.ArrayList;

import timber.log.Timber;

public class CardManagementFragment extends BaseFragment {

    @BindView(R.id.tv_tab_my_credit_card)
    TextView mTvTabMyCreditCard;
    @BindView(R.id.tv_tab_my_debit_card)
    TextView mTvTabMyDebitCard;
    @BindView(R.id.pager_card_list)
    MyViewPager mPager;
    private CardPagerAdapter pagerAdapter;

    /**
     * Order fixes the pager positions, and the tab indices 0 and 1 used in onClick and
     * updateTabSelection rely on that order.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    CardListFragment creditCardListFragment;
    CardListFragment debitCardListFragment;

    UserViewModel userViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card_management;
    }

    @Override
    public void initViews() {
        userViewModel = createViewModel(UserViewModel.class);
    }

    @Override
    public void prepareView(LayoutInflater inflater) {
        // The "type" argument tells the two list pages apart: 2 for the credit page, 1 for the
        // debit page.
        creditCardListFragment = new CardListFragment();
        Bundle creditbundle = new Bundle();
        creditbundle.putInt("type", 2);
        creditCardListFragment.setArguments(creditbundle);

        debitCardListFragment = new CardListFragment();
        Bundle debitbundle = new Bundle();
        debitbundle.putInt("type", 1);
        debitCardListFragment.setArguments(debitbundle);

        fragments.add(creditCardListFragment);
        fragments.add(debitCardListFragment);

        pagerAdapter = new CardPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(pagerAdapter);
        mPager.setFocusable(false);
        // The limit equals the page count (2), so the pager keeps both pages alive instead of
        // destroying the one off screen.
        mPager.setOffscreenPageLimit(fragments.size());
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Sets the initial highlight, since onPageSelected does not fire for the page shown at
        // start.
        updateTabSelection(0);
        // The first count load happens here; later reloads come through onEventRefresh.
        loadCardInfo();
    }

    @OnClick
    public void onClick(View v) {
        if (PublicFunction.isDoubleClick()) return;
        // Each tab maps to a fixed pager position; the resulting page change then updates the tab
        // highlight through onPageSelected.
        switch (v.getId()) {
            case R.id.tv_tab_my_credit_card:
                if (mPager != null) {
                    mPager.setCurrentItem(0);
                }
                break;
            case R.id.tv_tab_my_debit_card:
                if (mPager != null) {
                    mPager.setCurrentItem(1);
                }
                break;
            default:
                Timber.d("unknown id: %s", v.getId());
                break;
        }
    }

    @Override
    public void onEventRefresh() {
        loadCardInfo();
    }

    /**
     * Returns the stored page instances instead of creating new ones, so the pager and the
     * fragments list share the same objects.
     */
    public class CardPagerAdapter extends FragmentStatePagerAdapter {

        public CardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so a data-set change makes the pager
            // rebuild all its pages.
            return POSITION_NONE;
        }
    }

    public void loadCardInfo() {
        // Each call starts a new observation of getUserCardNum with this fragment as lifecycle
        // owner.
        userViewModel.getUserCardNum().observe(this, new Observer<JsonResult<CardInfo>>() {
            @Override
            public void onChanged(JsonResult<CardInfo> result) {
                // A sign of "success" updates the labels. For example, a credit count of 3 gives
                // the credit-tab string followed by "(3)".
                if (result.verify.sign.equals("success")) {
                    mTvTabMyCreditCard.setText(getString(R.string.goldccm_my_credit_card) + "(" + result.data.getCrebitNum() + ")");
                    mTvTabMyDebitCard.setText(getString(R.string.goldccm_my_debit_card) + "(" + result.data.getDebitNum() + ")");

                    // The same counts are stored on the logged-in user and saved through
                    // UserInfoManager.update.
                    UserInfo userInfo = UserInfoManager.getInstance().getLoggedInUser();
                    userInfo.setCreditNum(result.data.getCrebitNum());
                    userInfo.setDebitNum(result.data.getDebitNum());
                    UserInfoManager.getInstance().update(userInfo);
                } else {
                    // On any other sign, the server's desc text is shown, and the whole result
                    // goes to handleAuthFailure.
                    ToastUtils.showToast(result.verify.desc);
                    PublicFunction.handleAuthFailure(result);
                }
            }
        });
    }

    public void updateTabSelection(int tabSelect) {
        // Any value other than 0 or 1 leaves both tabs as they were.
        if (tabSelect == 0) {
            mTvTabMyCreditCard.setSelected(true);
            mTvTabMyDebitCard.setSelected(false);
        } else if (tabSelect == 1) {
            mTvTabMyCreditCard.setSelected(false);
            mTvTabMyDebitCard.setSelected(true);
        }
    }

    @Override
    public String getFragmentName() {
        return "CardManagementFragment";
    }
}
