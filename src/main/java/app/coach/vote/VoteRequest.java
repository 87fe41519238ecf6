/*
 * Builds a vote request. Callers chain setCoachId, setChannel and optionally setLabel, and the
 * inherited LocationAwareRequest then sends it to the gold-coach vote path and parses the reply as
 * a VoteModel.
 */
package app.coach.vote;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.campaign.model.VoteModel;
import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;
import requestbuilder.LocationAwareRequest;

/**
 * 投票请求
 */
public class VoteRequest extends LocationAwareRequest<VoteModel> {

    private final static String PATH = "/api/open/v3/gold-coach/vote.htm";

    private final static String KEY_COACH_ID = "coachId";
    private final static String KEY_CHANNEL = "channel";
    private final static String KEY_LABEL = "label";

    private String coachId;
    private String channel;
    private String label;

    public VoteRequest() {
        setRequestMethod(1);
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<VoteModel> getResponseClass() {
        return VoteModel.class;
    }

    /**
     * The setters return this so that all fields can be set in one chain; any field left unset
     * stays null.
     */
    public VoteRequest setCoachId(String coachId) {
        this.coachId = coachId;
        return this;
    }

    public VoteRequest setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public VoteRequest setLabel(String label) {
        this.label = label;
        return this;
    }

    @Override
    protected void buildParams(JsonRequestBuilder.Params params) {
        // Base parameters are added first. The coach id and channel are then put even when they
        // are null, while the label is added only when it is non-empty.
        super.buildParams(params);
        params.put(KEY_COACH_ID, coachId);
        params.put(KEY_CHANNEL, channel);
        if (StringUtils.isNotEmpty(label))
            params.put(KEY_LABEL, label);
    }

}
