/*
 * Backs a ListView with a list of recommended users, drawing each as a row of name, phone,
 * relation, verification state and role. getView reuses row views through a ViewHolder stored in
 * each view's tag. The list can be replaced wholesale or appended to, and callers must notify the
 * adapter themselves because neither method does.
 */
package com.zaldarex.journeythrough.ui.team;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.RecommendUserInfo;

import java.util.ArrayList;

public class SpreadAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 and no rows are drawn before data arrives.
     */
    private ArrayList<RecommendUserInfo> recommendUsers = new ArrayList();

    @Override
    public int getCount() {
        return recommendUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id matches the same user only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated with attachToRoot false because the ListView adds it itself. Its
        // holder goes into the tag, so recycled rows skip the view lookups in the else branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_spread, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Resources resources = viewHolder.tvName.getContext().getResources();
        RecommendUserInfo recommendUserInfo = recommendUsers.get(position);
        // A null or empty real name shows the not-verified text in place of the name.
        if (!TextUtils.isEmpty(recommendUserInfo.getRealName())) {
            viewHolder.tvName.setText(recommendUserInfo.getRealName());
        } else {
            viewHolder.tvName.setText(R.string.goldccm_tip_no_verify);
        }
        viewHolder.tvPhone.setText(recommendUserInfo.getPhone());

        // Every row is labelled direct, whatever the user's data.
        viewHolder.tvRelation.setText(resources.getString(R.string.goldccm_tip_direct));
        // Only an exact, case-sensitive "T" counts as verified; null or any other value shows
        // not-verified.
        viewHolder.tvIsAuth.setText(resources.getString("T".equals(recommendUserInfo.getIsAuth())
                ? R.string.goldccm_tip_has_verify
                : R.string.goldccm_tip_no_verify));
        // Only an exact "vip" gives the VIP label; anything else, null included, shows the
        // common-user label.
        viewHolder.tvRole.setText(resources.getString("vip".equals(recommendUserInfo.getUserType())
                ? R.string.goldccm_tip_vip
                : R.string.goldccm_tip_common_user));

        return convertView;
    }

    public void setRecommendUsers(ArrayList<RecommendUserInfo> recommendUsers) {
        // Keeps the caller's list object itself, so later addRecommendUsers calls append to that
        // same list.
        this.recommendUsers = recommendUsers;
    }

    public void addRecommendUsers(ArrayList<RecommendUserInfo> recommendUsers) {
        this.recommendUsers.addAll(recommendUsers);
    }

    static public class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_relation)
        TextView tvRelation;
        @BindView(R.id.tv_is_auth)
        TextView tvIsAuth;
        @BindView(R.id.tv_role)
        TextView tvRole;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
