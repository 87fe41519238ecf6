/*
 * Binds the widgets of the fragment_practice_share layout and fills them with one practice result,
 * for display as a share card. A caller builds it through inflate or create. onFinishInflate then
 * looks up each child once and stores it in a field, and the getters hand those fields out.
 * fillShareContent reads the error count and duration from PracticeExitData and takes the title,
 * subtitle and correct ratio as passed. Its caseType picks the background image and whether the
 * alternate title layout is used.
 */
package com.zenranix.elrozo.android.practice_refactor.practice_exit.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice_refactor.practice_exit.data.PracticeExitData;

/**
 * Root of the share layout; every child reference is null until inflation finishes, so a getter
 * called before onFinishInflate returns null.
 */
public class FragmentPracticeShareView extends RelativeLayout implements MvpView {

    private View line;
    private ImageView shareBg;
    private LinearLayout content;
    private TextView title;
    private TextView subTitle;
    private TextView resultCount;
    private TextView time;
    private TextView timeDesc;

    private LinearLayout resultTypeLayout;
    private LinearLayout correctTypeLayout;

    private TextView correct;
    private ImageView qrCodeBg;
    private TextView shareText;
    private TextView shareSubText;

    public FragmentPracticeShareView(Context context) {
        super(context);
    }

    public FragmentPracticeShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentPracticeShareView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflateWithParent(parent, R.layout.fragment_practice_share);
    }

    public static FragmentPracticeShareView create(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.fragment_practice_share);
    }

    /**
     * Children exist only once inflation completes, so the lookups run here rather than in the
     * constructors, which the inflater calls before adding children.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        line = findViewById(R.id.line);
        shareBg = (ImageView) findViewById(R.id.bg);
        content = (LinearLayout) findViewById(R.id.content);
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
        time = (TextView) findViewById(R.id.time);
        timeDesc = (TextView) findViewById(R.id.time_desc);

        resultTypeLayout = (LinearLayout) findViewById(R.id.result_type_ll);
        resultCount = (TextView) findViewById(R.id.result_count);

        correctTypeLayout = (LinearLayout) findViewById(R.id.correct_type_ll);
        correct = (TextView) findViewById(R.id.correct);

        qrCodeBg = (ImageView) findViewById(R.id.bg_er_code);
        shareText = (TextView) findViewById(R.id.share_text);
        shareSubText = (TextView) findViewById(R.id.share_sub_text);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getTime() {
        return time;
    }

    public TextView getCorrect() {
        return correct;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    public TextView getResultCount() {
        return resultCount;
    }

    public ImageView getShareBg() {
        return shareBg;
    }

    public View getLine() {
        return line;
    }

    /**
     * The ratio is printed as given with a percent sign, so 85 shows 85% with no rounding or range
     * check. The duration is divided by 1000 before formatting, so 125000 becomes 125 seconds and
     * DateUtils shows 02:05.
     */
    public void fillShareContent(PracticeExitData practiceExitData, CharSequence title, CharSequence subTitle, int correctRatio, int caseType) {
        getTitle().setText(title);

        getSubTitle().setText(subTitle);
        getCorrect().setText(correctRatio + "%");
        getResultCount().setText(practiceExitData.getErrorCount() + "");
        getTime().setText(DateUtils.formatElapsedTime(practiceExitData.getDuration() / 1000L));

        // Values 0 to 3 only swap the background image. Any other value also shows the line, hides
        // the subtitle and replaces the passed title with a fixed string. Cases 0 to 3 leave
        // visibility alone, so on a view that earlier took the default branch the line stays
        // visible and the subtitle stays hidden.
        switch (caseType) {
            case 0:
                getShareBg().setImageResource(R.drawable.elrozo_pic_sxlx_fx_jkwz_big);
                break;
            case 1:
                getShareBg().setImageResource(R.drawable.elrozo_pic_sxlx_fx_zjxcr_big);
                break;
            case 2:
                getShareBg().setImageResource(R.drawable.elrozo_pic_sxlx_fx_suxns_people);
                break;
            case 3:
                getShareBg().setImageResource(R.drawable.elrozo_pic_sxlx_fx_stxxf_big);
                break;
            default:
                getLine().setVisibility(View.VISIBLE);
                getSubTitle().setVisibility(View.GONE);
                getTitle().setText("我在驾考宝典考驾照");
                getShareBg().setImageResource(R.drawable.elrozo_pic_sxlx_fx_wzjkbdkjz_big);
                break;
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
