package homepresenter;

import cn.callalin.android.saturn.owners.home.mvp.view.JXItemSpecialBoardView;

public class SpecialBoardPresenter extends ContentBoardPresenter {

    public SpecialBoardPresenter(JXItemSpecialBoardView view) {
        super(view);
    }
}
