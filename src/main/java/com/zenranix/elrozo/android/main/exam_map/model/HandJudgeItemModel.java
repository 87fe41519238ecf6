/*
 * Holds one hand-judging entry: a label model paired with its list of deduction items, plus an
 * optional string key. The setters store the label and list references exactly as given. The key
 * has no setter, so it can only be supplied through the three-argument constructor.
 */
package com.zenranix.elrozo.android.main.exam_map.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class HandJudgeItemModel implements BaseModel {
    private String key;
    private HandJudgeLabelModel handJudgeLabelModel;
    private List<DeductionItemModel> deductionItemModelList;

    public HandJudgeItemModel() {
    }

    public HandJudgeItemModel(HandJudgeLabelModel handJudgeLabelModel, List<DeductionItemModel> deductionItemModelList) {
        this.handJudgeLabelModel = handJudgeLabelModel;
        this.deductionItemModelList = deductionItemModelList;
    }

    /**
     * Chains to the two-argument constructor first, so key is the only field set here; the other
     * constructors leave key null.
     */
    public HandJudgeItemModel(String key, HandJudgeLabelModel handJudgeLabelModel, List<DeductionItemModel> deductionItemModelList) {
        this(handJudgeLabelModel, deductionItemModelList);
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public HandJudgeLabelModel getHandJudgeLabelModel() {
        return handJudgeLabelModel;
    }

    public void setHandJudgeLabelModel(HandJudgeLabelModel handJudgeLabelModel) {
        this.handJudgeLabelModel = handJudgeLabelModel;
    }

    public List<DeductionItemModel> getDeductionItemModelList() {
        return deductionItemModelList;
    }

    public void setDeductionItemModelList(List<DeductionItemModel> deductionItemModelList) {
        this.deductionItemModelList = deductionItemModelList;
    }
}
