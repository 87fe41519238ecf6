package cn.callalin.android.mars.student.refactor.business.school.model;

import java.io.Serializable;

/**
 * 驾校详情页的营销活动引导
 */
public class MarketActivityGuide implements Serializable {
}
