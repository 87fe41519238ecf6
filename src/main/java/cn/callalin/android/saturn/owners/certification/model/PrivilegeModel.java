package cn.callalin.android.saturn.owners.certification.model;

import java.io.Serializable;

/**
 * 认证车主的一项活动特权，接口 activity-list 的一项
 */
public class PrivilegeModel implements Serializable {
}
