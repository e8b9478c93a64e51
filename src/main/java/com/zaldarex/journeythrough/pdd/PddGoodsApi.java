package com.zaldarex.journeythrough.pdd;

import io.reactivex.Observable;

import com.zaldarex.journeythrough.db.entity.PddGoodsDetailResponseBean;
import com.zaldarex.journeythrough.db.entity.PddGoodsOptGetResponseBean;
import com.zaldarex.journeythrough.db.entity.PddGoodsPromotionUrlResponseBean;
import com.zaldarex.journeythrough.db.entity.PddGoodsSearchResponseBean;
import com.zaldarex.journeythrough.db.entity.PddJsonResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 商品接口
 */
public interface PddGoodsApi {

    /**
     * 获取商品详情
     *
     * @param type 接口类型
     * @param goodsIdList 商品ID列表
     */
    @FormUrlEncoded
    @Headers("OTHER_API:pdd")
    @POST("api/router")
    Observable<PddJsonResult<PddGoodsDetailResponseBean>> getGoodsDetail(@Field("type") String type,
                                                                @Field("goods_id_list") String goodsIdList);

    /**
     * 多多进宝商品搜索
     *
     * @param type 接口类型
     * @param sortType 排序方式
     * @param withCoupon 仅输出有优惠券的商品
     * @param keyword 查询商品的关键字
     * @param optID 查询商品标签ID
     * @param page 页码
     * @param pageSize 每页商品数量
     */
    @FormUrlEncoded
    @Headers("OTHER_API:pdd")
    @POST("api/router")
    Observable<PddJsonResult<PddGoodsSearchResponseBean>> searchGoods(@Field("type") String type,
                                                             @Field("sort_type") String sortType,
                                                             @Field("with_coupon") String withCoupon,
                                                             @Field("keyword") String keyword,
                                                             @Field("opt_id") String optID,
                                                             @Field("page") int page,
                                                             @Field("page_size") int pageSize);

    /**
     * 商品标签列表
     *
     * @param type 接口类型
     * @param parentOptID 父类类目ID
     */
    @FormUrlEncoded
    @Headers("OTHER_API:pdd")
    @POST("api/router")
    Observable<PddJsonResult<PddGoodsOptGetResponseBean>> listOpts(@Field("type") String type,
                                                          @Field("parent_opt_id") int parentOptID);

    /**
     * 商品转链
     *
     * @param type 接口类型
     * @param pID 推广位ID
     * @param goodsIdList 商品ID列表
     * @param generateShortUrl 是否生成短链接, true-是, false-否
     */
    @FormUrlEncoded
    @Headers("OTHER_API:pdd")
    @POST("api/router")
    Observable<PddJsonResult<PddGoodsPromotionUrlResponseBean>> getPromotionUrl(@Field("type") String type,
                                                                       @Field("p_id") String pID,
                                                                       @Field("goods_id_list") String goodsIdList,
                                                                       @Field("generate_short_url") boolean generateShortUrl);
}
