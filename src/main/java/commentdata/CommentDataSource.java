package commentdata;

import app.comment.api.CommentApi;

import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.api.data.JinghuaJsonData;
import cn.callalin.android.comment.reform.CommentConfig;
import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;
import cn.callalin.android.comment.reform.mvp.model.CommentItemModel;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评列表的数据：按列表设置的地点与题目取精华和一页点评，并转成列表行；有回复的点评下面跟一行它的回复
 * （精华点评的回复只在列表设置允许时列出）
 */
public class CommentDataSource {

    private final CommentApi commentApi = new CommentApi();

    public JinghuaJsonData loadJinghua(CommentConfig config) throws InternalException, ApiException, HttpException {
        return commentApi.getJinghua(config.getPlaceToken(), config.getTopic());
    }

    public List<CommentListJsonData> loadComments(CommentConfig config, PageModel pageModel) throws InternalException, ApiException, HttpException {
        return commentApi.loadDianpingPage(config.getPlaceToken(), config.getTopic(), false, pageModel);
    }

    public List<CommentBaseModel> toModels(CommentConfig config, List<CommentListJsonData> dataList) {
        List<CommentBaseModel> models = new ArrayList<>();
        if (dataList != null) {
            for (CommentListJsonData data : dataList) {
                models.add(new CommentItemModel(config, data));
                boolean listReplies = !data.isJinghua() || config.isListJinghuaReply();
                if (listReplies && data.getReplyList() != null && !data.getReplyList().isEmpty()) {
                    models.add(new CommentItemModel(CommentItemModel.TYPE_REPLY_LIST, config, data));
                }
            }
        }
        return models;
    }
}
