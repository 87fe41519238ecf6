/*
 * Fills ShareManager.Params from a JSON string sent by a web page: title, description, url and
 * icon. For WeChat it can also add mini-program data. Any exception while parsing is logged and
 * swallowed, so params may be left unchanged or only partly filled.
 */
package cn.callalin.android.core.webview.share;

import android.support.annotation.RestrictTo;
import android.webkit.URLUtil;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.share.callalin_share_sdk.data.WXProgramData;
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource;
import cn.callalin.android.share.refactor.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;

import com.alibaba.fastjson.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class H5ShareHelper {

    /**
     * Params must already carry its share channel, because the mini-program branch reads it.
     */
    public static void shareFromJson(String json, ShareManager.Params params) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            applyShareParams(params, jsonObject);

            // 微信小程序
            if (params.getShareChannel() == ShareChannel.WEIXIN) {
                // getBooleanValue gives false when the key is absent, so mini-program data is
                // added only when the flag is explicitly true.
                if (jsonObject.getBooleanValue("useWxMini")) {
                    WXProgramData wxProgramData = new WXProgramData();
                    wxProgramData.setUserName(jsonObject.getString("wxMiniUserName"));
                    wxProgramData.setPath(jsonObject.getString("wxMiniPath"));

                    String thumbUrl = jsonObject.getString("iconUrl");
                    // Only an http or https icon URL replaces the resource here; otherwise
                    // whatever applyShareParams set is kept.
                    if (URLUtil.isNetworkUrl(thumbUrl)) {
                        params.setShareResource(ShareImageResource.fromUrl(thumbUrl));
                    }

                    params.setShareExtraData(wxProgramData);
                }
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("H5ShareHelper", e);
        }
    }

    private static void applyShareParams(ShareManager.Params params, JSONObject jsonObject) {
        params.setShareTitle(jsonObject.getString("title"));
        params.setShareContent(jsonObject.getString("description"));
        params.setShareUrl(jsonObject.getString("url"));
        // An icon URL that fromUrl rejects with IllegalArgumentException only skips the image;
        // title, content and URL stay set.
        try {
            params.setShareResource(ShareImageResource.fromUrl(jsonObject.getString("iconUrl")));
        } catch (IllegalArgumentException ex) {
            LogUtils.debugThrowable("e", ex);
        }
    }
}
