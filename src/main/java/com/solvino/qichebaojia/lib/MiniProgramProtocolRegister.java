/*
 * Routes app protocol URLs to web mini-program pages. register() creates one MiniProgramStarter
 * per protocol URL, gives it a target page and optional query-name renames, and registers it with
 * UrlRouter. When the router calls start with a matching URL, the handler copies that URL's query
 * parameters onto the target page URL, renaming those that have a mapping. It then opens the
 * result through AsteroidManager and reports success as a boolean.
 */
package com.solvino.qichebaojia.lib;

import navigation.ProtocolHub;
import navigation.UrlRouter;

import android.content.Context;
import android.net.Uri;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.webview.core.page.AsteroidManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class MiniProgramProtocolRegister {

    private MiniProgramProtocolRegister() {
        // 禁止实例化
    }

    static void register() {
        registerForParallelVehicle();
    }

    private static void registerForParallelVehicle() {
        // 首页
        new MiniProgramStarter("http://pingxingzhijia.nav.callalin.cn/homepage")
                .mapTo("https://app19.example")
                .register();

        // 单个经销商
        new MiniProgramStarter("http://pingxingzhijia.nav.callalin.cn/dealer/detail")
                .mapTo("https://app19.example/dealer-detail.html")
                .mapParam("dealer_id", "dealerId")
                .register();

        // 单个货源
        new MiniProgramStarter("http://pingxingzhijia.nav.callalin.cn/product/detail")
                .mapTo("https://app19.example/source-detail.html")
                .mapParam("product_id", "productId")
                .register();

        // 车型筛选
        new MiniProgramStarter("http://pingxingzhijia.nav.callalin.cn/series/cartype/filter")
                .mapTo("https://app19.example/type.html")
                .mapParam("series_id", "seriesId")
                .mapParam("title", "seriesName")
                .register();

        // 品牌车系筛选
        new MiniProgramStarter("http://pingxingzhijia.nav.callalin.cn/series/list/filter-by-chn-id")
                .mapTo("https://app19.example/series.html")
                .mapParam("series_id", "chnSeriesId")
                .mapParam("title", "chnSeriesName")
                .register();

        // 品牌车系列表
        new MiniProgramStarter("http://pingxingzhijia.nav.callalin.cn/brand/series/list")
                .mapTo("https://app19.example/series.html")
                .mapParam("brand_id", "brandId")
                .mapParam("title", "brandName")
                .register();

        // 询价
        new MiniProgramStarter("http://pingxingzhijia.nav.callalin.cn/queryprice")
                .mapTo("https://app19.example/ask-price.html")
                .mapParam("productId", "productId")
                .mapParam("modelId", "modelId")
                .mapParam("seriesId", "seriesId")
                .mapParam("dealerId", "dealerId")
                .mapParam("entrancePage", "entrancePage")
                .register();
    }

    /**
     * Builder and handler in one object: call mapTo, then any mapParam calls, and register last,
     * since registering hands this instance to the router.
     */
    private static class MiniProgramStarter implements ProtocolHub.ProtocolHandler {

        private String protocol;
        private String miniProgramPage;
        /**
         * Keys are protocol query names and values are page query names. A second mapParam call
         * for the same key overwrites the first.
         */
        private Map<String, String> paramMap;

        MiniProgramStarter(String protocol) {
            paramMap = new HashMap<>();
            this.protocol = protocol;
        }

        MiniProgramStarter mapTo(String miniProgramPage) {
            this.miniProgramPage = miniProgramPage;
            return this;
        }

        MiniProgramStarter mapParam(String protocolParamName, String miniProgramParamName) {
            paramMap.put(protocolParamName, miniProgramParamName);
            return this;
        }

        /**
         * Unmapped names fall back to themselves, so parameters with no rename still reach the
         * page.
         */
        String getMappedParam(String protocolParamName) {
            return paramMap.containsKey(protocolParamName)
                    ? paramMap.get(protocolParamName) : protocolParamName;
        }

        /**
         * If mapTo was never called or got an empty page, nothing is registered and no error is
         * raised.
         */
        void register() {
            if (StringUtils.isNotEmpty(protocol) && StringUtils.isNotEmpty(miniProgramPage)) {
                UrlRouter.registerHandler(protocol, this);
            }
        }

        @Override
        public boolean start(Context context, String url) {

            try {
                Uri originUri = Uri.parse(url);
                // buildUpon keeps any query already on the page URL, and new parameters are
                // appended after it.
                Uri.Builder miniProgramUriBuilder = Uri.parse(miniProgramPage).buildUpon();
                // This throws for a non-hierarchical URI. The catch below turns that into a false
                // return.
                Set<String> protocolParamNames = originUri.getQueryParameterNames();
                if (protocolParamNames != null) {
                    for (String protocolParamName : protocolParamNames) {
                        if (!protocolParamName.contains(protocolParamName)) {
                            continue;
                        }
                        // getQueryParameter yields only the first decoded value, so a repeated
                        // name such as a=1&a=2 arrives as a single a=1.
                        miniProgramUriBuilder.appendQueryParameter(
                                getMappedParam(protocolParamName), originUri.getQueryParameter(protocolParamName));
                    }
                }
                // Returns true once openPage is called without throwing. Any exception while
                // parsing or opening is printed and gives false.
                AsteroidManager.getInstance().openPage(context, miniProgramUriBuilder.toString());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
