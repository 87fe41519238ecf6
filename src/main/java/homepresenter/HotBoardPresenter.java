package homepresenter;

import cn.callalin.android.saturn.owners.home.mvp.view.JXItemHotBoardView;

public class HotBoardPresenter extends ContentBoardPresenter {

    public HotBoardPresenter(JXItemHotBoardView view) {
        super(view);
    }
}
