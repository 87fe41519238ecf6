package homepresenter;

import cn.callalin.android.saturn.owners.home.mvp.view.JXItemContentBoardView;
import cn.callalin.android.saturn.owners.model.viewmodel.JXItemBoardViewModel;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import saturn.SaturnManager;

/**
 * 版块行：标题，其下每条帖子一行，点击打开帖子
 */
public class ContentBoardPresenter extends BasePresenter<JXItemContentBoardView, JXItemBoardViewModel> {

    public ContentBoardPresenter(JXItemContentBoardView view) {
        super(view);
    }

    @Override
    public void bind(JXItemBoardViewModel model) {
        view.getTitle().setText(model.title);
        view.getTopics().removeAllViews();
        if (model.topicList == null) {
            return;
        }
        for (TopicListJsonData topic : model.topicList) {
            view.getTopics().addView(SaturnManager.getInstance().createTopicView(view.getTopics(), topic));
        }
    }
}
