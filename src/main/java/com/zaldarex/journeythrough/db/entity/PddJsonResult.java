/*
 * Gson envelope for a goods API reply: data is filled from goods_search_response or any listed
 * alternate key, and error_response carries the error code and message.
 */
package com.zaldarex.journeythrough.db.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PddJsonResult<T> implements Serializable {

    @SerializedName(alternate = {"goods_opt_get_response", "goods_detail_response", "goods_promotion_url_generate_response", "p_id_query_response"}, value = "goods_search_response")
    public T data;
    public ErrorResponse error_response;

    public static class ErrorResponse implements Serializable {
        public int error_code;
        public String error_msg;
    }
}
