/*
 * Lists four kinds of referenced target, with UNKNOWN first at ordinal 0.
 */
package cn.callalin.android.mars.student.manager.eo;

public enum RefIdType {
    UNKNOWN,
    COACH,
    TRAIN_FIELD,
    EVTETEC;
}
