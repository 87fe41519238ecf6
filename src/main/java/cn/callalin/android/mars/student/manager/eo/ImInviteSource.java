package cn.callalin.android.mars.student.manager.eo;

/**
 * 发起电话/私信邀请的来源，id 为接口的 source
 */
public enum ImInviteSource {
    TRAIN_FIELD(1);

    private final int id;

    ImInviteSource(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
