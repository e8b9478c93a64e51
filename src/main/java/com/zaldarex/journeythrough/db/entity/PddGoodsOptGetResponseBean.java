/*
 * Holds the category answer as a list of entries, each pairing a numeric category id with the name
 * to show.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Data of the PDD goods category (opt) response.
 */
public class PddGoodsOptGetResponseBean implements Serializable {

    ArrayList<GoodsOptListBean> goods_opt_list;

    public ArrayList<GoodsOptListBean> getGoods_opt_list() {
        return goods_opt_list;
    }

    public static class GoodsOptListBean implements Serializable {

        /**
         * The id is a long and the name a String; neither has a setter.
         */
        long opt_id;
        String opt_name;

        public long getOpt_id() {
            return opt_id;
        }

        public String getOpt_name() {
            return opt_name;
        }
    }
}
