/*
 * Defines two video categories, each with an id name, a display name, a group key and a subject
 * number, and maps each category to a cache directory.
 */
package com.zenranix.elrozo.android.utils;

import cn.callalin.android.core.utils.CloseUtils;

import java.io.File;

/**
 * 科目相关
 */

public class SubjectUtils {

    public enum VideoType {
        SUBJECT_TWO_VIDEO("subject_2", "科目二视频", "kemuer", 2),
        SUBJECT_THREE_VIDEO("subject_3", "科目三视频", "kemusan", 3);

        private String name;
        private String realName;
        private int subject;
        private String groupKey;

        /**
         * Takes groupKey before subject, unlike the order in which the fields are declared.
         */
        VideoType(String name, String realName, String groupKey, int subject) {
            this.name = name;
            this.realName = realName;
            this.subject = subject;
            this.groupKey = groupKey;
        }

        public String getName() {
            return name;
        }

        public String getRealName() {
            return realName;
        }

        public int getSubject() {
            return subject;
        }

        public String getGroupKey() {
            return groupKey;
        }
    }

    /**
     * 获取文件
     */
    public static File getVideoCacheFile(VideoType type) {
        // Anything other than SUBJECT_TWO_VIDEO, including null, gets the SUBJECT_THREE_VIDEO
        // directory.
        return type == VideoType.SUBJECT_TWO_VIDEO ? CloseUtils.getDirectory("jiakaobaodian_subjectTowVideo") : CloseUtils.getDirectory("jiakaobaodian_subjectThreeVideo");
    }

}
