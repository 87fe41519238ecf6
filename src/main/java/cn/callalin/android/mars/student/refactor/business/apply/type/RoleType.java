package cn.callalin.android.mars.student.refactor.business.apply.type;

/**
 * 留言、班型所属的角色：驾校或教练；toString 为接口的 roleType
 */
public enum RoleType {
    EVTETEC("evtetec"),
    COACH("coach");

    private final String value;

    RoleType(String value) {
        this.value = value;
    }

    /**
     * 不认识或缺少的类型按驾校处理
     */
    public static RoleType convert(String value) {
        for (RoleType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return EVTETEC;
    }

    @Override
    public String toString() {
        return value;
    }
}
