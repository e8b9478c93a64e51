/*
 * Stand-in for the Highlight guide library's HighLightInterface (zhy.com.highlight, not served by
 * any Maven registry): the callback interfaces the app implements.
 */
package zhy.com.highlight.interfaces;

import zhy.com.highlight.view.HightLightView;

public interface HighLightInterface {

    interface OnClickCallback {
        void onClick();
    }

    interface OnLayoutCallback {
        void onLayouted();
    }

    interface OnRemoveCallback {
        void onRemove();
    }

    interface OnShowCallback {
        void onShow(HightLightView hightLightView);
    }
}
