/*
 * Displays one system notice passed in the "info" extra. onCreate calls checkNotice, which shows a
 * toast and finishes when notice is null, and then returns before showNotice so no null notice is
 * read. showNotice fills the title, time and content; the time field shows createTime when
 * createDate equals today's formatted date, and otherwise shows the date.
 */
package com.zaldarex.journeythrough.ui.function;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.NoticeInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;

/**
 * 系统公告详情页面
 */
@Route(path = "/function/notice_detail")
public class NoticeDetailActivity extends BaseActivity {

    //系统公告内容
    @Autowired(name = "info") NoticeInfo notice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkNotice();
        // finish only schedules the close, so this return is what keeps showNotice from running
        // with a null notice.
        if (notice == null) {
            return;
        }
        showNotice();
    }

    private void checkNotice() {
        if (notice == null){
            ToastUtils.showToast(R.string.toast_loading_failed);
            finish();
        }
    }

    private void showNotice() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        TextView date = (TextView) findViewById(R.id.tv_time);
        TextView content = (TextView) findViewById(R.id.tv_content);
        title.setText(""+notice.getNoticeTitle());
        // If today's date formats to the same string as createDate, only the time of day is shown;
        // any other day shows the date instead.
        if (PublicFunction.formatDate(PublicFunction.currentTimeMillis()).equals(notice.getCreateDate())){
            date.setText(""+notice.getCreateTime());
        } else {
            date.setText(""+notice.getCreateDate());
        }
        content.setText(""+notice.getContent());
    }

    @OnClick
    public void onClick(View v) {
        if (PublicFunction.isDoubleClick()){
            return;
        }
        //左上角回退按钮
        if (v.getId() == R.id.rl_top_left_icon) {
            finish();
        }
        // Any id other than the back icon is only logged.
        if (v.getId() != R.id.rl_top_left_icon) {
            timber.log.Timber.d("unknown id: %s", v.getId());
        }

    }

    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void onRefresh() {

    }
}
