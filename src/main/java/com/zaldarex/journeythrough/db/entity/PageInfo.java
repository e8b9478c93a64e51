package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

/**
 * One page of a paged list. T is the type of the whole rows value, a list type such as
 * ArrayList<NoticeInfo>, as JsonResultParser.fromJsonPageInfoList builds it.
 */
public class PageInfo<T> implements Serializable {

    /**
     * Number of rows on all pages together.
     */
    int total;
    T rows;

    public int getTotal() {
        return total;
    }

    public T getRows() {
        return rows;
    }
}
