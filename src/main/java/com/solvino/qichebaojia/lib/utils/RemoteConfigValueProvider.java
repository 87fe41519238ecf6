/*
 * Each getter returns the value stored in RemoteConfig under its key and falls back to a default
 * from the host's local value provider when no remote value is set. Simple flags and numbers pass
 * the local value straight to RemoteConfig as the default. The list and object entries are stored
 * as JSON strings. These are read with a null default and parsed, and the local provider is used
 * when parsing gives nothing usable. The class is a lazily created singleton, and both
 * collaborators are fixed when it is constructed.
 */
package com.solvino.qichebaojia.lib.utils;

import android.support.annotation.NonNull;

import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.IRemoteConfigLocalValueProvider;
import com.solvino.qichebaojia.lib.api.IRemoteConfigValueProvider;
import com.solvino.qichebaojia.lib.api.ZalvinixManager;
import com.solvino.qichebaojia.lib.model.entity.CarLibTopEntranceConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.FirstGuideEntity;
import com.solvino.qichebaojia.lib.model.entity.LoanReplaceEntity;
import com.solvino.qichebaojia.lib.model.entity.NewEnergyTopEntrance;

import java.util.List;

/**
 * 远程配置读取，远程未配置时取本地默认值
 */
public class RemoteConfigValueProvider implements IRemoteConfigValueProvider {

    /**
     * Each key below is read by exactly one getter, and the matching localValueProvider method
     * supplies the fallback for that key.
     */
    public static final String KEY_HOST = "mcbdsdk_data_domain";

    public static final String KEY_PICTURES_NUMBER = "mcbdsdk_pictures_number";

    // 打电话控制
    public static final String KEY_SHOW_PHONE_CALL = "mcbdsdk_show_phonecall";

    // 查完底价弹窗弹层
    public static final String KEY_COMPETE_DIALOG_AFTER_QUERY = "mcbdsdk_compete_dialog_after_query";

    // 优惠控制
    public static final String KEY_SHOW_BUNDLE = "mcbdsdk_show_bundle";

    // 图片页是否展示询价
    public static final String KEY_SHOW_PHOTO_LIST_ASK_PRICE = "mcbdsdk_show_photolist_inquiry";

    // 查完底价弹优惠信息
    public static final String KEY_SHOW_BUNDLE_AFTER_QUERY = "mcbdsdk_show_bundle_after_query";

    // 车品图页试驾入口
    public static final String KEY_TEST_DRIVE_IN_IMAGE_PAGE = "mcbd_show_drivetest";

    // 调查问卷弹层
    public static final String KEY_DNA_USER_INFO_DIALOG = "mcbd_dna_grxx_tc";

    // 车型库快速入囗
    public static final String KEY_CARLIB_BRANDLIST_TOPENTRANCE = "mcbd_carlib_brandlist_topentrance";

    // 新人引导蒙层
    public static final String KEY_FIRST_ENTER_GUIDE = "mcbd_firstguidance";

    // 新能集合页
    public static final String KEY_NEW_ENERGY_TOP_ENTRANCE = "mcbd_newenergy_topentrance";

    // 是否显示不带方案贷款
    public static final String KEY_SERIAL_DETAIL_LOAN = "mcbd_loan_button_show_summary";

    // 图片详情页是否显示贷款
    public static final String KEY_SHOW_PHOTO_DETAIL_INQUIRY = "mcbd_show_photodetail_inquiry";

    // 是否显示带计算器贷款方案
    public static final String KEY_SERIAL_CAR_DETAIL_CALCULATOR = "mcbdsdk_show_carpage_loan_info";

    // 是否显示五步贷款
    public static final String KEY_MCBD_SHOW_WBGC_INQUIRY = "mcbd_show_wbgc_inquiry";

    // 是否显示工程计算
    public static final String KEY_SHOW_GCJS_LOAN = "mcbd_show_gcjs_inquiry";

    // 询底价打电话按钮
    public static final String KEY_ASK_PRICE_INQUIRY_SHOW_CALL = "mcbd_inquiry_show_call";

    // 询价页贷款替换配置
    public static final String KEY_ASK_PRICE_SHOW_LOAN_REPLACE = "mcbd_xj_xjpz";

    /**
     * volatile is needed for the double-checked locking in getInstance, so that a thread reading a
     * non-null INSTANCE also sees its fields fully initialised.
     */
    private volatile static RemoteConfigValueProvider INSTANCE;


    /**
     * The first call runs the field initialisers, which read ZalvinixManager's config, so
     * ZalvinixManager must be configured before anything calls this.
     */
    public static RemoteConfigValueProvider getInstance() {
        if (INSTANCE == null) {
            synchronized (RemoteConfigValueProvider.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RemoteConfigValueProvider();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Captured once at construction, like localValueProvider below.
     */
    private RemoteConfig remoteConfig = RemoteConfig.getInstance();

    /**
     * The local provider is captured once. Later changes to ZalvinixManager's config are not seen by
     * this instance.
     */
    private IRemoteConfigLocalValueProvider localValueProvider = ZalvinixManager.getInstance().getConfig().getRemoteConfigLocalValueProvider();

    @Override
    public String getHost() {
        // Java evaluates arguments eagerly, so the local default is computed on every call, even
        // when a remote value exists.
        return remoteConfig.getString(KEY_HOST, localValueProvider.getHost());
    }

    @Override
    public int showPictureNumber() {
        return remoteConfig.getInt(KEY_PICTURES_NUMBER, localValueProvider.showPictureNumber());
    }

    @Override
    public boolean showPhoneCall() {
        return remoteConfig.getBoolean(KEY_SHOW_PHONE_CALL, localValueProvider.showPhoneCall());
    }

    @Override
    public boolean showDialogAfterQuery() {
        return remoteConfig.getBoolean(KEY_COMPETE_DIALOG_AFTER_QUERY, localValueProvider.showDialogAfterQuery());
    }

    @Override
    public int showBundle() {
        return remoteConfig.getInt(KEY_SHOW_BUNDLE, localValueProvider.showBundle());
    }

    @Override
    public boolean showPhotoListAskPrice() {
        return remoteConfig.getBoolean(KEY_SHOW_PHOTO_LIST_ASK_PRICE, localValueProvider.showPhotoListAskPrice());
    }

    @Override
    public boolean showBundleAfterQuery() {
        // The remote after-query flag only matters when showBundle() is exactly 1. For example, a
        // showBundle of 0 or 2 returns false, and because of short-circuiting the second lookup is
        // skipped.
        return showBundle() == 1 && remoteConfig.getBoolean(KEY_SHOW_BUNDLE_AFTER_QUERY, localValueProvider.showBundleAfterQuery());
    }

    @Override
    public boolean showTestDriveTipInImagePage() {
        return remoteConfig.getBoolean(KEY_TEST_DRIVE_IN_IMAGE_PAGE, localValueProvider.showTestDriveTipInImagePage());
    }

    @Override
    public boolean showDialogWhenExitDnaUserInfoPage() {
        return remoteConfig.getBoolean(KEY_DNA_USER_INFO_DIALOG, localValueProvider.showDialogWhenExitDnaUserInfoPage());
    }

    @Override
    public List<CarLibTopEntranceConfigEntity> getCarLibTopEntrance() {

        // A null default lets an unset key be told apart from a configured value, so the local
        // list is used instead.
        String jsonStrList = remoteConfig.getString(KEY_CARLIB_BRANDLIST_TOPENTRANCE, null);

        List<CarLibTopEntranceConfigEntity> configEntityList = McbdUtils.parseJson(jsonStrList, new TypeReference<List<CarLibTopEntranceConfigEntity>>() {
        }.getType());

        // A null result and an empty list both fall back to the local entrances, so a remote empty
        // JSON array cannot clear them.
        if (CollectionUtils.isEmpty(configEntityList)) {
            return localValueProvider.getCarLibTopEntrance();
        }

        return configEntityList;
    }

    @Override
    public FirstGuideEntity getFirstEnterGuide() {
        String jsonStr = remoteConfig.getString(KEY_FIRST_ENTER_GUIDE, null);
        FirstGuideEntity guideEntity = null;
        // Parsing is skipped for a null or empty string. A failed parse is handled by the null
        // check below, the same way as an unset key.
        if (StringUtils.isNotEmpty(jsonStr)) {
            guideEntity = McbdUtils.parseJson(jsonStr, new TypeReference<FirstGuideEntity>() {
            }.getType());
        }
        if (guideEntity == null) {
            guideEntity = localValueProvider.getFirstEnterGuide();
        }
        return guideEntity;
    }

    @Override
    public List<NewEnergyTopEntrance> getNewEnergyTopEntrance() {
        // This follows the same rules as getCarLibTopEntrance: an unset key, an unparsable value
        // or an empty list all fall back to the local value.
        String jsonStrList = remoteConfig.getString(KEY_NEW_ENERGY_TOP_ENTRANCE, null);

        List<NewEnergyTopEntrance> topEntrances = McbdUtils.parseJson(jsonStrList, new TypeReference<List<NewEnergyTopEntrance>>() {
        }.getType());

        if (CollectionUtils.isEmpty(topEntrances)) {
            return localValueProvider.getNewEnergyTopEntrance();
        }

        return topEntrances;
    }

    @Override
    public boolean showFiveStepLoan() {
        return remoteConfig.getBoolean(KEY_MCBD_SHOW_WBGC_INQUIRY, localValueProvider.showFiveStepLoan());
    }

    @Override
    public boolean showPhotoDetailLoan() {
        return remoteConfig.getBoolean(KEY_SHOW_PHOTO_DETAIL_INQUIRY,localValueProvider.showPhotoDetailLoan());
    }

    @Override
    public boolean showSerialDetailLoan() {
        return remoteConfig.getBoolean(KEY_SERIAL_DETAIL_LOAN, localValueProvider.showSerialDetailLoan());
    }

    @Override
    public boolean showCalculatorLoan() {
        return remoteConfig.getBoolean(KEY_SHOW_GCJS_LOAN, localValueProvider.showCalculatorLoan());
    }

    @Override
    public boolean showAskPriceCallPhone() {
        return remoteConfig.getBoolean(KEY_ASK_PRICE_INQUIRY_SHOW_CALL, localValueProvider.showAskPriceCallPhone());
    }

    @NonNull
    @Override
    public LoanReplaceEntity getAskPriceLoanReplace() {

        String jsonStr = remoteConfig.getString(KEY_ASK_PRICE_SHOW_LOAN_REPLACE,null);
        // This parses into a plain class rather than a TypeReference. Any non-null result is
        // returned as is, even if some of its fields are absent from the JSON.
        LoanReplaceEntity replaceEntity = McbdUtils.parseJson(jsonStr,LoanReplaceEntity.class);

        if (replaceEntity != null) {
            return replaceEntity;
        }

        return localValueProvider.getAskPriceLoanReplace();
    }

    @Override
    public boolean showCarDetailCalculatorInfo() {
        return remoteConfig.getBoolean(KEY_SERIAL_CAR_DETAIL_CALCULATOR, localValueProvider.showCarDetailCalculatorInfo());
    }
}
