/*
 * Shows the page for one tag passed in the launching Intent: a header with the name and play and
 * video counts, two tabbed video lists (ranked and plain), and, when the fetched details carry
 * action info, an activity description with an action button. initVariables reads the tag and
 * verityVariables rejects a missing one. initViews builds the tabs and creates the presenter, so
 * it must run before initData, which asks TagDetailPresenter for the details. The details come
 * back through showTagInfo, which overwrites the header that first showed the name from the
 * Intent.
 */
package cn.callalin.android.framework.video.lib.tag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.base.BaseActivity;
import cn.callalin.android.framework.video.lib.common.model.entity.Tag;
import cn.callalin.android.framework.video.lib.common.model.entity.TagActionInfo;
import cn.callalin.android.framework.video.lib.utils.TagActionHelper;
import cn.callalin.android.framework.video.lib.utils.VideoStatisticUtils;
import cn.callalin.android.framework.video.lib.utils.VideoFormatUtils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.Locale;

public class VideoTagActivity extends BaseActivity implements TagView {
    /**
     * Intent extra key: start writes the Parcelable tag under it and initVariables reads it back.
     */
    private static final String EXTRA_TAG = "tag";

    private ImageView ivBack;

    private TextView tvTagName;        // 标签名称
    private TextView tvTagDesc;        // 标签描述
    private SmartTabLayout tabTagLayout;
    private ViewPager pager;
    private TextView tvTagAction;
    private View layoutActivityDesc;
    private TextView tvActivityDesc;
    private TextView tvActivityDescExpand;

    /**
     * Tag from the Intent; showTagInfo fills in its name from the fetched details when that name
     * is empty.
     */
    private Tag currentTag;

    private TagDetailPresenter presenter;

    /**
     * The cast selects the Parcelable overload of putExtra, so Tag must implement Parcelable or
     * the cast throws ClassCastException. A context that is not an Activity has no task to start
     * into, and Android requires FLAG_ACTIVITY_NEW_TASK in that case.
     */
    public static void start(Context context, Tag tag) {
        Intent intent = new Intent(context, VideoTagActivity.class);
        intent.putExtra(EXTRA_TAG, (Parcelable) tag);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.video__video_tag_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // If the extra is absent, currentTag stays null and verityVariables returns false.
        currentTag = bundle.getParcelable(EXTRA_TAG);
    }

    @Override
    protected boolean verityVariables() {
        return currentTag != null;
    }

    @Override
    protected void initViews(Bundle bundle) {
        setStatusBarColor(Color.BLACK);
        setStatusBarMode(0);

        ivBack = (ImageView) findViewById(R.id.iv_video_tag_back);
        tvTagName = (TextView) findViewById(R.id.tv_video_tag_name);
        tvTagDesc = (TextView) findViewById(R.id.tv_video_tag_desc);
        tabTagLayout = (SmartTabLayout) findViewById(R.id.tab_video_tag);
        pager = (ViewPager) findViewById(R.id.pager_video_tag);
        tvTagAction = (TextView) findViewById(R.id.tv_tag_action);
        layoutActivityDesc = findViewById(R.id.layout_video_tag_activity_desc);
        tvActivityDesc = (TextView) findViewById(R.id.tv_video_tag_activity_desc);
        tvActivityDescExpand = (TextView) findViewById(R.id.tv_video_tag_activity_desc_expand);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Shows the name from the Intent at once; showTagInfo replaces it with the name from the
        // server.
        tvTagName.setText(currentTag.getName());

        // Position 0 is the ranked list and position 1 the plain list. getCount, getItem and
        // getPageTitle must agree on these two positions, because any other position yields null.
        final FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return VideoTagFragment.newInstance(currentTag, VideoTagFragment.TYPE_RANKED);
                } else if (position == 1) {
                    return VideoTagFragment.newInstance(currentTag, VideoTagFragment.TYPE_PLAIN);
                } else {
                    return null;
                }
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return "热门";
                } else if (position == 1) {
                    return "最新";
                } else {
                    return null;
                }
            }
        };

        pager.setAdapter(pagerAdapter);
        tabTagLayout.setViewPager(pager);

        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The event name is the tab title followed by "tab"; for example, selecting
                // position 1 sends 最新tab.
                VideoStatisticUtils.sendEvent(VideoTagActivity.this, pagerAdapter.getPageTitle(position) + "tab");
            }
        };

        pager.addOnPageChangeListener(listener);
        // ViewPager does not call onPageSelected for the page it shows first, so the listener is
        // called by hand to record the first tab too.
        listener.onPageSelected(0);

        // Must exist before initData, which calls loadTagDetail on it.
        presenter = new TagDetailPresenter();
        presenter.setPresenter(this);
    }

    @Override
    protected void initData() {
        presenter.loadTagDetail(currentTag.getId());
    }

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        return false;
    }

    @Override
    public String getStatName() {
        return "标签聚合页";
    }

    @Override
    public void showTagInfo(TagInfo info) {
        // The result arrives asynchronously, so a null result or views not yet bound make this
        // call return without changes.
        if (info == null || tvTagDesc == null) {
            return;
        }

        // Fills in the name only when the tag from the Intent had none, so a name the caller
        // passed stays in currentTag.
        if (StringUtils.isEmpty(currentTag.getName())) {
            currentTag.setName(info.getName());
        }

        tvTagName.setText(info.getName());
        // Play count comes first and video count second, each formatted by VideoFormatUtils before
        // it is put into the template.
        tvTagDesc.setText(String.format(Locale.getDefault(), "%1$s看过 · %2$s作品", VideoFormatUtils.formatCount(info.getPlayCount()), VideoFormatUtils.formatCount(info.getVideoCount())));

        renderActionArea(info);
    }

    /**
     * The description area and button appear only when actionInfo is present. Otherwise both are
     * hidden and the old click listener is removed.
     */
    @SuppressLint("SetTextI18n")
    private void renderActionArea(@NonNull final TagInfo info) {
        final TagActionInfo actionInfo = info.getActionInfo();
        if (actionInfo != null) {
            WindowManager windowManager = getWindowManager();
            layoutActivityDesc.setVisibility(View.VISIBLE);
            final String description = info.getDescription();
            StaticLayout layout = null;
            // Measures the description with the TextView's own paint at screen width minus 60dp to
            // find how many lines it wraps to. API 23 and later use StaticLayout.Builder, which
            // replaces the constructor used on older versions.
            if (description != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    layout = StaticLayout.Builder.obtain(description, 0, description.length(), tvActivityDesc.getPaint(), ScreenUtils.getScreenWidth(windowManager) - DimensionUtils.dip2px(60)).build();
                } else {
                    layout = new StaticLayout(description, 0, description.length(), tvActivityDesc.getPaint(),
                            ScreenUtils.getScreenWidth(windowManager) - DimensionUtils.dip2px(60), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
                }
            }
            // 3行
            if (layout != null && layout.getLineCount() > 3) {
                // Cuts at the end of the third line minus four characters before adding the
                // ellipsis. For example, if line three ends at offset 90, the text shown is
                // characters 0 to 85 plus "…". The length check caps the cut so substring never
                // runs past the text.
                int line3End = layout.getLineEnd(2) - 4;
                if (description.length() < line3End) {
                    line3End = description.length();
                }
                tvActivityDesc.setText(description.substring(0, line3End) + "…");
                tvActivityDescExpand.setVisibility(View.VISIBLE);
                // Expanding shows the full text and hides the toggle; there is no way to collapse
                // it again.
                tvActivityDescExpand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvActivityDesc.setText(description);
                        tvActivityDescExpand.setVisibility(View.GONE);
                        // Sends the tag id, or -1 when currentTag is null.
                        VideoStatisticUtils.sendEventWithPlayTime(VideoTagActivity.this, "点击展开活动介绍", currentTag != null ? currentTag.getId() : -1);
                    }
                });
            } else {
                // Covers three or fewer lines and a null description; setText(null) leaves the
                // TextView empty.
                tvActivityDesc.setText(description);
                tvActivityDescExpand.setVisibility(View.GONE);
            }

            tvTagAction.setVisibility(View.VISIBLE);
            tvTagAction.setText(actionInfo.getActionText());
            tvTagAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoStatisticUtils.sendEventWithPlayTime(VideoTagActivity.this, "点击活动底部按钮", currentTag != null ? currentTag.getId() : -1);
                    // Passes the id from the fetched details, not the id of currentTag, to the
                    // action handler.
                    TagActionHelper.handleTagAction(v.getContext(), actionInfo, info.getId());
                }
            });
        } else {
            // Removing the listener means a later call without action info leaves no old click
            // handler on the hidden button.
            layoutActivityDesc.setVisibility(View.GONE);
            tvTagAction.setVisibility(View.GONE);
            tvTagAction.setOnClickListener(null);
        }
    }
}
