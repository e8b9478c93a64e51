/*
 * Rows are recycled through a ViewHolder stored in each view's tag. Each bind loads the logo from
 * the image server, sets the text, and rebuilds the tag strip from scratch. The adapter uses the
 * context given at construction for inflating, resources and sizes, and casts that context to
 * LifecycleOwner to get the image URL.
 */
package com.zaldarex.journeythrough.ui.function;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.entity.LoanInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;
import com.zaldarex.journeythrough.utils.PublicFunction;

import java.util.ArrayList;

/**
 * 贷款列表适配器: holds the loan offer rows of CreditLoanListActivity, shown like the
 * credit card application rows (logo, name, note, one orange label per comma-separated tag).
 * setLoans and addLoans do not redraw; callers call notifyDataSetChanged.
 */
public class CreditLoanListAdapter extends BaseAdapter {

    private Context context;
    /**
     * setLoans replaces this list, while addLoans grows it in place.
     */
    private ArrayList<LoanInfo> loans = new ArrayList<>();

    public CreditLoanListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return loans.size();
    }

    @Override
    public Object getItem(int position) {
        return loans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates with the construction context rather than the parent's, but still takes the
            // parent's layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_credit_loan, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Resources resources = context.getResources();

        LoanInfo loan = loans.get(position);
        // The context must be a LifecycleOwner or this cast throws; the logo URL is the image
        // server URL followed by the loan's image path.
        FrescoHelper.loadImage(holder.sdvHead, AppConfig.getImageServerUrl((LifecycleOwner) context) + loan.getLoanImageUrl());
        holder.tvTitle.setText(loan.getLoanName());
        holder.tvSubTitle.setText(loan.getLoanNote());
        // A recycled row still holds the previous loan's labels, so they are cleared before the
        // new ones are added.
        holder.llTags.removeAllViews();

        if (!TextUtils.isEmpty(loan.getLoanTag())) {
            // For example, 快速,低息 yields two labels. split drops trailing empty strings, so a
            // trailing comma adds no label, but an empty entry in the middle gives an empty label.
            String[] tags = loan.getLoanTag().split(",");
            for (int i = 0; i < tags.length; i++) {
                TextView textView = new TextView(context);
                // 16 dp of side padding, converted to pixels for this screen's density.
                textView.setPadding(PublicFunction.dpToPx(context, 16), 0, PublicFunction.dpToPx(context, 16), 0);
                textView.setText(tags[i]);
                textView.setTextSize(13);
                textView.setTextColor(resources.getColor(R.color.goldccm_white_text));
                textView.setBackground(resources.getDrawable(R.drawable.goldccm_round_corner4));
                // The cast requires the drawable resource to be a shape; setColor then fills it
                // orange.
                GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground();
                gradientDrawable.setColor(resources.getColor(R.color.goldccm_orange_text));

                // The view must be added first, because getLayoutParams stays null until the
                // LinearLayout assigns its params.
                holder.llTags.addView(textView);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                // The first label gets 5 dp on its right only and the others 5 dp on both sides,
                // so the first sits flush left and later neighbours are 10 dp apart.
                if (i == 0) {
                    layoutParams.setMargins(0, 0, PublicFunction.dpToPx(context, 5), 0);
                } else {
                    layoutParams.setMargins(PublicFunction.dpToPx(context, 5), 0, PublicFunction.dpToPx(context, 5), 0);
                }
                // Setting the params again makes the layout pick up the changed margins.
                textView.setLayoutParams(layoutParams);
            }
        }

        return convertView;
    }

    /**
     * Keeps the passed list itself; later addLoans calls append to that same list.
     */
    public void setLoans(ArrayList<LoanInfo> loans) {
        this.loans = loans;
    }

    public void addLoans(ArrayList<LoanInfo> loans) {
        // Appends to whichever list setLoans last passed, so that caller's own list grows too.
        this.loans.addAll(loans);
    }

    public ArrayList<LoanInfo> getLoans() {
        return loans;
    }

    static class ViewHolder {
        SimpleDraweeView sdvHead;
        TextView tvTitle;
        TextView tvSubTitle;
        LinearLayout llTags;

        /**
         * The ids must exist in item_credit_loan; a missing one leaves its field null and binding
         * then fails.
         */
        ViewHolder(View view) {
            sdvHead = view.findViewById(R.id.sdv_head);
            tvTitle = view.findViewById(R.id.tv_title);
            tvSubTitle = view.findViewById(R.id.tv_subtitle);
            llTags = view.findViewById(R.id.ll_tags);
        }
    }
}
