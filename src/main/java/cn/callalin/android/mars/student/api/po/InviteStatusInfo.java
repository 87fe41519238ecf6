package cn.callalin.android.mars.student.api.po;

/**
 * 邀请教练的状态
 */
public class InviteStatusInfo {
}
