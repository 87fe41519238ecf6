package homepresenter;

import cn.callalin.android.saturn.owners.home.mvp.view.JXItemPkView;

public class PkPresenter extends JXItemCommonPresenter<JXItemPkView> {

    public PkPresenter(JXItemPkView view) {
        super(view);
    }
}
