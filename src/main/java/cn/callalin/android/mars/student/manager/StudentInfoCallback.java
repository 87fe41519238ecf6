package cn.callalin.android.mars.student.manager;

/**
 * The avatar is passed as a long, while nickname and call name are Strings.
 */
public interface StudentInfoCallback {

    /**
     * 更新用户头像、昵称、姓名
     * @param userAvatar
     * @param userNickName
     * @param userCallName
     */
    void updateStudentInfo(long userAvatar, String userNickName, String userCallName);
}
