package homepresenter;

import android.view.View;

import cn.callalin.android.saturn.owners.home.mvp.view.JXItemTagView;
import cn.callalin.android.saturn.owners.model.viewmodel.JXItemTagViewModel;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import image.ImageLoader;
import saturn.SaturnManager;

/**
 * 标签行：图标与名称，点击打开标签页
 */
public class TagPresenter extends BasePresenter<JXItemTagView, JXItemTagViewModel> {

    public TagPresenter(JXItemTagView view) {
        super(view);
    }

    @Override
    public void bind(JXItemTagViewModel model) {
        final TagDetailJsonData tag = model.tag;
        ImageLoader.displayImage(view.getIcon(), tag.getLogo());
        view.getName().setText(tag.getTagName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaturnManager.getInstance().openTagQuestionList(v.getContext(), tag.getTagId(), tag.getTagName(), 0);
            }
        });
    }
}
