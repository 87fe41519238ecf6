package homepresenter;

import cn.callalin.android.saturn.owners.home.mvp.view.JXItemMultiPicView;

public class MultiPicPresenter extends JXItemCommonPresenter<JXItemMultiPicView> {

    public MultiPicPresenter(JXItemMultiPicView view) {
        super(view);
    }
}
