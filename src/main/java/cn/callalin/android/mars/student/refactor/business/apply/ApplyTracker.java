/*
 * Turns apply-flow UI actions into statistics events, each logged through StatLogger under the
 * same event id with a label naming the action. Labels for inquiry status start with 报名学车-, and
 * all the others start with 报名学车首页-.
 */
package cn.callalin.android.mars.student.refactor.business.apply;

import app.booking.StatLogger;

import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;

/**
 * 统计
 */
public class ApplyTracker {

    public static void trackInquiryStatus(InquiryStatus inquiryStatus) {
        String category = null;
        // PRICING, PRICE_END and SUCCESS all log the same label; a constant not listed leaves
        // category null, so the label ends in the text null.
        switch (inquiryStatus) {
            case PRICING:
            case PRICE_END:
                category = "报名咨询中";
                break;
            case SUCCESS:
                category = "报名咨询中";
                break;
            case CANCEL:
            case NONE:
                category = "一键找驾校";
                break;
        }
        String event = "报名学车-" + category;
        StatLogger.logEvent("evtetec201605", event);
    }

    public static void trackFilterType(SelectModel.Type type) {
        StringBuilder sb = new StringBuilder();
        sb.append("列表-筛选-");
        // The label comes from the type's own value, e.g. a value V logs 报名学车首页-列表-筛选-V.
        String value = type.getValue();
        sb.append(value);

        String event = "报名学车首页-" + sb.toString();
        StatLogger.logEvent("evtetec201605", event);
    }

    public static void trackFilterFavor(SelectModel.Favor favor) {
        String category = null;
        // Each listed Favor maps to a fixed filter label; an unlisted constant leaves category
        // null and logs a label ending in null.
        switch (favor) {
            case DEFAULT:
                category = "列表-筛选-推荐";
                break;
            case NEAR:
                category = "列表-筛选-练车近";
                break;
            case PRICE:
                category = "列表-筛选-学费低";
                break;
            case MOST_POPULAR:
                category = "列表-筛选-人气高";
                break;
            case KOU_BEI:
                category = "列表-筛选-口碑好";
                break;
        }
        String event = "报名学车首页-" + category;
        StatLogger.logEvent("evtetec201605", event);
    }

    public static void trackSchoolInfo() {
        String event = "报名学车首页-" + "驾校信息";
        StatLogger.logEvent("evtetec201605", event);
    }

    public static void trackClassInfo() {
        String event = "报名学车首页-" + "班级信息";
        StatLogger.logEvent("evtetec201605", event);
    }
}
