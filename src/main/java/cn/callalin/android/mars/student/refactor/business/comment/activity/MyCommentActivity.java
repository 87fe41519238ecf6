/*
 * Lists the user's own reviews in a MyCommentFragment and puts a text toggle in the title bar that
 * switches the fragment's selection mode. The static start method launches it for a result,
 * passing the review data and a tag statistics list as serializable extras. Those extras become
 * the fragment's arguments in onCreate. After that, the title button's label is the only state
 * deciding which fragment method the next click calls.
 */
package cn.callalin.android.mars.student.refactor.business.comment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.business.comment.fragment.MyCommentFragment;
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData;
import cn.callalin.android.ui.framework.activity.title.ActivityTitleView;
import cn.callalin.android.ui.framework.activity.title.CommonTitleView;

import app.booking.StatLogger;

import java.io.Serializable;
import java.util.List;

import jiakaokeyi.app.good.R;

public class MyCommentActivity extends MarsBaseTitleActivity {
    public static final String EXTRA_COMMENT_DATA = "commentData";
    public static final String EXTRA_ALL_TAG_STATS = "allTagStats";
    private TextView rightTextView;
    private MyCommentFragment commentFragment;

    /**
     * The caller gets a result back through onActivityResult with requestCode, so this needs an
     * Activity rather than a plain Context.
     */
    public static void start(Activity activity, ExtraCommentData data, List<TagStat> allTagStats, int requestCode) {
        Intent intent = new Intent(activity, MyCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_COMMENT_DATA, data);
        // The cast throws ClassCastException if the caller passes a List implementation that is
        // not Serializable. An ArrayList would pass.
        bundle.putSerializable(EXTRA_ALL_TAG_STATS, (Serializable) allTagStats);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected String getTitleText() {
        return "我的评价";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commentFragment = new MyCommentFragment();
        // Both extras reach the fragment under the EXTRA_COMMENT_DATA and EXTRA_ALL_TAG_STATS
        // keys.
        commentFragment.setArguments(getIntent().getExtras());
        switchFragment(commentFragment);

        ActivityTitleView temp = getTitleView();

        rightTextView = (TextView) LayoutInflateUtils.inflate(this, R.layout.my_comment_edit);
        // The toggle is only placed in the title bar when the title view is a CommonTitleView.
        // Otherwise it is inflated and given a listener, but never shown.
        if (temp instanceof CommonTitleView) {
            ((CommonTitleView) temp).setRightView(rightTextView, null);
        }
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label is the toggle state. With the first label showing, a click
                // switches to the second label and calls cancelSelection. Any other label,
                // including the second one, switches back and calls enableSelection.
                if ("编辑".equals(rightTextView.getText().toString())) {
                    StatLogger.logEvent("evtetec201605", "评价-编辑-我的评价列表页");
                    rightTextView.setText("取消");
                    commentFragment.cancelSelection();
                } else {
                    StatLogger.logEvent("evtetec201605", "评价-取消-我的评价列表页");
                    rightTextView.setText("编辑");
                    commentFragment.enableSelection();
                }
            }
        });
    }
}
