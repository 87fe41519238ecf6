package cn.callalin.android.saturn.core.newly.search.mvp.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.saturn.core.utils.DimenUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.ui.common.FlowLayout;

/**
 * 一组可点的词或标签，排满一行后换行
 */
public class SearchChildTagsView extends FlowLayout implements MvpView {

    public SearchChildTagsView(Context context) {
        super(context);
        int padding = DimenUtils.dipToPx(15);
        setPadding(padding, padding / 2, padding, padding / 2);
        setLineSpacing(padding / 2);
        setColumnSpacing(padding / 2);
    }

    public static SearchChildTagsView newInstance(ViewGroup parent) {
        return new SearchChildTagsView(parent.getContext());
    }

    @Override
    public View getView() {
        return this;
    }
}
