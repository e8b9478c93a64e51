/*
 * Fills the five TextView fields of a SpreadAdapter row holder from an inflated row view, and
 * unbind nulls them again. Each lookup fails when its id is missing or is not a TextView.
 */
package com.zaldarex.journeythrough.ui.team;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class SpreadAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SpreadAdapter.ViewHolder target;

    public SpreadAdapter$ViewHolder_ViewBinding(SpreadAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
        target.tvIsAuth = Utils.findRequiredViewAsType(source, R.id.tv_is_auth, "field 'tvIsAuth'", TextView.class);
        target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    }

    @Override
    public void unbind() {
        SpreadAdapter.ViewHolder target = this.target;
        // target is nulled on the first unbind, so a repeat call stops here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvPhone = null;
        target.tvRelation = null;
        target.tvIsAuth = null;
        target.tvRole = null;
    }
}
