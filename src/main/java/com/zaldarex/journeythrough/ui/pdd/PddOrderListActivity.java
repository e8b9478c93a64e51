/*
 * Hosts the order list screen as four tabs, each a PddOrderListFragment told by its "type"
 * argument which orders to show. onCreate builds the tab titles and the fragments in matching
 * order, hands them to TabPagerAdapter, and links the pager to the tab strip. The adapter reads
 * both lists by position, so they must keep the same length and order. The top-left icon closes
 * the screen, and ARouter can reach the activity through the path in its annotation.
 */
package com.zaldarex.journeythrough.ui.pdd;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.ui.base.BaseFragment;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.views.MyViewPager;
import com.zaldarex.journeythrough.views.PagerSlidingTabStrip;

import java.util.ArrayList;

import timber.log.Timber;

@Route(path = "/pdd/order_list", extras = 9)
public class PddOrderListActivity extends BaseActivity {
    @BindView(R.id.pager_order_list)
    MyViewPager mPager;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    private PddOrderListActivity.TabPagerAdapter pagerAdapter;
    /**
     * The page fragments. The adapter returns these same instances from getItem rather than
     * creating new ones.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Tab labels, indexed like fragments. The list is built in setupPager, so it is null until
     * then.
     */
    private ArrayList<String> titles;

    /**
     * Kept as fields so other code can reach a specific tab's fragment. Each one is also held in
     * fragments.
     */
    public PddOrderListFragment allFragment;

    public PddOrderListFragment pendingFragment;

    public PddOrderListFragment paidFragment;

    public PddOrderListFragment receivedFragment;

    @Override
    public void onRefresh() {
    }

    @Override
    protected void handleMessage2(Message msg) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdd_order_list;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupPager dereferences mPager and mTabs, so both must already be bound when
        // super.onCreate returns.
        this.setupPager();
    }

    private void setupPager() {
        this.titles = new ArrayList();
        this.titles.add(this.getString(R.string.goldccm_tip_all));
        this.titles.add(this.getString(R.string.goldccm_tip_no_pay));
        this.titles.add(this.getString(R.string.goldccm_tip_payed));
        this.titles.add(this.getString(R.string.goldccm_tip_recieved));
        // Type values 0 to 3 line up with the four titles above by position. The fragment reads
        // the value with a default of 0.
        this.allFragment = new PddOrderListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 0);
        this.allFragment.setArguments(bundle1);
        this.pendingFragment = new PddOrderListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 1);
        this.pendingFragment.setArguments(bundle2);
        this.paidFragment = new PddOrderListFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 2);
        this.paidFragment.setArguments(bundle3);
        this.receivedFragment = new PddOrderListFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("type", 3);
        this.receivedFragment.setArguments(bundle4);
        this.fragments.add(this.allFragment);
        this.fragments.add(this.pendingFragment);
        this.fragments.add(this.paidFragment);
        this.fragments.add(this.receivedFragment);
        this.pagerAdapter = new PddOrderListActivity.TabPagerAdapter(this.getSupportFragmentManager());
        this.mPager.setAdapter(this.pagerAdapter);
        this.mPager.setFocusable(false);
        this.mTabs.setViewPager(this.mPager);
        // A limit equal to the page count (4) keeps every tab's fragment alive once it is created,
        // so switching tabs does not destroy a list and load it again.
        this.mPager.setOffscreenPageLimit(this.fragments.size());
    }

    @OnClick({R.id.rl_top_left_icon})
    public void onClick(View articleView) {
        // A tap filtered here does nothing. This check applies on top of the debouncing in the
        // binding class.
        if (!PublicFunction.isDoubleClick()) {
            switch(articleView.getId()) {
                case R.id.rl_top_left_icon:
                    finish();
                    break;
                default:
                    // Only the top-left icon is wired to this method, so this branch is reached
                    // only if an id is added to @OnClick without a matching case.
                    Timber.d("unknown id: %s", new Object[]{articleView.getId()});
            }
        }

    }


    /**
     * Serves the activity's prebuilt fragments and titles by index. The count follows
     * fragments.size(), so adding a tab means adding an entry to both lists.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return PddOrderListActivity.this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws IndexOutOfBoundsException if titles is shorter than fragments.
            return (CharSequence)PddOrderListActivity.this.titles.get(position);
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
        public Fragment getItem(int position) {
            return (Fragment)PddOrderListActivity.this.fragments.get(position);
        }

        // POSITION_NONE: pages are always recreated on data change
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }
    }
}
