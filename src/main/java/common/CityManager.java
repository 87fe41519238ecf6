package common;

import java.util.Date;

/**
 * The comment topic bound to the student (their school) and the time of their last comment.
 */
public class CityManager {

    public static long getBoundTopicId() {
        return city.CityManager.getSelectedSchoolId();
    }

    public static void setLastCommentTime(Date date) {
        commentsend.CityManager.saveLastSendTime(date);
    }
}
