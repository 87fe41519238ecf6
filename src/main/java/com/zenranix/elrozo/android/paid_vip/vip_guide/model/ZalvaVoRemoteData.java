/*
 * Carries remote switches for VIP guide features: six boolean flags and one nested
 * ExamErrorTipsData, each bound by @JSONField to a snake_case key so fastjson can fill the object
 * from a JSON config. Setters return this, so a caller building an instance by hand can chain
 * them, e.g. new ZalvaVoRemoteData().setVipOrder(true).setVipPassRate(false).
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ZalvaVoRemoteData implements Serializable {

    /**
     * Every flag keeps Java's default false when its key is missing, so an absent key reads the
     * same as an explicit false.
     */
    @JSONField(name = "vip_shortvideo_popup")
    private boolean showShortVideoPop;

    @JSONField(name = "vip_pass_rate")
    private boolean vipPassRate;

    @JSONField(name = "vip_return")
    private boolean vipBackToMain;

    @JSONField(name = "vip_order")
    private boolean vipOrder;

    @JSONField(name = "vip_examloading")
    private boolean vipExamLoading;

    @JSONField(name = "vip_videodownload")
    private boolean vipVideoDownload;

    /**
     * Null when the JSON has no vip_examfail_popup object, so callers must check it before reading
     * the tip strings.
     */
    @JSONField(name = "vip_examfail_popup")
    private ExamErrorTipsData examErrorTipsData;

    public boolean isShowShortVideoPop() {
        return showShortVideoPop;
    }

    /**
     * Returns this rather than void so calls can be chained; every setter below does the same.
     */
    public ZalvaVoRemoteData setShowShortVideoPop(boolean showShortVideoPop) {
        this.showShortVideoPop = showShortVideoPop;
        return this;
    }

    public boolean isVipPassRate() {
        return vipPassRate;
    }

    public ZalvaVoRemoteData setVipPassRate(boolean vipPassRate) {
        this.vipPassRate = vipPassRate;
        return this;
    }

    public boolean isVipBackToMain() {
        return vipBackToMain;
    }

    public ZalvaVoRemoteData setVipBackToMain(boolean vipBackToMain) {
        this.vipBackToMain = vipBackToMain;
        return this;
    }

    public boolean isVipOrder() {
        return vipOrder;
    }

    public ZalvaVoRemoteData setVipOrder(boolean vipOrder) {
        this.vipOrder = vipOrder;
        return this;
    }

    public boolean isVipExamLoading() {
        return vipExamLoading;
    }

    public ZalvaVoRemoteData setVipExamLoading(boolean vipExamLoading) {
        this.vipExamLoading = vipExamLoading;
        return this;
    }

    public boolean isVipVideoDownload() {
        return vipVideoDownload;
    }

    public ZalvaVoRemoteData setVipVideoDownload(boolean vipVideoDownload) {
        this.vipVideoDownload = vipVideoDownload;
        return this;
    }

    public ExamErrorTipsData getExamErrorTipsData() {
        return examErrorTipsData;
    }

    public ZalvaVoRemoteData setExamErrorTipsData(ExamErrorTipsData examErrorTipsData) {
        this.examErrorTipsData = examErrorTipsData;
        return this;
    }
}
