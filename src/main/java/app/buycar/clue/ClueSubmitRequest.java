package app.buycar.clue;

import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.model.ClueAddModel;

public class ClueSubmitRequest {
    private ClueAddModel clueModel;

    public ClueSubmitRequest setClueModel(ClueAddModel clueModel) {
        this.clueModel = clueModel;
        return this;
    }

    public void request(ApiCallback<Boolean> callback) {
        new ClueSubmitView().submit(clueModel, false).subscribe(callback);
    }
}
