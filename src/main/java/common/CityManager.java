package common;

import java.util.Date;

/**
 * The comment topic bound to the student and the time of their last comment.
 */
public class CityManager {

    public static long getBoundTopicId() {
        return city.CityManager.getBoundTopicId();
    }

    public static void setLastCommentTime(Date date) {
        commentsend.CityManager.saveLastSendTime(date);
    }
}
