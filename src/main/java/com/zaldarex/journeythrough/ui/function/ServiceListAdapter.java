/*
 * Backs a ListView-style list of ServiceInfo rows, where each row shows a logo chosen from the
 * account type and shows the account number as text. getView inflates item_service only when it
 * gets no row view to reuse, stores a ViewHolder in the view's tag, and reads it back when the
 * view is recycled. The whole list is replaced through setItems.
 */
package com.zaldarex.journeythrough.ui.function;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.ServiceInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;

import java.util.ArrayList;

public class ServiceListAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 until setItems is called. setItems keeps the given list
     * reference, so changes made through getItems show up on the next getView.
     */
    private ArrayList<ServiceInfo> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ServiceInfo item = items.get(position);
        // Only "qq" and "wx" set a logo. For any other type the logo is cleared, so a
        // recycled row does not keep the image of the row it last showed.
        if ("qq".equals(item.getAccType())) {
            FrescoHelper.loadImage(viewHolder.sdvLogo, UriUtil.getUriForResourceId(R.drawable.goldccm_icon_service_qq).toString());
        } else if ("wx".equals(item.getAccType())) {
            FrescoHelper.loadImage(viewHolder.sdvLogo, UriUtil.getUriForResourceId(R.drawable.goldccm_icon_service_wx).toString());
        } else {
            viewHolder.sdvLogo.setTag(R.id.uriPath, null);
            viewHolder.sdvLogo.setImageURI((Uri) null);
        }

        // Concatenating with "" turns the account number into a String whatever its type, and a
        // null value prints as "null".
        viewHolder.tvName.setText(item.getAccNo() + "");

        return convertView;
    }

    public void setItems(ArrayList<ServiceInfo> items) {
        this.items = items;
    }

    public ArrayList<ServiceInfo> getItems() {
        return items;
    }

    public static class ViewHolder {
        @BindView(R.id.sdv_logo)
        SimpleDraweeView sdvLogo;
        @BindView(R.id.tv_name)
        TextView tvName;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
