/*
 * Deserializes JSON into the JsonResult wrapper with a runtime element class. Each method builds a
 * ParameterizedTypeImpl tree such as JsonResult<PageInfo<List<T>>>, because a Class object alone
 * loses generic arguments. A new Gson is created for each call.
 */
package com.zaldarex.journeythrough.utils;

import com.google.gson.Gson;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.PageInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonResultParser {

	public static <T> JsonResult<T> fromJsonResult(String json, Class<T> tclass) {
		return new Gson().fromJson(json,
				new ParameterizedTypeImpl(JsonResult.class, new Class[] { tclass }));
	}

	public static <T> JsonResult<ArrayList<T>> fromJsonResultList(String json, Class<T> tclass) {
		// The requested type is List; Gson's default List implementation is ArrayList, which fits
		// the declared return type.
		return  new Gson().fromJson(json,
				new ParameterizedTypeImpl(JsonResult.class, new Type[] {
						new ParameterizedTypeImpl(List.class,new Class[]{tclass })})
				);
	}

	public static <T> JsonResult<PageInfo<ArrayList<T>>> fromJsonPageInfoList(String json, Class<T> tclass) {
		return  new Gson().fromJson(json,
				new ParameterizedTypeImpl(JsonResult.class, new Type[] {
						new ParameterizedTypeImpl(PageInfo.class, new Type[] {
								new ParameterizedTypeImpl(List.class,new Class[]{tclass })
								})
						}));

	}

}
