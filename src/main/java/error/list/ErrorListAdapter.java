/*
 * A recycler adapter whose items are all ErrorListBaseModel; each model's getType picks both the
 * row view and its presenter. createView and createPresenter must stay in step. Types 3, 1, 6, 4
 * and 7 get a view and a presenter of matching class, type 8 gets a view only, and any other type
 * gets null from both. The adapter can query and clear the models' clicked flags together.
 */
package error.list;

import android.view.ViewGroup;

import recycler.BaseRecyclerAdapter;

import app.error.presenter.ErrorChapterPresenter;
import app.error.presenter.ErrorCoursewarePresenter;
import app.error.presenter.ErrorListCoursewarePresenter;
import app.error.presenter.ErrorListItemGroupSpecialPresenter;
import app.error.presenter.ErrorListItemTitlePresenter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.my_error.model.ErrorListBaseModel;
import com.zenranix.elrozo.android.my_error.view.ErrorListEmptyView;
import com.zenranix.elrozo.android.my_error.view.ErrorListItemChapterView;
import com.zenranix.elrozo.android.my_error.view.ErrorListItemCoursewareProjectView;
import com.zenranix.elrozo.android.my_error.view.ErrorListItemCoursewareView;
import com.zenranix.elrozo.android.my_error.view.ErrorListItemSpecialView;
import com.zenranix.elrozo.android.my_error.view.ErrorListItemTitleView;

import java.util.Iterator;

public class ErrorListAdapter extends BaseRecyclerAdapter {
    @Override
    public Object getItem(int position) {
        // Routes through getErrorModel, so callers get the cast model.
        return getErrorModel(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The type value comes from the model itself, so a new type needs matching cases in both
        // switches below.
        return getErrorModel(position).getType();
    }

    @Override
    protected MvpView createView(ViewGroup viewGroup, int itemViewType) {
        MvpView view = null;
        switch (itemViewType) {
            case 3:
                view = ErrorListItemChapterView.inflateFromParent(viewGroup);
                break;
            case 1:
                view = ErrorListItemTitleView.inflateFromParent(viewGroup);
                break;
            case 6:
                view = ErrorListItemSpecialView.inflateFromParent(viewGroup);
                break;
            case 4:
                view = ErrorListItemCoursewareView.inflateFromParent(viewGroup);
                break;
            case 7:
                view = ErrorListItemCoursewareProjectView.inflateFromParent(viewGroup);
                break;
            case 8:
                // The empty view has no presenter case, so createPresenter returns null for type
                // 8.
                view = ErrorListEmptyView.inflateFromParent(viewGroup);
                break;
        }
        return view;
    }

    @Override
    protected MvpPresenter createPresenter(MvpView mvpView, int itemViewType) {
        MvpPresenter presenter = null;
        switch (itemViewType) {
            case 3:
                // Each cast matches the view class that createView builds for the same type;
                // changing one switch without the other throws ClassCastException.
                presenter = new ErrorChapterPresenter((ErrorListItemChapterView) mvpView);
                break;
            case 1:
                presenter = new ErrorListItemTitlePresenter((ErrorListItemTitleView) mvpView);
                break;
            case 6:
                presenter = new ErrorListItemGroupSpecialPresenter((ErrorListItemSpecialView) mvpView);
                break;
            case 4:
                presenter = new ErrorListCoursewarePresenter((ErrorListItemCoursewareView) mvpView);
                break;
            case 7:
                presenter = new ErrorCoursewarePresenter((ErrorListItemCoursewareProjectView) mvpView);
                break;
        }
        return presenter;
    }

    public ErrorListBaseModel getErrorModel(int position) {
        // Assumes every element of dataList is an ErrorListBaseModel; anything else throws
        // ClassCastException here.
        return (ErrorListBaseModel) super.getItem(position);
    }

    /**
     * Returns true as soon as one model reports clicked. Returns false for an empty list, or when
     * no model does.
     */
    public boolean isItemClicked() {
        if (!CollectionUtils.isEmpty(dataList)) {
            Iterator iterator = dataList.iterator();

            ErrorListBaseModel model;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                model = (ErrorListBaseModel) iterator.next();
            } while (!model.isItemClicked());

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets every model's clicked flag back to false; an empty list is left alone.
     */
    public void clearItemClicked() {
        if (!CollectionUtils.isEmpty(dataList)) {
            Iterator iterator = dataList.iterator();

            while (iterator.hasNext()) {
                ErrorListBaseModel model = (ErrorListBaseModel) iterator.next();
                model.setItemClicked(false);
            }
        }
    }
}
