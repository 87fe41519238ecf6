package homepresenter;

import cn.callalin.android.saturn.owners.home.mvp.view.JXItemSingleSmallPicView;

public class SingleSmallPicPresenter extends JXItemCommonPresenter<JXItemSingleSmallPicView> {

    public SingleSmallPicPresenter(JXItemSingleSmallPicView view) {
        super(view);
    }
}
