/*
 * Stand-in for the Highlight guide library's CircleLightShape (zhy.com.highlight, not served by any
 * Maven registry): the round cut-out shape; the stand-in HighLight draws no overlay.
 */
package zhy.com.highlight.shape;

import zhy.com.highlight.HighLight;

public class CircleLightShape implements HighLight.LightShape {
}
