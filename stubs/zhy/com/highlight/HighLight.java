/*
 * Stand-in for the Highlight guide library's HighLight (zhy.com.highlight, isanwenyu
 * com.isanwenyu.highlight:highlight, not served by any Maven registry). The library lays a dimmed
 * overlay with cut-out shapes over an activity; this stand-in draws nothing. It keeps the settings
 * and callbacks, and tracks whether it is showing: show() and remove() switch that state and call
 * the show/remove callbacks. Nothing calls the layout callback, because no overlay is laid out.
 */
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.view.View;

import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.view.HightLightView;

public class HighLight {

    private final Context context;
    private boolean autoRemove = true;
    private boolean intercept = true;
    private boolean next;
    private boolean showing;
    private ViewPosInfo viewPosInfo;
    private HightLightView hightLightView;

    private HighLightInterface.OnLayoutCallback onLayoutCallback;
    private HighLightInterface.OnShowCallback onShowCallback;
    private HighLightInterface.OnClickCallback clickCallback;
    private HighLightInterface.OnRemoveCallback onRemoveCallback;

    public HighLight(Context context) {
        this.context = context;
    }

    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    public HighLight intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    public HighLight enableNext() {
        this.next = true;
        return this;
    }

    public HighLight setOnLayoutCallback(HighLightInterface.OnLayoutCallback callback) {
        this.onLayoutCallback = callback;
        return this;
    }

    public HighLight setOnShowCallback(HighLightInterface.OnShowCallback callback) {
        this.onShowCallback = callback;
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback callback) {
        this.clickCallback = callback;
        return this;
    }

    public HighLight setOnRemoveCallback(HighLightInterface.OnRemoveCallback callback) {
        this.onRemoveCallback = callback;
        return this;
    }

    /**
     * Remembers the view with id viewId in the activity as the highlighted one; decorLayoutId,
     * the position callback and the shape only serve the overlay, which is not drawn.
     */
    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        ViewPosInfo info = new ViewPosInfo();
        if (context instanceof Activity) {
            info.view = ((Activity) context).findViewById(viewId);
        }
        viewPosInfo = info;
        return this;
    }

    public HighLight show() {
        if (showing) {
            return this;
        }
        hightLightView = new HightLightView(context, viewPosInfo);
        showing = true;
        if (onShowCallback != null) {
            onShowCallback.onShow(hightLightView);
        }
        return this;
    }

    public HighLight remove() {
        if (!showing) {
            return this;
        }
        showing = false;
        hightLightView = null;
        if (onRemoveCallback != null) {
            onRemoveCallback.onRemove();
        }
        return this;
    }

    public boolean isShowing() {
        return showing;
    }

    public HightLightView getHightLightView() {
        return hightLightView;
    }

    /** Where the highlighted view is: the callers read the view. */
    public static class ViewPosInfo {
        public View view;
    }

    /** Margins of the guide layout, set by the position callbacks. */
    public static class MarginInfo {
        public float topMargin;
        public float rightMargin;
    }

    /** Places the guide layout relative to the highlighted view. */
    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    /** Shape of the cut-out around the highlighted view (nothing is drawn by this stand-in). */
    public interface LightShape {
    }
}
