/*
 * Extends the MVP base model with a row kind, so each list model can report which of the enum's
 * kinds it is. The getter and setter form a pair, but an implementation may fix its kind and
 * ignore the setter. DividerModel, LorviVanDetailModel and LorviVanMoreModel all do so.
 */
package com.zenranix.elrozo.android.main.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public interface BaseElroZoModel extends BaseModel {
    ElroZoItemType getElroZoType();

    void setElroZoType(ElroZoItemType type);

    /**
     * One constant for each row kind. Several models return a fixed constant and ignore
     * setElroZoType.
     */
    enum ElroZoItemType {
        TOP_AD,
        WX_SERVICE,
        MAIN_SECOND_AD,
        TIKU_UPDATE,
        DIVIDER,
        LINE,
        PRACTICE,
        EXAM,
        MY_COLLECTION,
        VIDEO,
        EXAM_SKILL,
        KEMU_23_TOP_FOUR_BUTTON,
        LIGHT_VOICE,
        NABEN_SKILL,
        NABEN_SKILL2,
        APP_RECOMMEND,
        LOADING,
        KEMU_23_DEFAULT_LOADING,
        NABEN_MIJI,
        BASE_DRIVE,
        EXAM_PROJECT_ITEM,
        EXAM_PROJECT_MORE,
        SIMPLE_TITLE,
        NABEN_ZALVINIX_TOP,
        SHORT_VIDEO,
        SATURN_ASK,
        SATURN_ZONE_DYNAMIC,
        ZALVINIX_KEMU_BOTTOM,
        TOUTIAO_ITEM,
        EXPORT_COURSE,
        ZALVINIX_DOWN_PAYMENT,
        OFFICIAL_WECHAT,
        EXAMINATION_ROOM,
        EXAM_ROUTE_LINE_VIDEO,
        /**
         * Ordinals follow declaration order, so inserting a constant shifts the ordinal of every
         * later one.
         */
        BOTTOM_SHARE, CARD_PLAN;
    }
}
