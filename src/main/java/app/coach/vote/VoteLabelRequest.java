/*
 * Asks for the vote label list: the inherited LocationAwareRequest sends it to the gold-coach
 * label path and parses the reply as a VoteLabelListModel.
 */
package app.coach.vote;

import cn.callalin.android.mars.student.refactor.business.campaign.model.VoteLabelListModel;
import requestbuilder.LocationAwareRequest;

/**
 * 投票标签请求
 */
public class VoteLabelRequest extends LocationAwareRequest<VoteLabelListModel> {

    private final static String PATH = "/api/open/v3/gold-coach/label.htm";

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<VoteLabelListModel> getResponseClass() {
        return VoteLabelListModel.class;
    }
}
