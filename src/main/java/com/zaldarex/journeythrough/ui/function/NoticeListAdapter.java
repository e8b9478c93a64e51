/*
 * Backs the notice ListView with an ArrayList of NoticeInfo, which the activity replaces on
 * refresh and extends with later pages. getView reuses row views through a ViewHolder kept in the
 * view's tag, and fills in each notice's title, content and either its date or its time.
 */
package com.zaldarex.journeythrough.ui.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.NoticeInfo;
import com.zaldarex.journeythrough.utils.PublicFunction;

import java.util.ArrayList;

public class NoticeListAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 before any load. setNoticeList stores the caller's list
     * object itself, not a copy.
     */
    private ArrayList<NoticeInfo> noticeList = new ArrayList<>();
    @Override
    public int getCount() {
        return noticeList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null; rows are read through getNoticeList instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row view is inflated and bound only when no recycled view is passed in; recycled views
        // already carry their ViewHolder in the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        NoticeInfo info = noticeList.get(position);
        holder.tvTitle.setText(info.getNoticeTitle());
        // A notice created today shows its time and any other notice shows its date. The check is
        // a string comparison of today's formatted date with getCreateDate.
        if(PublicFunction.formatDate(PublicFunction.currentTimeMillis()).equals(info.getCreateDate())){
            holder.tvTime.setText(info.getCreateTime());
        }else{
            holder.tvTime.setText(info.getCreateDate());
        }
        holder.tvContent.setText(info.getContent());
        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.cl_content)
        ConstraintLayout clContent;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setNoticeList(ArrayList<NoticeInfo> noticeList){
        this.noticeList = noticeList;
    }

    public void addNotices(ArrayList<NoticeInfo> list){
        noticeList.addAll(list);
    }

    public ArrayList<NoticeInfo> getNoticeList() {
        return noticeList;
    }
}
