/*
 * Builds the scrollable share image for a user's exam records: avatar, best score, rank, one row
 * per record, and two bottom captions. bindResult fills all of these in one pass from the current
 * account, the given list and numbers, and remote share data. It does nothing for a null or empty
 * list, so the view keeps what it showed before.
 */
package com.zenranix.elrozo.android.record_rank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.exam.data.ExamRecord;
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionShareRemoteData;
import com.zenranix.elrozo.android.practice_refactor.manager.QuestionShareManager;
import com.zenranix.elrozo.android.ui.common.BogusListView;

import java.util.List;

/**
 * 考试成绩的分享View
 * 包含 成绩列表、头像、最高分、排名、二维码
 */
public class ExamRecordListShareScoreView extends ScrollView implements MvpView {

    private CallalinCircleImageView userAvatar; // 头像
    private TextView bestScore; // 最高分
    private TextView rank; // 排名
    /**
     * Rows are added to it directly as child views, one ExamRecordListShareItemView per record, in
     * list order.
     */
    private BogusListView listView; // 成绩列表
    private ImageView shareErCode; // 二维码
    private ImageView userAvatarDefault;
    private TextView bottomTitle;
    private TextView bottomSubTitle;

    public ExamRecordListShareScoreView(Context context) {
        super(context);
    }

    public ExamRecordListShareScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ExamRecordListShareScoreView createFromParent(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.exam_record_list_share_score_view);
    }

    public static ExamRecordListShareScoreView createFromContext(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.exam_record_list_share_score_view);
    }

    /**
     * Children are looked up only once inflation completes. A view built with new keeps every
     * field null, and bindResult would then throw for a non-empty list.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private void initView() {
        listView = (BogusListView) findViewById(R.id.list_view);
        shareErCode = (ImageView) findViewById(R.id.share_er_code);
        userAvatar = (CallalinCircleImageView) findViewById(R.id.user_avatar);
        userAvatarDefault = (ImageView) findViewById(R.id.user_avatar_default);
        bestScore = (TextView) findViewById(R.id.best_score);
        rank = (TextView) findViewById(R.id.rank);
        bottomTitle = (TextView) findViewById(R.id.bottom_title);
        bottomSubTitle = (TextView) findViewById(R.id.bottom_sub_title);
    }

    /**
     * bestRecordScore is shown as given with 分 appended, and rankInt is mapped to text in three
     * bands; neither number is checked against the records in the list.
     */
    public void bindResult(List<ExamRecord> examRecordList, int bestRecordScore, int rankInt) {
        if (!CollectionUtils.isEmpty(examRecordList)) {
            // The real avatar is shown only when the current user is non-null and has a non-empty
            // avatar; otherwise the bundled default head is shown. The two views are always
            // toggled together, so exactly one is visible.
            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            // 设置头像
            if (authUser != null && StringUtils.isNotEmpty(authUser.getAvatar())) {
                userAvatar.setVisibility(VISIBLE);
                userAvatarDefault.setVisibility(GONE);
                userAvatar.displayImage(authUser.getAvatar(), 0);
            } else {
                userAvatar.setVisibility(GONE);
                userAvatarDefault.setVisibility(VISIBLE);
                userAvatarDefault.setImageResource(R.drawable.elrozo__ic_exam_result_default_head);
            }

            // 设置最高分
            bestScore.setText(bestRecordScore + "分"
            );

            // 设置排名
            if (rankInt <= 0) {
                // Zero or a negative rank shows "--". A rank from 1 to 1000 shows the number, so
                // 37 gives "37", and anything above shows "1000+", so 1500 gives "1000+".
                rank.setText("--");
            } else if (rankInt <= 1000) {
                rank.setText("" + rankInt);
            } else {
                rank.setText("1000+");
            }

            // Clearing first keeps repeated binds from piling up rows; each item is created
            // against listView but still added explicitly.
            listView.removeAllViews();
            for (ExamRecord examRecord : examRecordList) {
                ExamRecordListShareItemView itemView = ExamRecordListShareItemView.createFromParent(listView);
                itemView.bindRecord(examRecord);
                listView.addView(itemView);
            }


            // The remote captions replace the fixed pair only when the data exists and its show
            // flag is set; a null result or a false flag falls back to the built-in texts.
            QuestionShareRemoteData remoteData = QuestionShareManager.INSTANCE.getInterestingRemoteData();

            if (remoteData == null || !remoteData.isShow()) {
                bottomTitle.setText("驾考宝典");
                bottomSubTitle.setText("选驾校考驾照 就用驾考宝典");
            } else {
                bottomTitle.setText(remoteData.getTitle());
                bottomSubTitle.setText(remoteData.getSubTitle());
            }
        }
    }


    @Override
    public View getView() {
        return this;
    }
}
