/*
 * Builds the homepage list of up to ten hot car series by merging several sources in a fixed
 * priority order on a background thread. The order is remote hot series, local favorites, local
 * orders, compare entries, and finally bundled default data keyed by a price range. One id set is
 * shared across all steps, so a series found in an earlier source is never added again from a
 * later one. After each source, sendResultIfSizeEnough checks the size; once ten are collected it
 * posts the trimmed list to the UI thread and the method returns early. Any exception is posted as
 * a failure instead.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.model.dao.DuiBiDataOperate;
import com.solvino.qichebaojia.lib.model.dao.McbdDB;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.db.Compare;
import com.solvino.qichebaojia.lib.model.entity.db.Favorite;
import com.solvino.qichebaojia.lib.model.entity.db.Order;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.utils.AssetsUtils;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 用于首页车价热门车型
 * 请求顺序:
 * 1)服务器热门车型
 * 2)收藏
 * 3)已下单
 * 4)对比
 * 5)默认数据（按价格区间显示）
 */
public class HomepageHotSerialRequester extends McbdCacheRequester<List<SerialEntity>> {
    /**
     * Target list size: sources are read until the merged list holds at least this many, and the
     * posted list is cut to this length.
     */
    private static final int MAX_COUNT = 10;
    /**
     * Key looked up in the bundled default-data map; only used when the default step runs.
     */
    private String priceKey;
    /**
     * When true and fewer than three series were collected, entries for priceKey from the bundled
     * asset are appended.
     */
    private boolean fillHotSerial;

    /**
     * 用于首页车型,入参为用户选择的价格
     *
     * @param priceKey      价格区间
     * @param fillHotSerial 是否显示默认数据
     */
    public HomepageHotSerialRequester(String priceKey, boolean fillHotSerial) {
        this.priceKey = priceKey;
        this.fillHotSerial = fillHotSerial;
    }

    @Override
    protected String initURL() {
        // request is overridden to assemble the list itself and does not call sendRequest, so no
        // URL or parameters are built here.
        return null;
    }

    @Override
    protected void initParams(Map<String, String> params) {
    }

    @Override
    public void request(final McbdRequestCallback<List<SerialEntity>> callback) {
        // onApiStarted fires on the caller's thread before the background work starts; every later
        // callback is posted to the UI thread.
        callback.onApiStarted();
        // The body runs through CallalinConfig.execute because it makes a synchronous network call
        // and reads the local database.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // ids is shared by every step; for example, a favorite whose id matches a
                    // remote hot series is skipped, keeping the remote copy and its position.
                    Set<Long> ids = new HashSet<>(MAX_COUNT);
                    final List<SerialEntity> result = new ArrayList<>(MAX_COUNT);
                    //--------------第一步,添加服务器热门车型----------------
                    List<SerialEntity> remoteResult = new HomepageHotSerialRemoteRequester().syncRequest();
                    // A null remote response adds nothing and the code falls through to the local
                    // sources.
                    if (remoteResult != null) {
                        for (SerialEntity entity : remoteResult) {
                            ids.add(entity.getId());
                            result.add(entity);
                        }
                    }
                    // With ten or more series the trimmed list is posted and the method returns,
                    // so lower-priority sources are never read.
                    if (sendResultIfSizeEnough(callback, result, false)) {
                        return;
                    }
                    //-----------------第二步,添加收藏车型----------------
                    List<Favorite> favoriteList = McbdDB.getInstance().listFavorite(0);
                    if (favoriteList != null) {
                        for (Favorite favorite : favoriteList) {
                            // Favorites with sync status 2 are left out entirely.
                            if (favorite.getSyncStatus() == 2) {
                                continue;
                            }
                            // A favorite is converted only with a positive serial id, a non-empty
                            // name and a non-empty logo URL; a null conversion result is skipped.
                            if (favorite.getSerialId() > 0 && StringUtils.isNotEmpty(favorite.getSerialName()) && StringUtils.isNotEmpty(favorite.getLogoUrl())) {
                                SerialEntity entity = McbdDB.getInstance().Favorite2SerialEntity(favorite);
                                if (entity != null && !ids.contains(entity.getId())) {
                                    ids.add(entity.getId());
                                    result.add(entity);
                                }
                            }
                        }
                    }
                    if (sendResultIfSizeEnough(callback, result, false)) {
                        return;
                    }
                    //-----------------第三步,添加有下单车型----------------
                    List<Order> orderList = McbdDB.getInstance().listOrder();
                    if (orderList != null) {
                        for (Order order : orderList) {
                            // Only orders with order source 0 and a complete serial id, name and
                            // logo are used, and the entity is built by hand from those three
                            // fields.
                            if (order.getSerialId() > 0 && StringUtils.isNotEmpty(order.getSerialName()) && StringUtils.isNotEmpty(order.getSerialLogoUrl()) && order.getOrderSource() == 0) {
                                SerialEntity entity = new SerialEntity();
                                entity.setId(order.getSerialId());
                                entity.setName(order.getSerialName());
                                entity.setLogoUrl(order.getSerialLogoUrl());
                                if (!ids.contains(entity.getId())) {
                                    ids.add(entity.getId());
                                    result.add(entity);
                                }
                            }
                        }
                    }
                    if (sendResultIfSizeEnough(callback, result, false)) {
                        return;
                    }
                    //------------添加对比车型----------------
                    List<Compare> compareList = DuiBiDataOperate.getInstance().listCompare();
                    if (compareList != null) {
                        for (Compare compare : compareList) {
                            // getSerialId is unboxed with intValue here, so a null serial id
                            // throws and is reported through the catch block as a failure of the
                            // whole request.
                            if (compare.getSerialId().intValue() > 0 && StringUtils.isNotEmpty(compare.getSerialName()) && StringUtils.isNotEmpty(compare.getLogoUrl())) {
                                SerialEntity entity = new SerialEntity();
                                entity.setId(compare.getSerialId().intValue());
                                entity.setName(compare.getSerialName());
                                entity.setLogoUrl(compare.getLogoUrl());
                                if (!ids.contains(entity.getId())) {
                                    ids.add(entity.getId());
                                    result.add(entity);
                                }
                            }
                        }
                    }
                    if (sendResultIfSizeEnough(callback, result, false)) {
                        return;
                    }
                    //---------添加默认车型--------------
                    if (result.size() < 3 && fillHotSerial) {
                        /*
                         * 1)如果返回数据过小,并且允许填充默认数据时,需要把车型按价格区间添加进来
                         */
                        String content = AssetsUtils.readStringObjectFromAssets(CallalinConfig.getContext(), "builtindata/mcbd_hot_serial_by_price_default_data.json");
                        Map<String, List<SerialEntity>> data = JSON.parseObject(content, new TypeReference<Map<String, List<SerialEntity>>>() {
                        }.getType());
                        // A missing key or an empty list adds nothing, but the collected result is
                        // still force-posted below.
                        if (data != null && data.containsKey(priceKey)) {
                            List<SerialEntity> serialEntityList = data.get(priceKey);
                            if (serialEntityList != null && serialEntityList.size() > 0) {
                                for (SerialEntity entity : serialEntityList) {
                                    if (!ids.contains(entity.getId())) {
                                        ids.add(entity.getId());
                                        result.add(entity);
                                    }
                                }
                            }
                        }
                        // forceSubmit posts whatever was gathered, even fewer than three, trimmed
                        // to ten; the return stops the second post below.
                        sendResultIfSizeEnough(callback, result, true);
                        return;
                    }
                    // Reached with fewer than ten series when defaults are disabled or at least
                    // three were found, so no trimming is needed.
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onApiSuccess(result);
                            callback.onApiFinished();
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onApiFailure(e);
                            callback.onApiFinished();
                        }
                    });
                }
            }
        });
    }

    /**
     * 当list的size满足条件时发送API的success消息,需要由外界判断是否继续处理
     *
     * @param callback    回调
     * @param result      待存储的list
     * @param forceSubmit 强制设置list并更新UI
     * @return true当list的size满足条件时或者第三个参数设置true时,设置list并更新UI,false当list的size不满足要求,无UI更新
     */
    private boolean sendResultIfSizeEnough(final McbdRequestCallback<List<SerialEntity>> callback, final List<SerialEntity> result, boolean forceSubmit) {
        // Returns true exactly when a post was scheduled; callers must return on true or the
        // callback would receive two results.
        if (forceSubmit || result.size() >= MAX_COUNT) {
            UiThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    // Trimming happens when the runnable runs; for example, thirteen collected
                    // series yield a view of the first ten.
                    List<SerialEntity> sentResult = CollectionUtils.size(result) > MAX_COUNT ? result.subList(0, MAX_COUNT) : result;
                    callback.onApiSuccess(sentResult);
                    callback.onApiFinished();
                }
            });
            return true;
        }
        return false;
    }
}
