/*
 * Binds the order-detail screen's views into the fields of a PddOrderDetailActivity and sends
 * clicks on the top-left icon to its onClick. The constructor looks up fifteen views by id in the
 * source view and attaches one debounced click listener. unbind reverses this by nulling the same
 * fields and detaching the listener. An instance can be unbound only once.
 */
package com.zaldarex.journeythrough.ui.pdd;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;

public class PddOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields. unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private PddOrderDetailActivity target;

  /**
   * Kept separately because the clickable view has no field on the activity, and unbind needs it
   * to remove the listener.
   */
  private View topLeftIconView;

  public PddOrderDetailActivity_ViewBinding(final PddOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing from the layout or
    // the view has another type. A layout edit that drops one of these ids therefore breaks
    // binding when the screen starts.
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
    target.mSdvPic = Utils.findRequiredViewAsType(source, R.id.sdv_pic, "field 'mSdvPic'", SimpleDraweeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvOrderSnTip = Utils.findRequiredViewAsType(source, R.id.tv_order_sn_tip, "field 'mTvOrderSnTip'", TextView.class);
    target.mTvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'mTvOrderSn'", TextView.class);
    target.mTvCreateTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_create_time_tip, "field 'mTvCreateTimeTip'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvPayTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_pay_time_tip, "field 'mTvPayTimeTip'", TextView.class);
    target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);
    target.mTvGroupSuccessTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_group_success_time_tip, "field 'mTvGroupSuccessTimeTip'", TextView.class);
    target.mTvGroupSuccessTime = Utils.findRequiredViewAsType(source, R.id.tv_group_success_time, "field 'mTvGroupSuccessTime'", TextView.class);
    target.mTvReceiveTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_receive_time_tip, "field 'mTvReceiveTimeTip'", TextView.class);
    target.mTvReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'mTvReceiveTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    topLeftIconView = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself, so a
    // quick double tap does not reach onClick twice through this path.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PddOrderDetailActivity target = this.target;
    // Clearing the target first makes a repeated unbind throw instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderStatus = null;
    target.mSdvPic = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvNum = null;
    target.mTvOrderSnTip = null;
    target.mTvOrderSn = null;
    target.mTvCreateTimeTip = null;
    target.mTvCreateTime = null;
    target.mTvPayTimeTip = null;
    target.mTvPayTime = null;
    target.mTvGroupSuccessTimeTip = null;
    target.mTvGroupSuccessTime = null;
    target.mTvReceiveTimeTip = null;
    target.mTvReceiveTime = null;

    // Detaching the listener drops the view's reference to the anonymous class, and with it the
    // reference to the activity.
    topLeftIconView.setOnClickListener(null);
    topLeftIconView = null;
  }
}
