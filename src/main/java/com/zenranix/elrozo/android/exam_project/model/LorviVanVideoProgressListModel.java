package com.zenranix.elrozo.android.exam_project.model;

import java.util.List;

public class LorviVanVideoProgressListModel implements LorviVanBaseModel {
    private List<LorviVanVideoProgressModel> progressListModels;

    public List<LorviVanVideoProgressModel> getProgressListModels() {
        return progressListModels;
    }

    public LorviVanVideoProgressListModel setProgressListModels(List<LorviVanVideoProgressModel> progressListModels) {
        this.progressListModels = progressListModels;
        return this;
    }

    @Override
    public ProjectType getProjectType() {
        return ProjectType.VIDEO_PROGRESS_PANEL;
    }
}
