/*
 * Fetches entrance data for a numbered subject. The subject number is the only query parameter.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.SubjectRsp;

import java.util.Map;

public class SubjectRequester extends McbdCacheRequester<SubjectRsp> {
    /**
     * The default of 1 is always replaced, since the only constructor assigns subject.
     */
    private int subject = 1;

    public SubjectRequester(int subject) {
        this.subject = subject;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/elrozo/subject-entrance.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // Sent without checks, so 0 or negative values go out as "0" or "-5".
        params.put("subject", String.valueOf(subject));
    }

    @Override
    public void request(McbdRequestCallback<SubjectRsp> callback) {
        McbdRequestListener<SubjectRsp> listener = new McbdRequestListener<>(callback, SubjectRsp.class);
        sendRequest(listener);
    }
}
