/*
 * Looks up the four views of one notice row inside the given item view and stores them in the
 * ViewHolder's fields. unbind clears them again and throws IllegalStateException if called a
 * second time.
 */
package com.zaldarex.journeythrough.ui.function;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class NoticeListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NoticeListAdapter.ViewHolder target;

    public NoticeListAdapter$ViewHolder_ViewBinding(NoticeListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup names its field in the error message, so a missing or mistyped id in the row
        // layout is reported by field name.
        target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        NoticeListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call throw.
        this.target = null;

        target.clContent = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.tvContent = null;
    }
}
