package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import java.io.Serializable;

/**
 * 驾校的最新一条点评
 */
public class DianPingModel implements Serializable {
}
