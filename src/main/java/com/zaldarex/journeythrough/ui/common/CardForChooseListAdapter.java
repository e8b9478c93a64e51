/*
 * ListView adapter for choosing a bank card. Each row shows the bank logo, the bank name, the last
 * four digits of the card number, and a tick on the card whose selected flag is set. Rows are
 * inflated once and then recycled through a ViewHolder kept in each view's tag.
 */
package com.zaldarex.journeythrough.ui.common;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.entity.CardInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;

import java.util.ArrayList;

/**
 * 选择银行卡的列表：银行图标、银行名、尾号，选中的卡打勾（CardInfo.isSelected，由调用方设置）
 */
public class CardForChooseListAdapter extends BaseAdapter {

    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private ArrayList<CardInfo> data = new ArrayList<>();

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent with attach set to false gives the row the parent's
            // layout params without adding it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_for_choose, parent, false);
            holder = new ViewHolder();
            holder.sdvBankLogo = convertView.findViewById(R.id.sdv_bank_logo);
            holder.tvBankName = convertView.findViewById(R.id.tv_bank_name);
            holder.tvCardNo = convertView.findViewById(R.id.tv_card_no);
            holder.ivChoose = convertView.findViewById(R.id.iv_choose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Resources res = parent.getContext().getResources();
        CardInfo card = data.get(position);
        // The parent's context is cast to LifecycleOwner, so the list must sit in a screen whose
        // context is one, or the cast throws. The logo URL is the bank base URL followed by the
        // card's image name.
        FrescoHelper.loadImage(holder.sdvBankLogo, AppConfig.getBankUrl((LifecycleOwner) parent.getContext()) + card.getLogoImgName());
        // Appending an empty string makes a null bank name show as the text null instead of
        // failing.
        holder.tvBankName.setText(card.getBankName() + "");
        String cardNo = card.getCardNo();
        // substring keeps the last four characters, e.g. 6222021234567890 gives 7890, so every
        // card number must have at least four characters.
        holder.tvCardNo.setText("(" + res.getString(R.string.goldccm_ending_in) + "  " + cardNo.substring(cardNo.length() - 4) + ")");
        // INVISIBLE rather than GONE keeps the tick's space, so rows line up whether they are
        // ticked or not.
        holder.ivChoose.setVisibility(card.isSelected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * 保存调用方的列表本身，调用方随后调用notifyDataSetChanged
     */
    public void setData(ArrayList<CardInfo> data) {
        this.data = data;
    }

    public ArrayList<CardInfo> getData() {
        return data;
    }

    static class ViewHolder {
        SimpleDraweeView sdvBankLogo;
        TextView tvBankName;
        TextView tvCardNo;
        ImageView ivChoose;
    }
}
