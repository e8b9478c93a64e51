/*
 * Shows the share screen. prepareView sizes a spacer to the status bar's height. The two share
 * icons open the same routed share list and differ only in the "sharetype" extra: "img" for the
 * QR-code icon and "url" for the register-page icon.
 */
package com.zaldarex.journeythrough.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.ui.base.BaseFragment;
import com.zaldarex.journeythrough.utils.PublicFunction;

import timber.log.Timber;

public class ShareFragment extends BaseFragment {

  @BindView(R.id.v_status_bar_bg2) View mVStatusBarBg;

  @Override public void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate so the base class sees it during its own onCreate.
    setLifecycleEnabled(true);
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View contentView = super.onCreateView(inflater, container, savedInstanceState);
    return contentView;
  }

  @Override
  public void initViews() {

  }

  @Override
  public void prepareView(LayoutInflater inflater) {
    ViewGroup.LayoutParams params = mVStatusBarBg.getLayoutParams();
    // Setting the params again applies the status bar height in place of the layout's own height.
    params.height = PublicFunction.getStatusBarHeight(getContext());
    mVStatusBarBg.setLayoutParams(params);
  }

  @OnClick({R.id.iv_share_by_qrcode, R.id.iv_share_by_register_page})
  public void onClick(View v) {
    // A repeat tap reported by PublicFunction.isDoubleClick is ignored, on top of the binding's
    // debounced listeners.
    if (PublicFunction.isDoubleClick()) {
      return;
    }
    switch (v.getId()) {
      case R.id.iv_share_by_qrcode:
        ARouter.getInstance().build("/shareWithImage/share_list").withString("sharetype", "img")
            .navigation();
        break;
      case R.id.iv_share_by_register_page:
        ARouter.getInstance().build("/shareWithImage/share_list").withString("sharetype", "url")
            .navigation();
        break;
      default:
        // Reached only if another view is routed here; the tap is just logged.
        Timber.d("unknown id: %s", v.getId());
        break;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_share;
  }

  @Override
  public String getFragmentName() {
    return "ShareFragment";
  }
}
