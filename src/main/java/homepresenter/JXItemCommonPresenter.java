package homepresenter;

import cn.callalin.android.saturn.owners.home.mvp.view.JXItemCommonView;
import cn.callalin.android.saturn.owners.model.viewmodel.JXItemTopicViewModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import saturn.SaturnManager;

/**
 * 精选列表的帖子行，点击打开帖子详情；各种帖子样式共用
 */
public class JXItemCommonPresenter<V extends JXItemCommonView> extends BasePresenter<V, JXItemTopicViewModel> {

    public JXItemCommonPresenter(V view) {
        super(view);
    }

    @Override
    public void bind(JXItemTopicViewModel model) {
        SaturnManager.getInstance().bindTopicView(view, model.topicData, view, false, false);
    }
}
