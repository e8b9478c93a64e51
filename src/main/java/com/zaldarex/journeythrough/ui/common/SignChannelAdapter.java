/*
 * Lists sign channels as rows that show each channel's display name, and marks one row as chosen
 * with a check icon. The channel list and the selected index are both set from outside. getView
 * reads them each time a row is drawn, so after a change the owner has to refresh the list itself.
 */
package com.zaldarex.journeythrough.ui.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.SignChannelInfo;
import com.zaldarex.journeythrough.utils.PublicFunction;

import java.util.ArrayList;

public class SignChannelAdapter extends BaseAdapter {
    /**
     * Starts empty. setChannels swaps in the caller's own list, and getChannels hands that same
     * list back.
     */
    private ArrayList<SignChannelInfo> channels;

    private Context context;
    private Resources resources;
    private LayoutInflater inflater;
    /**
     * The index of the marked row. It defaults to 0, so the first row shows as chosen until the
     * owner sets another index.
     */
    private int selectedPosition = 0;

    public SignChannelAdapter(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.inflater = LayoutInflater.from(context);

        // 获取手机高宽
        PublicFunction.initScreenSize(this.context);
        channels = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View cacheView, ViewGroup group) {
        ViewHolder holder;
        if (cacheView == null) {
            cacheView = inflater.inflate(R.layout.item_sign_channel, group,
                    false);
            holder = new ViewHolder();
            holder.nameView = cacheView.findViewById(R.id.tv_name);
            holder.chooseIcon = cacheView.findViewById(R.id.iv_choose);

            cacheView.setTag(holder);
        } else {
            holder = (ViewHolder) cacheView.getTag();
        }

        // 显示数据
        final SignChannelInfo channel = channels.get(position);
        holder.nameView.setText(channel.getShowName());

        // Both branches set the visibility because a recycled row keeps its old state. With
        // selectedPosition 2, rows 0 and 1 hide the icon and row 2 shows it.
        if (selectedPosition == position) {
            holder.chooseIcon.setVisibility(View.VISIBLE);
        } else {
            holder.chooseIcon.setVisibility(View.GONE);
        }

        return cacheView;
    }


    /**
     * Only swaps the reference and does not notify the list, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setChannels(ArrayList<SignChannelInfo> channels) {
		this.channels = channels;
	}

    public ArrayList<SignChannelInfo> getChannels() {
		return channels;
	}

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Does not redraw. Rows change only after the owner notifies the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public static class ViewHolder {
        // 名称
        TextView nameView;
        // 选择图标
        ImageView chooseIcon;
    }

}
