package com.zenranix.elrozo.android.paid_vip.video_player.model;

import java.util.List;

/**
 * One row of up to two videos of a chapter.
 */
public class VideoChapterItemModel extends VideoBaseModel {
    private List<VipVideoDetailModel> courseModels;

    public List<VipVideoDetailModel> getCourseModels() {
        return courseModels;
    }

    public void setCourseModels(List<VipVideoDetailModel> courseModels) {
        this.courseModels = courseModels;
    }
}
