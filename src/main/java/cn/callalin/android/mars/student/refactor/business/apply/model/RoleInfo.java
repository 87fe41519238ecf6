/*
 * Pairs a RoleType with a long id and a name, all set once by the constructor; with no setters
 * they keep those values, and none of them is checked for null.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import cn.callalin.android.mars.student.refactor.business.apply.type.RoleType;

public class RoleInfo {

    private RoleType roleType;//角色类型
    private long id;
    private String name;//名称


    public RoleInfo(RoleType roleType, long id, String name) {
        this.roleType = roleType;
        this.id = id;
        this.name = name;
    }

    public RoleType getRoleType() {
        return roleType;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
