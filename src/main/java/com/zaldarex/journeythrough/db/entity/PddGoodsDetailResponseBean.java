/*
 * Holds the goods detail answer as a list of goods, each with a name, description, images, a
 * gallery, a price, a coupon discount and a sales count. Only getters exist, so nothing in these
 * classes changes the values once the fields are filled.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the PDD goods detail response. Field names are the open platform's JSON keys.
 */
public class PddGoodsDetailResponseBean implements Serializable {

    /**
     * No constructor sets this list, so it stays null unless something fills it; check it before
     * iterating.
     */
    List<GoodsDetailsBean> goods_details;

    public List<GoodsDetailsBean> getGoods_details() {
        return goods_details;
    }

    public static class GoodsDetailsBean implements Serializable {

        long goods_id;
        String goods_name;
        String goods_desc;
        String goods_image_url;
        String goods_thumbnail_url;
        /**
         * Gallery addresses in the order given; may hold several images, unlike the single image
         * and thumbnail fields.
         */
        List<String> goods_gallery_urls;
        /**
         * Prices are in fen (1/100 yuan).
         */
        long min_group_price;
        long coupon_discount;
        long sold_quantity;

        public long getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public String getGoods_image_url() {
            return goods_image_url;
        }

        public String getGoods_thumbnail_url() {
            return goods_thumbnail_url;
        }

        public List<String> getGoods_gallery_urls() {
            return goods_gallery_urls;
        }

        /**
         * Returns fen: 1990 means 19.90 yuan, and BigDecimal.valueOf(1990, 2) gives exactly 19.90
         * for display.
         */
        public long getMin_group_price() {
            return min_group_price;
        }

        public long getCoupon_discount() {
            return coupon_discount;
        }

        public long getSold_quantity() {
            return sold_quantity;
        }
    }
}
