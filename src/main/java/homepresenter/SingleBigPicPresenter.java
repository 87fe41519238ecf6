package homepresenter;

import cn.callalin.android.saturn.owners.home.mvp.view.JXItemSingleBigPicView;

public class SingleBigPicPresenter extends JXItemCommonPresenter<JXItemSingleBigPicView> {

    public SingleBigPicPresenter(JXItemSingleBigPicView view) {
        super(view);
    }
}
