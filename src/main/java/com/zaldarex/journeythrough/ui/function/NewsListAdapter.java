/*
 * Backs the news ListView with an in-memory list of NewsInfo. getView inflates a row only when
 * there is no recycled view and keeps a ViewHolder in its tag. It then fills the title, date and
 * detail text and loads the picture from the image server URL plus the item's image path.
 * setNewsList replaces the list, keeping the caller's own reference, and addNews appends; callers
 * then call notifyDataSetChanged.
 */
package com.zaldarex.journeythrough.ui.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.entity.NewsInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;

import java.util.ArrayList;

/**
 * 消息展示适配器
 */
public class NewsListAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 before the first page arrives.
     */
    private ArrayList<NewsInfo> newsList = new ArrayList<>();

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view exists; otherwise the holder stored in
        // its tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewsInfo news = newsList.get(position);
        // The parent's context is cast to LifecycleOwner, so the list must live in a context that
        // implements it or this cast throws.
        FrescoHelper.loadImage(holder.sdvNewsPic, AppConfig.getImageServerUrl((LifecycleOwner) parent.getContext()) + news.getNewsImageUrl());
        holder.tvTitle.setText(news.getNewsName());
        holder.tvTime.setText(news.getNewsDate());
        holder.tvContent.setText(news.getNewsDetail());
        return convertView;
    }

    public void setNewsList(ArrayList<NewsInfo> newsList) {
        // Keeps the list object that was passed in, so later addNews calls append to that same
        // object.
        this.newsList = newsList;
    }

    public void addNews(ArrayList<NewsInfo> newsList) {
        this.newsList.addAll(newsList);
    }

    public ArrayList<NewsInfo> getNewsList() {
        return newsList;
    }

    /**
     * 列表项控件绑定
     */
    public static class ViewHolder {

        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_time) TextView tvTime;
        @BindView(R.id.tv_content) TextView tvContent;
        @BindView(R.id.sdv_news_pic) SimpleDraweeView sdvNewsPic;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
