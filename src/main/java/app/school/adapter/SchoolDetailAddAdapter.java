/*
 * Builds the rows of the add-school screen from three row kinds: a header, an editable content row
 * and a row for content already added. Only the editable row's presenter gets the fragment, text
 * watcher and photo-delete callback that the adapter holds.
 */
package app.school.adapter;

import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.ViewGroup;

import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetailList;
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolAddedContentPresenter;
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolDetailAddPresenter;
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolHeaderPresenter;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailAddContentView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailAddHeaderView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailAddedContentView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;
import recycler.BaseRecyclerAdapter;

/**
 * The view type is the ordinal of EvteTecDetailType. createView and createPresenter turn it back
 * into the enum through values().
 */
public class SchoolDetailAddAdapter extends BaseRecyclerAdapter<EvteTecDetailList> {
    /**
     * These three fields go only to SchoolDetailAddPresenter. The header and added-content rows
     * never use them.
     */
    private Fragment fragment;
    private TextWatcher textWatcher;
    private SchoolDetailAddPresenter.PhotoDeleteListener callback;

    public SchoolDetailAddAdapter(Fragment fragment, TextWatcher textWatcher, SchoolDetailAddPresenter.PhotoDeleteListener callback){
        this.fragment = fragment;
        this.textWatcher = textWatcher;
        this.callback = callback;
    }

    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        // A viewType outside the enum's ordinal range throws ArrayIndexOutOfBoundsException. Enum
        // constants not listed below return null.
        switch (EvteTecDetailList.EvteTecDetailType.values()[viewType]){
            case ADD_SCHOOL_HEADER:
                return SchoolDetailAddHeaderView.inflateFromParent(parent);
            case ADD_SCHOOL_CONTENT:
                return SchoolDetailAddContentView.inflateFromParent(parent);
            case ADDED_SCHOOL_CONTENT:
                return SchoolDetailAddedContentView.inflateFromParent(parent);
        }
        return null;
    }

    @Override
    protected MvpPresenter createPresenter(MvpView view, int viewType) {
        switch (EvteTecDetailList.EvteTecDetailType.values()[viewType]){
            case ADD_SCHOOL_HEADER:
                return new SchoolHeaderPresenter((SchoolDetailAddHeaderView) view);
            case ADD_SCHOOL_CONTENT:
                // This is the only case that receives the fragment, the text watcher and the
                // delete callback.
                return new SchoolDetailAddPresenter((SchoolDetailAddContentView) view,fragment,textWatcher,callback);
            case ADDED_SCHOOL_CONTENT:
                return new SchoolAddedContentPresenter((SchoolDetailAddedContentView) view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item and its type must be non-null here, since the ordinal is read with no check.
        return getItem(position).getType().ordinal();
    }
}
