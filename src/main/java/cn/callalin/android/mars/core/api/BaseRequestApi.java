package cn.callalin.android.mars.core.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.annotation.PostField;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.api.urlBuilder.vo.Url;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import http.NameValuePair;

/**
 * 一个请求：request() 在调用线程上同步发出请求并返回结果
 */
public abstract class BaseRequestApi<T> extends BaseApi {

    public abstract T request() throws InternalException, ApiException, HttpException;

    /**
     * data 为 {itemList: [...], paging: {...}, cursor, hasMore}
     */
    protected <E> PageModuleData<E> httpGetPageData(String url, Class<E> clazz) throws InternalException, ApiException, HttpException {
        PageModuleData<E> page = new PageModuleData<>();
        JSONObject data = httpGet(url).getJsonObject().getJSONObject("data");
        if (data == null) {
            return page;
        }
        JSONArray itemList = data.getJSONArray("itemList");
        if (itemList != null) {
            page.setData(itemList.toJavaList(clazz));
        }
        PageModuleData.Paging paging = data.getObject("paging", PageModuleData.Paging.class);
        if (paging != null) {
            page.setPaging(paging);
        }
        page.setCursor(data.getString("cursor"));
        page.setHasMore(data.getBooleanValue("hasMore"));
        return page;
    }

    protected ApiResponse fetchResponse(Url url) throws InternalException, ApiException, HttpException {
        return httpGet(url.toString());
    }

    protected ApiResponse fetchResponse(String url) throws InternalException, ApiException, HttpException {
        return httpGet(url);
    }

    protected ApiResponse requestWithParams(String url, NameValuePair... params) throws InternalException, ApiException, HttpException {
        return httpPostParams(url, params);
    }

    /**
     * 带 PostField 的字段（值不为 null 的）按字段名转成请求参数
     */
    protected List<NameValuePair> collectPostFields(Object source) {
        List<NameValuePair> params = new ArrayList<>();
        for (Field field : source.getClass().getDeclaredFields()) {
            if (!field.isAnnotationPresent(PostField.class)) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(source);
                if (value != null) {
                    params.add(new NameValuePair(field.getName(), String.valueOf(value)));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    /**
     * 把参数对象里与本请求带 PostField 的字段同名的字段值拷贝过来
     */
    public void setParam(RequestParamParcelable param) {
        for (Field field : getClass().getDeclaredFields()) {
            if (!field.isAnnotationPresent(PostField.class) || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Field source = param.getClass().getDeclaredField(field.getName());
                source.setAccessible(true);
                field.setAccessible(true);
                field.set(this, source.get(param));
            } catch (NoSuchFieldException e) {
                // 参数对象里没有这个字段：保留请求自己的值
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
