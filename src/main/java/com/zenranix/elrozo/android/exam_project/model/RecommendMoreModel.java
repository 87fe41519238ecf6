/*
 * Footer row after the recommended topics, reusing the title model's tag id, name and count and
 * differing only in its reported types.
 */
package com.zenranix.elrozo.android.exam_project.model;

import com.zenranix.elrozo.android.base_drive.model.BaseDriveBaseModel;

public class RecommendMoreModel extends RecommendTitleModel {

    @Override
    public ProjectType getProjectType() {
        return ProjectType.RECOMMEND_MORE;
    }

    @Override
    public BaseDriveType getBaseDriveType() {
        return BaseDriveType.RECOMMEND_MORE;
    }
}
