package cn.callalin.android.mars.student.refactor.business.school.model;

import java.io.Serializable;

/**
 * 驾校的一张图片
 */
public class EvteTecImage implements Serializable {
}
