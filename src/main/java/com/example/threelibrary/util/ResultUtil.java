/*
 * Parses the server envelope with Gson in two steps: head reads typeCode and msg into a new
 * ResultBean, then getData maps the data object, or getDataList maps each dataList element, to the
 * requested class. Both expect the whole text to be a JSON object and throw otherwise.
 */
package com.example.threelibrary.util;

import com.example.threelibrary.model.ResultBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Reads the server's envelope {"typeCode":..,"msg":..,"data":..,"dataList":[..]}.
 */
public class ResultUtil {

    public static <T> ResultBean<T> getData(String json, Class<T> cls) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        ResultBean<T> bean = head(o);
        JsonElement data = o.get("data");
        if (data != null && !data.isJsonNull()) {
            // A missing or null data leaves getData() null, so callers must check it.
            bean.setData(new Gson().fromJson(data, cls));
        }
        return bean;
    }

    public static <T> ResultBean<T> getDataList(String json, Class<T> cls) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        ResultBean<T> bean = head(o);
        // The list is set before parsing, so callers always get a list, empty when dataList is
        // absent or not an array.
        bean.setDataList(new ArrayList<T>());
        JsonElement list = o.get("dataList");
        if (list != null && list.isJsonArray()) {
            // One Gson instance serves every element.
            Gson gson = new Gson();
            for (JsonElement e : (JsonArray) list) {
                bean.getDataList().add(gson.fromJson(e, cls));
            }
        }
        return bean;
    }

    private static <T> ResultBean<T> head(JsonObject o) {
        ResultBean<T> bean = new ResultBean<>();
        // A missing typeCode reads as 0, which differs from the success code 1.
        bean.setTypeCode(o.has("typeCode") ? o.get("typeCode").getAsInt() : 0);
        // msg is never null: an absent key and a JSON null both give an empty string.
        bean.setMsg(o.has("msg") && !o.get("msg").isJsonNull() ? o.get("msg").getAsString() : "");
        return bean;
    }
}
