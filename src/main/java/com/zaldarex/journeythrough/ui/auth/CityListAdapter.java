/*
 * Supplies rows for a list of cities, each showing the city name; only the selected row shows a
 * check icon and larger, bold, dark text. Callers set the data through setCities and the
 * highlighted row through setSelectedPosition. getView reuses row views through ViewHolder tags
 * and restyles every row each time it binds one. Neither setter notifies the adapter's observers
 * itself.
 */
package com.zaldarex.journeythrough.ui.auth;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.CityInfo;

import java.util.ArrayList;

public class CityListAdapter extends BaseAdapter
{
    /**
     * -1 matches no row, so by default every row gets the unselected style.
     */
    public int selectedPosition = -1;
    /**
     * setCities stores the caller's list object and getCities returns that same object, so changes
     * made through either show up on the next getView.
     */
    private ArrayList<CityInfo> cities = new ArrayList<CityInfo>();

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered; its holder is saved as the
        // tag so a reused row skips the view lookups.
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_province_and_city, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Resources res = parent.getContext().getResources();
        // Throws if position is beyond the end of the list, so the count and the list must stay in
        // step.
        final CityInfo city = cities.get(position);
        viewHolder.tvContent.setText(city.getCityName());

        // Both branches set all four properties because a recycled view may still carry the other
        // style; for example, a row last shown selected at size 14 and bold is reset to size 12
        // and the default typeface when reused for another position.
        if (selectedPosition == position) {
            viewHolder.ivChoose.setVisibility(View.VISIBLE);
            viewHolder.tvContent.setTextSize(14);
            viewHolder.tvContent.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.tvContent.setTextColor(res.getColor(R.color.goldccm_dark_text));
        }
        else {
            viewHolder.ivChoose.setVisibility(View.GONE);
            viewHolder.tvContent.setTextSize(12);
            viewHolder.tvContent.setTypeface(Typeface.DEFAULT);
            viewHolder.tvContent.setTextColor(res.getColor(R.color.goldccm_gray_text));

        }

        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    } 

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    } 

    public ArrayList<CityInfo> getCities() {
        return cities;
    }

    public void setCities(ArrayList<CityInfo> cities) {
        this.cities = cities;
    }

    public static class ViewHolder {
        @BindView(R.id.iv_choose)
        ImageView ivChoose;
        @BindView(R.id.tv_content)
        TextView tvContent;
        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
