package comment.adapter;

import android.view.ViewGroup;

import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.main.courseware.model.CoursewareBaseModel;

import courseware.helper.CoursewareViewFactory;
import recycler.BaseRecyclerAdapter;

/**
 * Courseware rows, typed by the ordinal of each model's CoursewareType and built by
 * CoursewareViewFactory.
 */
public class CoursewareAdapter extends BaseRecyclerAdapter<CoursewareBaseModel> {

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getCoursewareType().ordinal();
    }

    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        return CoursewareViewFactory.INSTANCE.createView(parent, viewType);
    }

    @Override
    protected MvpPresenter createPresenter(MvpView view, int viewType) {
        return CoursewareViewFactory.INSTANCE.createPresenter(view, viewType);
    }
}
