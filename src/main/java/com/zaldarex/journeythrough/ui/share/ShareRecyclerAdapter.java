/*
 * Shows share entries in a RecyclerView, one row per ShareInfo with a picture, a name and a
 * clickable root. onCreateViewHolder inflates the row layout and binds its views through
 * ShareViewHolder. onBindViewHolder hands each position to bindItem, which loads the image, sets
 * the name and routes row clicks to the registered listener. setItems only swaps the list
 * reference without any notify call, so the caller must refresh the RecyclerView after it.
 */
package com.zaldarex.journeythrough.ui.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.entity.ShareInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;

import java.util.ArrayList;

public class ShareRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until setItems is called.
     */
    private ArrayList<ShareInfo> items = new ArrayList<>();

    private OnActionListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_share, parent, false);
        RecyclerView.ViewHolder vh = new ShareViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ShareViewHolder instances.
        bindItem((ShareViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(final ShareViewHolder holder, int position) {
        final ShareInfo info = items.get(position);
        // The picture view's context is cast to LifecycleOwner for AppConfig, so the list must
        // live in a context that implements it, such as an activity, or this throws
        // ClassCastException.
        Context context = holder.sdvPic.getContext();
        // The full image address is the configured image server base with the item's relative
        // image path appended.
        FrescoHelper.loadImage(holder.sdvPic, AppConfig.getImageServerUrl((LifecycleOwner) context) +  info.getImgUrl());
        holder.tvName.setText(info.getShareName());
        // A fresh listener is set on every bind and captures this position's info, so a recycled
        // row reports the item it currently shows.
        holder.clRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is registered are ignored.
                if(listener != null) {
                    listener.onAction(info);
                }
            }
        });
    }

    public void setItems(ArrayList<ShareInfo> items) {
        // Keeps the caller's list itself, so later changes to that list show up on the next bind.
        this.items = items;
    }

    public void setOnOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public interface OnActionListener {
        public void onAction(ShareInfo info);
    }

    static class ShareViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_root)
        ConstraintLayout clRoot;

        @BindView(R.id.sdv_pic)
        SimpleDraweeView sdvPic;

        @BindView(R.id.tv_name)
        TextView tvName;

        public ShareViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
