/*
 * An order with its goods, price, quantity, status code and the moments of its steps, read through
 * getters only.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class PddOrderDetailInfo implements Serializable {

    String order_sn;
    String goods_name;
    String goods_thumbnail_url;
    /**
     * In fen (1/100 yuan).
     */
    long goods_price;
    long goods_quantity;
    /**
     * A bare int code; its values are not defined in this class.
     */
    int order_status;
    /**
     * The times stay null until the order reaches that step.
     */
    Long order_create_time;
    Long order_pay_time;
    Long order_group_success_time;
    Long order_receive_time;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_thumbnail_url() {
        return goods_thumbnail_url;
    }

    public long getGoods_price() {
        return goods_price;
    }

    public long getGoods_quantity() {
        return goods_quantity;
    }

    public int getOrder_status() {
        return order_status;
    }

    /**
     * Returns a boxed Long that may be null; assigning it to a long unboxes it and throws
     * NullPointerException, so test for null first. The same holds for the pay, group success and
     * receive times.
     */
    public Long getOrder_create_time() {
        return order_create_time;
    }

    public Long getOrder_pay_time() {
        return order_pay_time;
    }

    public Long getOrder_group_success_time() {
        return order_group_success_time;
    }

    public Long getOrder_receive_time() {
        return order_receive_time;
    }
}
