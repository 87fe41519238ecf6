/*
 * Holds one marketing campaign's display data as plain fields, with a getter and a setter for each
 * of its sixteen fields and no checks, so nulls, empty strings and negative numbers are stored as
 * given. Nine setters return this so they can be chained, while the other seven return void. The
 * three int constants carry labels only; no method here reads them or checks activityType against
 * them.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class MarketCampaign implements BaseModel {
    public static final int LIMIT_TIME = 1;//限时活动
    public static final int FREE_TRY_LEARN = 2;//免费试学
    public static final int GROUP_BUYING = 3;//团购
    /**
     * Kept apart from remainingTime; neither setter touches the other field, so callers keep the
     * pair consistent themselves.
     */
    private boolean isRemainingTime;
    private int activityId;
    private int activityType;//营销活动类型
    private long remainingTime;//剩余时间
    private boolean mustLogin;//是否必须登录才能操作  true:必须登录 false:不需要登录
    private String activityPrivilege;//营销活动优惠描述
    private String actionImage;//0元团购,免费试学,特价抢购等图标
    private String activityDesc;//营销活动标题
    private String backgroundUrl;//底图
    private String name;
    private String icon;
    private String actionUrl; //营销活动跳转 url
    private String shortPrivilege;// 活动 面额
    private int originPrice;// 原价格
    /**
     * Likewise independent of remainingDay, which is stored as text rather than as a number like
     * remainingTime.
     */
    private boolean showRemainingDay;
    private String remainingDay;

    /**
     * Leaves every field at its Java default (null strings, zero numbers and false flags) until
     * setters fill them.
     */
    public MarketCampaign() {
    }


    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public String getShortPrivilege() {
        return shortPrivilege;
    }

    public void setShortPrivilege(String shortPrivilege) {
        this.shortPrivilege = shortPrivilege;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Returns this, so calls like setIcon(a).setName(b) chain; a void setter such as setActionUrl
     * can only end such a chain.
     */
    public MarketCampaign setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getName() {
        return name;
    }

    public MarketCampaign setName(String name) {
        this.name = name;
        return this;
    }

    public String getActivityPrivilege() {
        return activityPrivilege;
    }

    public MarketCampaign setActivityPrivilege(String activityPrivilege) {
        this.activityPrivilege = activityPrivilege;
        return this;
    }


    public int getActivityId() {
        return activityId;
    }

    public MarketCampaign setActivityId(int activityId) {
        this.activityId = activityId;
        return this;
    }

    /**
     * Reads the isRemainingTime flag; the doubled Is pairs it with setIsRemainingTime.
     */
    public boolean isIsRemainingTime() {
        return isRemainingTime;
    }

    public MarketCampaign setIsRemainingTime(boolean isRemainingTime) {
        this.isRemainingTime = isRemainingTime;
        return this;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    /**
     * No unit is fixed here; the value is stored exactly as passed.
     */
    public MarketCampaign setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
        return this;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public MarketCampaign setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
        return this;
    }

    public String getActionImage() {
        return actionImage;
    }

    public MarketCampaign setActionImage(String actionImage) {
        this.actionImage = actionImage;
        return this;
    }

    public boolean isMustLogin() {
        return mustLogin;
    }

    public MarketCampaign setMustLogin(boolean mustLogin) {
        this.mustLogin = mustLogin;
        return this;
    }

    public String getRemainingDay() {
        return remainingDay;
    }

    /**
     * Returns void, unlike the chaining setters above, so no further call can follow it in the
     * same expression.
     */
    public void setRemainingDay(String remainingDay) {
        this.remainingDay = remainingDay;
    }

    public boolean isShowRemainingDay() {
        return showRemainingDay;
    }

    public void setShowRemainingDay(boolean showRemainingDay) {
        this.showRemainingDay = showRemainingDay;
    }
}
