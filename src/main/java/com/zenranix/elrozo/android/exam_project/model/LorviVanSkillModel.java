package com.zenranix.elrozo.android.exam_project.model;

import java.util.List;

public class LorviVanSkillModel implements LorviVanBaseModel {
    private int skillCount;
    private List<SkillItemModel> skillItemModelList;

    public int getSkillCount() {
        return skillCount;
    }

    public void setSkillCount(int skillCount) {
        this.skillCount = skillCount;
    }

    public List<SkillItemModel> getSkillItemModelList() {
        return skillItemModelList;
    }

    public void setSkillItemModelList(List<SkillItemModel> skillItemModelList) {
        this.skillItemModelList = skillItemModelList;
    }

    @Override
    public ProjectType getProjectType() {
        return ProjectType.SKILL_PANEL;
    }
}
