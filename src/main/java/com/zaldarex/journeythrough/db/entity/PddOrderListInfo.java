/*
 * The order fields a list row needs: the same first six fields as PddOrderDetailInfo, without the
 * step times.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class PddOrderListInfo implements Serializable {

    String order_sn;
    String goods_name;
    String goods_thumbnail_url;
    /**
     * In fen (1/100 yuan).
     */
    long goods_price;
    long goods_quantity;
    int order_status;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_thumbnail_url() {
        return goods_thumbnail_url;
    }

    /**
     * Fen, so 2590 shows as 25.90 yuan.
     */
    public long getGoods_price() {
        return goods_price;
    }

    public long getGoods_quantity() {
        return goods_quantity;
    }

    public int getOrder_status() {
        return order_status;
    }
}
