/*
 * Attaches the top section's view-all row and horizontal list to a TopHolder, and detaches both on
 * unbind, which throws if the bindings were already cleared.
 */
package com.zaldarex.journeythrough.ui.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class HomeRecyclerAdapter$TopHolder_ViewBinding implements Unbinder {
    private HomeRecyclerAdapter.TopHolder target;

    public HomeRecyclerAdapter$TopHolder_ViewBinding(HomeRecyclerAdapter.TopHolder target, View view) {
        this.target = target;

        target.llViewAll = Utils.findRequiredViewAsType(view, R.id.ll_view_all, "field 'llViewAll'", LinearLayout.class);
        // The rv_top id fills the field named recyclerView; the quoted text appears only in the
        // failure message when the view is missing.
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.rv_top, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeRecyclerAdapter.TopHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.llViewAll = null;
            target.recyclerView = null;
        }
    }
}
