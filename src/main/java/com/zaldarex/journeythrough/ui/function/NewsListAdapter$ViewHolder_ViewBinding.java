/*
 * Assigns the four views of one news row (title, time, content and picture) to a
 * NewsListAdapter.ViewHolder and fails if any id is missing or of the wrong class. unbind nulls
 * them and throws if called twice.
 */
package com.zaldarex.journeythrough.ui.function;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;

public class NewsListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NewsListAdapter.ViewHolder target;

    public NewsListAdapter$ViewHolder_ViewBinding(NewsListAdapter.ViewHolder target, View source) {
        this.target = target;

        // The ids are looked up inside source, which is the row view this holder was created for.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.sdvNewsPic = Utils.findRequiredViewAsType(source, R.id.sdv_news_pic, "field 'sdvNewsPic'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        NewsListAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvTime = null;
        target.tvContent = null;
        target.sdvNewsPic = null;
    }
}
