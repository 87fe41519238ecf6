/*
 * Stateless divider row that LorviVanService inserts between list sections and between recommended
 * topics, reported as SPLIT_VIEW in both type systems.
 */
package com.zenranix.elrozo.android.exam_project.model;

import com.zenranix.elrozo.android.base_drive.model.BaseDriveBaseModel;

/**
 * 列表中的分割线
 */
public class SpliteModel implements BaseDriveBaseModel, LorviVanBaseModel {

    @Override
    public ProjectType getProjectType() {
        return ProjectType.SPLIT_VIEW;
    }

    @Override
    public BaseDriveType getBaseDriveType() {
        return BaseDriveType.SPLIT_VIEW;
    }

}
