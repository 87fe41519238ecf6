package cn.callalin.android.account.api.data;

import com.alibaba.fastjson.JSONObject;

/**
 * 第三方登录的结果; data 中的 token 用于绑定账号
 */
public class ThirdLoginResponse {

    private JSONObject data;

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
