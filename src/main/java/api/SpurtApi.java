package api;

import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.utils.LogUtils;

import com.zenranix.elrozo.android.spurt.model.AwardInfoModel;
import com.zenranix.elrozo.android.spurt.model.SpurtModel;
import com.zenranix.elrozo.android.spurt.model.UserModel;

import java.util.List;

/**
 * 考前冲刺接口; each call returns null when the request fails.
 */
public class SpurtApi extends ApiClient {

    @Override
    protected String getApiHost() {
        return "http://api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public SpurtModel getSpurtInfo(String kemu) {
        try {
            return httpGetData("/api/open/spurt/info.htm?kemu=" + kemu, SpurtModel.class);
        } catch (Exception e) {
            LogUtils.debugThrowable("SpurtApi", e);
            return null;
        }
    }

    public AwardInfoModel getAwardInfo() {
        try {
            return httpGetData("/api/open/spurt/award-info.htm", AwardInfoModel.class);
        } catch (Exception e) {
            LogUtils.debugThrowable("SpurtApi", e);
            return null;
        }
    }

    public List<UserModel> getUserList() {
        try {
            return httpGetDataList("/api/open/spurt/award-user-list.htm", UserModel.class);
        } catch (Exception e) {
            LogUtils.debugThrowable("SpurtApi", e);
            return null;
        }
    }
}
