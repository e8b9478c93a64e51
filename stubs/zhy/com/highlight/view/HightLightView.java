/*
 * Stand-in for the Highlight guide library's HightLightView (zhy.com.highlight, not served by any
 * Maven registry): the overlay view of a shown HighLight. The stand-in is never attached or drawn;
 * it only reports the highlighted view's position info.
 */
package zhy.com.highlight.view;

import android.content.Context;
import android.widget.FrameLayout;

import zhy.com.highlight.HighLight;

public class HightLightView extends FrameLayout {

    private final HighLight.ViewPosInfo curentViewPosInfo;

    public HightLightView(Context context, HighLight.ViewPosInfo viewPosInfo) {
        super(context);
        this.curentViewPosInfo = viewPosInfo;
    }

    public HighLight.ViewPosInfo getCurentViewPosInfo() {
        return curentViewPosInfo;
    }
}
