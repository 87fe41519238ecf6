/*
 * Sends a ForwardVideoRequest for one video id and gives a successful BooleanResultRsp to
 * onForwardResult, while network and server failures reach the two error callbacks.
 */
package cn.callalin.android.framework.video.lib.detail.comment;

import app.network.ApiCallbackAdapter;
import cn.callalin.android.framework.video.lib.base.BasePresenter2;
import cn.callalin.android.framework.video.lib.common.model.entity.BooleanResultRsp;

/**
 * @desc 短视频转发功能实现类
 */
public class ForwardVideoPresenter extends BasePresenter2 {

    /**
     * VideoShareDialog calls this with the shared video's id after a share completes.
     */
    public void forwardVideo(long id) {
        new ForwardVideoRequest(id).load(new ApiCallbackAdapter<BooleanResultRsp>() {
            @Override
            public void onApiSuccess(BooleanResultRsp data) {
                onForwardResult(data);
            }

            @Override
            public void onNetError(String message) {
            }

            @Override
            public void onFailLoaded(int code, String message) {
            }

            public void onForwardResult(BooleanResultRsp data) {
            }
        });
    }
}
