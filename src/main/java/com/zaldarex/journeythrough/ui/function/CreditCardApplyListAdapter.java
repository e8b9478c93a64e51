/*
 * ListView adapter that draws credit card apply entries from an in-memory list. getView reuses row
 * views through a ViewHolder kept in the view's tag, loads the image from the image server base
 * URL joined to the entry's path, and rebuilds one orange chip for each comma-separated tag. The
 * activity replaces or extends the list through setItems and addItems, must call
 * notifyDataSetChanged itself, and uses getItems to map a clicked position to its entry.
 */
package com.zaldarex.journeythrough.ui.function;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.entity.CreditCardApplyInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;
import com.zaldarex.journeythrough.utils.PublicFunction;

import java.util.ArrayList;

public class CreditCardApplyListAdapter extends BaseAdapter {

    /**
     * Backing rows; setItems replaces this reference and addItems appends to whatever list it
     * currently holds.
     */
    private ArrayList<CreditCardApplyInfo> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder stored in the tag; recycled rows take the holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_card_apply, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        Resources resources = parent.getContext().getResources();

        final CreditCardApplyInfo item = items.get(position);
        // The image URL is a plain concatenation, and the cast requires the list's context to be a
        // LifecycleOwner such as the hosting activity.
        FrescoHelper.loadImage(holder.sdvHead, AppConfig.getImageServerUrl((LifecycleOwner)parent.getContext()) + item.getApplyImageUrl());
        holder.tvTitle.setText(item.getApplyName());
        holder.tvSubTitle.setText(item.getApplyNote());
        // Recycled rows still hold the previous entry's chips; without clearing them, chips would
        // pile up.
        holder.llTags.removeAllViews();

        // one rounded orange label per comma-separated tag
        if (!TextUtils.isEmpty(item.getApplyTag())) {
            // String.split drops trailing empty strings: "hot,new" gives two chips, "a,b," gives
            // two, and "," gives an empty array, so no chip.
            String[] tags = item.getApplyTag().split(",");
            if(tags.length>0){
                for(int i=0;i<tags.length;i++){
                    TextView textView = new TextView(parent.getContext());
                    textView.setPadding(PublicFunction.dpToPx(parent.getContext(), 16), 0,PublicFunction.dpToPx(parent.getContext(), 16), 0);
                    textView.setText(tags[i]);
                    textView.setTextSize(13);
                    textView.setTextColor(resources.getColor(R.color.goldccm_white_text));
                    // Newer platforms use setBackground; older ones fall back to the deprecated
                    // setBackgroundDrawable.
                    if(Build.VERSION.SDK_INT >16) {
                        textView.setBackground(resources.getDrawable(R.drawable.goldccm_round_corner4));
                    } else {
                        textView.setBackgroundDrawable(resources.getDrawable(R.drawable.goldccm_round_corner4));
                    }
                    // The cast requires the round-corner drawable to be a GradientDrawable; its
                    // fill is then set to the orange text color.
                    GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground();
                    gradientDrawable.setColor(resources.getColor(R.color.goldccm_orange_text));

                    // The view is added before its layout params are read, because the
                    // LinearLayout assigns them during addView.
                    holder.llTags.addView(textView);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    // The first chip gets only a 5 dp right margin and later chips 5 dp on both
                    // sides, so neighbouring chips end up 10 dp apart.
                    if(i == 0) {
                        layoutParams.setMargins(0, 0, PublicFunction.dpToPx(parent.getContext(), 5), 0);
                    } else {
                        layoutParams.setMargins(PublicFunction.dpToPx(parent.getContext(), 5),
                                0,PublicFunction.dpToPx(parent.getContext(), 5), 0);
                    }
                    textView.setLayoutParams(layoutParams);
                }
            }
        }

        return convertView;
    }

    /**
     * Stores the caller's list itself, so later addItems calls append into that same list.
     */
    public void setItems(ArrayList<CreditCardApplyInfo> items) {
        this.items = items;
    }

    public void addItems(ArrayList<CreditCardApplyInfo> loans) {
        this.items.addAll(loans);
    }

    public ArrayList<CreditCardApplyInfo> getItems() {
        return items;
    }

    /**
     * Caches a row's child views so getView does not search for them on every bind.
     */
    public static class ViewHolder {
        @BindView(R.id.sdv_head)
        SimpleDraweeView sdvHead;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_subtitle)
        TextView tvSubTitle;
        @BindView(R.id.ll_tags)
        LinearLayout llTags;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
