package cn.callalin.android.mars.student.refactor.business.school.model;

import java.io.Serializable;

/**
 * 驾校详情里的学车顾问
 */
public class Adviser implements Serializable {
}
