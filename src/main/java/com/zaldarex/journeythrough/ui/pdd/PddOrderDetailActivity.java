/*
 * Shows one order's details, fetched by its order serial number through UserViewModel. After
 * super.onCreate, the page requests the order using the injected orderSn, and onRefresh sends the
 * same request again. The observer in initViews dismisses the loading dialog. When verify.sign is
 * "success", it stores the data and fills the views through bindOrderInfo. Otherwise it shows
 * verify.desc, hands the body to handleAuthFailure and closes the page.
 */
package com.zaldarex.journeythrough.ui.pdd;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.PddOrderDetailInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.UserViewModel;

import java.math.BigDecimal;

import timber.log.Timber;

@Route(path = "/pdd/order_detail")
public class PddOrderDetailActivity extends BaseActivity{

    @BindView(R.id.tv_order_status)
    TextView mTvOrderStatus;
    @BindView(R.id.sdv_pic)
    SimpleDraweeView mSdvPic;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_order_sn)
    TextView mTvOrderSn;
    @BindView(R.id.tv_order_sn_tip)
    TextView mTvOrderSnTip;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_create_time_tip)
    TextView mTvCreateTimeTip;
    @BindView(R.id.tv_pay_time)
    TextView mTvPayTime;
    @BindView(R.id.tv_pay_time_tip)
    TextView mTvPayTimeTip;
    @BindView(R.id.tv_group_success_time)
    TextView mTvGroupSuccessTime;
    @BindView(R.id.tv_group_success_time_tip)
    TextView mTvGroupSuccessTimeTip;
    @BindView(R.id.tv_receive_time)
    TextView mTvReceiveTime;
    @BindView(R.id.tv_receive_time_tip)
    TextView mTvReceiveTimeTip;

    UserViewModel viewModel;

    @Autowired(name = "ordersn")
    String orderSn;
    PddOrderDetailInfo orderInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdd_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, since the request needs viewModel from initViews and the
        // injected orderSn.
        loadOrderDetail();
    }

    @Override
    public void initViews() {
        viewModel = obtainViewModel(UserViewModel.class);
        viewModel.getOrderDetailResult().observe(this, new Observer<JsonResult<PddOrderDetailInfo>>() {
            @Override
            public void onChanged(JsonResult<PddOrderDetailInfo> body) {
                dismissLoading();
                if(body.verify.sign.equals("success")){
                    orderInfo = body.data;
                    bindOrderInfo();
                }else{
                    ToastUtils.showToast(body.verify.desc);
                    PublicFunction.handleAuthFailure(body);
                    finish();
                }
            }
        });
    }

    private void loadOrderDetail(){
        requestOrderDetail(orderSn);
    }

    @Override
    public void onRefresh() {
        requestOrderDetail(orderSn);
    }

    public void requestOrderDetail(String orderNo) {
        // The loading dialog is dismissed by the observer on both outcomes.
        showLoading();
        viewModel.findOrderDetailsBySn(orderSn);
    }

    /**
     * Only the top-left icon is bound, and it closes the page unless isDoubleClick flags the
     * click.
     */
    @OnClick({R.id.rl_top_left_icon})
    public void onClick(View v) {
        if(PublicFunction.isDoubleClick()) return;
        switch (v.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;
            default:
                Timber.d("unknown id: %s", v.getId());
                break;
        }
    }

    public void bindOrderInfo(){
        // Order status -1 shows goldccm_tip_no_pay, 2 shows goldccm_tip_recieved, and any other
        // value shows goldccm_tip_payed.
        if(-1 == (orderInfo.getOrder_status())){
            mTvOrderStatus.setText(R.string.goldccm_tip_no_pay);
        }else if(2 == (orderInfo.getOrder_status())){
            mTvOrderStatus.setText(R.string.goldccm_tip_recieved);
        }else{
            mTvOrderStatus.setText(R.string.goldccm_tip_payed);
        }
        FrescoHelper.loadImage(mSdvPic,orderInfo.getGoods_thumbnail_url());
        mTvTitle.setText(orderInfo.getGoods_name());
        // The price is divided by 100 exactly. For example, 1990 shows as 19.9 and 1900 shows as
        // 19, each after the goldccm_tip_rmb prefix.
        mTvPrice.setText(getString(R.string.goldccm_tip_rmb) + new BigDecimal(orderInfo.getGoods_price()).divide(new BigDecimal(100)));
        mTvNum.setText("×" + orderInfo.getGoods_quantity());
        mTvOrderSn.setText(orderInfo.getOrder_sn());
        // A time that is null leaves that text view as it was, so only the times the order carries
        // are filled in.
        if(orderInfo.getOrder_create_time()!= null){
            mTvCreateTime.setText(PublicFunction.formatDateTime(orderInfo.getOrder_create_time()));
        }
        if(orderInfo.getOrder_pay_time()!= null){
            mTvPayTime.setText(PublicFunction.formatDateTime(orderInfo.getOrder_pay_time()));
        }
        if(orderInfo.getOrder_group_success_time()!= null){
            mTvGroupSuccessTime.setText(PublicFunction.formatDateTime(orderInfo.getOrder_group_success_time()));
        }
        if(orderInfo.getOrder_receive_time()!= null){
            mTvReceiveTime.setText(PublicFunction.formatDateTime(orderInfo.getOrder_receive_time()));
        }
    }

    @Override
    protected void handleMessage2(Message msg) {

    }
}
