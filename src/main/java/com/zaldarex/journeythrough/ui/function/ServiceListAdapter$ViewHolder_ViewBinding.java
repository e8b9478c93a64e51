/*
 * Binds a ServiceListAdapter.ViewHolder's two views by looking them up by id in the row view
 * passed in, and releases them on unbind. The constructor fills sdvLogo and tvName at once. unbind
 * nulls both fields and the held target, so a second unbind call throws IllegalStateException.
 */
package com.zaldarex.journeythrough.ui.function;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;

public class ServiceListAdapter$ViewHolder_ViewBinding implements Unbinder {

    private ServiceListAdapter.ViewHolder target;

    public ServiceListAdapter$ViewHolder_ViewBinding(ServiceListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.sdvLogo = Utils.findRequiredViewAsType(source, R.id.sdv_logo, "field 'sdvLogo'", SimpleDraweeView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clearing this.target first makes any later unbind fail fast.
        ServiceListAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.sdvLogo = null;
        target.tvName = null;
    }
}
