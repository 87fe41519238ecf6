/*
 * Binds the fragment_search_coach screen, a RelativeLayout holding a search bar with an edit
 * field, an intro image, a list area wrapping a PullToRefreshListView, a no-data area and two
 * invite text views. After inflation, onFinishInflate resolves all nine references, and callers
 * drive each part through the getters.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;

import jiakaokeyi.app.good.R;

public class FragmentSearchCoachView extends RelativeLayout implements MvpView {

    private LinearLayout llSearch;
    private ImageView ivIntro;
    /**
     * rlListView wraps the list area and rlNoData the empty-state area; holding the containers
     * lets callers change a whole area at once.
     */
    private RelativeLayout rlListView;
    private PullToRefreshListView listView;
    /**
     * tvToInviteCoach and tvInviteCoach are separate views with different ids, and each getter
     * returns the field with the matching name, so keep the two apart when attaching behaviour.
     */
    private TextView tvToInviteCoach;
    private RelativeLayout rlNoData;
    private ImageView ivNoData;
    private EditText edtSearch;
    private TextView tvInviteCoach;

    public FragmentSearchCoachView(Context context) {
        super(context);
    }

    public FragmentSearchCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentSearchCoachView inflate(ViewGroup parent) {
        return (FragmentSearchCoachView) LayoutInflateUtils.inflate(parent, R.layout.fragment_search_coach);
    }

    public static FragmentSearchCoachView inflate(Context context) {
        return (FragmentSearchCoachView) LayoutInflateUtils.inflate(context, R.layout.fragment_search_coach);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        ivIntro = (ImageView) findViewById(R.id.iv_intro);
        rlListView = (RelativeLayout) findViewById(R.id.rl_list_view);
        // The list is looked up by common_fragment_listview, not by an id derived from the field
        // name, so the layout must declare a PullToRefreshListView under that id.
        listView = (PullToRefreshListView) findViewById(R.id.common_fragment_listview);
        tvToInviteCoach = (TextView) findViewById(R.id.tv_to_invite_coach);
        rlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
        ivNoData = (ImageView) findViewById(R.id.iv_no_data);
        edtSearch = (EditText) findViewById(R.id.edt_search);
        tvInviteCoach = (TextView) findViewById(R.id.tv_invite_coach);
    }

    public LinearLayout getLlSearch() {
        return llSearch;
    }

    public ImageView getIvIntro() {
        return ivIntro;
    }

    public RelativeLayout getRlListView() {
        return rlListView;
    }

    public PullToRefreshListView getListView() {
        return listView;
    }

    public TextView getTvToInviteCoach() {
        return tvToInviteCoach;
    }

    public RelativeLayout getRlNoData() {
        return rlNoData;
    }

    public ImageView getIvNoData() {
        return ivNoData;
    }

    public EditText getEdtSearch() {
        return edtSearch;
    }

    public TextView getTvInviteCoach() {
        return tvInviteCoach;
    }


    @Override
    public View getView() {
        return this;
    }
}
