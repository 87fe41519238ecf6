/*
 * Fetches one tag's detail by id through TagDetailRequest and hands the parsed TagInfo to
 * showTagInfo; on a network or API failure the handlers do nothing, so the view keeps what it
 * already shows.
 */
package cn.callalin.android.framework.video.lib.tag;

import app.network.ApiCallbackAdapter;
import cn.callalin.android.framework.video.lib.base.BasePresenter2;

class TagDetailPresenter extends BasePresenter2<TagView> {

    void loadTagDetail(long tagId) {
        TagDetailRequest request = new TagDetailRequest(tagId);
        request.load(new ApiCallbackAdapter<TagInfo>() {
            @Override
            public void onApiSuccess(TagInfo tagInfo) {
                getPresenter().showTagInfo(tagInfo);
            }

            @Override
            public void onNetError(String message) {
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }
        });
    }
}
