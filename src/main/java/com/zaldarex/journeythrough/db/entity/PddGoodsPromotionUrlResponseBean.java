/*
 * Holds the promotion link answer: a list of entries, each with one short web-view address.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the PDD promotion URL response.
 */
public class PddGoodsPromotionUrlResponseBean implements Serializable {

    List<GoodsPromotionUrlListBean> goods_promotion_url_list;

    public List<GoodsPromotionUrlListBean> getGoods_promotion_url_list() {
        return goods_promotion_url_list;
    }

    public static class GoodsPromotionUrlListBean implements Serializable {

        /**
         * The only field of an entry; an answer's other keys have no field here and are not kept
         * in this object.
         */
        String we_app_web_view_short_url;

        public String getWe_app_web_view_short_url() {
            return we_app_web_view_short_url;
        }
    }
}
