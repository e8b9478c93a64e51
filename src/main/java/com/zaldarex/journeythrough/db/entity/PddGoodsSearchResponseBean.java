/*
 * Holds one page of search hits and the total hit count; each hit carries id, name, thumbnail,
 * price, coupon discount, remaining coupons and sales. All values are read through getters only.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Data of the PDD goods search response: one page of goods and the total number of hits.
 */
public class PddGoodsSearchResponseBean implements Serializable {

    ArrayList<GoodsListBean> goods_list;
    /**
     * Counts hits over all pages, while goods_list holds one page: with 45 hits and 20 per page
     * there are 3 pages.
     */
    int total_count;

    public ArrayList<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public int getTotal_count() {
        return total_count;
    }

    /**
     * One search hit, a shorter record than the detail bean, with only a thumbnail image and no
     * gallery.
     */
    public static class GoodsListBean implements Serializable {

        long goods_id;
        String goods_name;
        String goods_thumbnail_url;
        /**
         * Prices are in fen (1/100 yuan).
         */
        long min_group_price;
        long coupon_discount;
        long coupon_remain_quantity;
        long sold_quantity;

        public long getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_thumbnail_url() {
            return goods_thumbnail_url;
        }

        /**
         * Fen, so 990 shows as 9.90 yuan after dividing by 100; integer division would drop the
         * cents, so divide as a decimal.
         */
        public long getMin_group_price() {
            return min_group_price;
        }

        public long getCoupon_discount() {
            return coupon_discount;
        }

        public long getCoupon_remain_quantity() {
            return coupon_remain_quantity;
        }

        public long getSold_quantity() {
            return sold_quantity;
        }
    }
}
