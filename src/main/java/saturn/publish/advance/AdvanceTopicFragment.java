/*
 * Hosts the advanced-post editor. onInflated binds the tag header, the AdvanceContentList over the
 * RecyclerView and the BottomBar, then prepares a draft record and fills the editor from it; if no
 * draft can be prepared, it finishes the activity. The draftData entity is the shared state:
 * prepareDraft resets it, fillContent copies the editor's title and JSON body into it, and
 * saveDraft and publish persist it through PublishManager. Publishing validates tags and content,
 * saves the draft, then runs PublishManager.publish on a background executor and finishes the
 * activity on success. The quote panel and the tips banner are added straight into the activity's
 * content frame, above the bottom bar.
 */
package saturn.publish.advance;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.db.DraftDb;
import cn.callalin.android.saturn.core.db.data.DraftData;
import cn.callalin.android.saturn.core.db.entity.QuoteDataEntity;
import cn.callalin.android.saturn.core.manager.TopicHelper;
import cn.callalin.android.saturn.owners.common.OwnerBaseFragment;
import cn.callalin.android.saturn.owners.publish.OwnerNewTopicParams;
import cn.callalin.android.saturn.owners.publish.advance.widget.GuidePopup;
import cn.callalin.android.saturn.owners.publish.model.OwnerNewTopicDraftModel;
import cn.callalin.android.saturn.owners.publish.view.OwnerNewTopicInfoView;
import cn.callalin.android.saturn.owners.publish.view.OwnerTopicHeadTagView;
import cn.callalin.android.saturn.owners.publish.view.OwnerTopicQuoteView;

import java.util.Arrays;
import java.util.List;

import app.buycar.util.PreferenceHelper;
import zone.ZoneNavigator;
import presenter.BottomBar;
import presenter.QuotePresenter;
import presenter.TagPresenter;
import publish.PublishActions;
import publisher.PublishManager;
import stat.StatLogger;
import ui.FormatPopup;
import ui.LayoutAdjuster;

public class AdvanceTopicFragment extends OwnerBaseFragment implements PublishActions {
    public static final String KEY_PARAMS = "new_topic_params_owner";

    /**
     * 是否正在发布中
     */
    private volatile boolean publishing = false;
    /**
     * Makes openMenuOnce open the last item's menu only on the first showGuide call.
     */
    private boolean firstVisit = true;
    private RecyclerView recyclerView;
    /**
     * Key used to load and delete the club draft; it matches the topicType forced into params.
     */
    private int topicType = 111;
    private OwnerTopicHeadTagView headTagView;
    private TagPresenter tagPresenter;
    private AdvanceContentList contentList;
    private OwnerNewTopicInfoView infoView;
    private LinearLayout tipsView;
    private DraftData draftData;
    private BottomBar bottomBar;
    private OwnerNewTopicParams params;
    private FrameLayout quoteView;
    /**
     * Screen bounds of the bottom bar's anchor view. They are worked out on the first touch after
     * the quote panel exists, then reused.
     */
    private RectF quoteRect;

    /**
     * Stores the result of OwnerNewTopicParams.copy, with topicType set to 111, in the arguments
     * bundle under KEY_PARAMS, where onInflated reads it back.
     */
    public static AdvanceTopicFragment newInstance(OwnerNewTopicParams params) {
        params = OwnerNewTopicParams.copy(params);
        params.topicType = 111;
        AdvanceTopicFragment fragment = new AdvanceTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PARAMS, params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.saturn__advance_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        // The params are read back from the arguments, and topicType is set again on the object
        // read.
        params = (OwnerNewTopicParams) getArguments().getSerializable(KEY_PARAMS);
        params.topicType = 111;
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.advance_safe_recycler_view);
        this.headTagView = (OwnerTopicHeadTagView) rootView.findViewById(R.id.top_tag);
        this.infoView = (OwnerNewTopicInfoView) rootView.findViewById(R.id.advance_publish_bottom);
        this.contentList = new AdvanceContentList(recyclerView);
        this.bottomBar = new BottomBar(infoView);
        // Both callbacks are field initialisers, so they already exist when onInflated hands them
        // to the bar.
        bottomBar.imageLauncher = imageLauncher;
        bottomBar.quoteListener = quoteListener;

        if (params != null) {
            tagPresenter = new TagPresenter(headTagView, params);
            LayoutAdjuster.attach(getActivity().findViewById(R.id.publish_root), infoView);
        }

        // Order matters here. Tags bind to the draft first. The content list then loads the
        // draft's stored JSON, using the title from params when one is given and the draft's title
        // otherwise. Only after that are the passed images handed to addImages, so they are
        // counted after the loaded items.
        if (prepareDraft()) {
            boolean isEmptyTitle = StringUtils.isEmpty(params.title);
            String title = isEmptyTitle ? draftData.getDraftEntity().getTitle() : params.title;

            this.tagPresenter.bindDraft(draftData);
            this.contentList.loadDraft(draftData.getDraftEntity().contentList, title);
            this.contentList.addImages(params);
            this.bottomBar.setDraftModel(new OwnerNewTopicDraftModel(draftData, params));
            updateTips();
        } else {
            getActivity().finish();
        }

        // On inflation the guide shows only if the fragment is already visible and no images were
        // passed in; setUserVisibleHint covers the fragment becoming visible later.
        if (getUserVisibleHint()) {
            if (params != null && CollectionUtils.isEmpty(params.images)) {
                showGuide();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (params != null && CollectionUtils.isEmpty(params.images)) {
                showGuide();
            }
        }
    }

    /**
     * Returns false, which makes onInflated finish the activity, when no draft entity can be
     * loaded or when that draft is being published. With deleteDraft set, the stored draft is
     * deleted and a fresh one loaded, and that reload is checked again. It then sets the tag id,
     * page source and tags from params and clears any stored quote, adding one back only if params
     * carries a quote entity.
     */
    private boolean prepareDraft() {
        draftData = TopicHelper.loadEnsureDraftDataFromClub(topicType);
        if (draftData == null || draftData.getDraftEntity() == null) {
            return false;
        }

        if (PublishManager.isPublishing(draftData.getDraftEntity().getId())) {
            UiThreadUtils.toast(getString(R.string.saturn__topic_new_message_publishing));
            return false;
        }
        if (params.deleteDraft) {
            DraftDb.getInstance().deleteDraftByEntry(topicType);
            draftData = TopicHelper.loadEnsureDraftDataFromClub(topicType);
            if (draftData == null || draftData.getDraftEntity() == null) {
                return false;
            }
        }

        draftData.getDraftEntity().setTagId(params.tagId);
        draftData.getDraftEntity().setPageFrom(7);
        draftData.getDraftEntity().quoteDataEntity = null;
        draftData.getDraftEntity().setQuoteData(null);

        if (params.quoteDataEntity != null) {
            draftData.getDraftEntity().quoteDataEntity = params.quoteDataEntity;
            draftData.getDraftEntity().parseQuoteData2Json();
        }
        draftData.getDraftEntity().setSystemTags("");
        draftData.getDraftEntity().appendTags(params.tags);
        return true;
    }

    /**
     * The popup is posted after 100 ms so that row 1, the first body item, has a chance to be laid
     * out. If that row is not attached yet, nothing is shown and the preference stays false, so
     * the guide is tried on a later call. The preference is set only after the popup is shown, and
     * openMenuOnce runs whether or not the guide appears.
     */
    public void showGuide() {
        if (!PreferenceHelper.getBoolean("key_topic_advanced_new_guide", false)) {
            UiThreadUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    View itemView = recyclerView.getLayoutManager().findViewByPosition(1);
                    if (itemView != null) {
                        List<View> views = Arrays.asList(
                                itemView.findViewById(R.id.close),
                                itemView.findViewById(R.id.open_menu),
                                itemView.findViewById(R.id.content_root)
                        );
                        List<String> contents = Arrays.asList(
                                getString(R.string.advance_guide_tip1),
                                getString(R.string.advance_guide_tip2),
                                getString(R.string.advance_guide_tip3)
                        );
                        GuidePopup guidePopup = new GuidePopup(getActivity());
                        guidePopup.show(views, contents, Arrays.asList(0, 0, 10));
                        PreferenceHelper.putBoolean("key_topic_advanced_new_guide", true);
                    }
                }
            }, 100L);
        }
        openMenuOnce();
    }

    /**
     * Shows the tips banner, 48dp above the bottom of the activity content frame, only while the
     * body has at most 3 items. The first such call creates and attaches it. A later call with
     * exactly 3 body items removes it from the frame, and with more than 3 items nothing changes.
     */
    public void updateTips() {
        if (contentList.getContentSize() <= 3) {
            final FrameLayout root = (FrameLayout) getActivity().findViewById(android.R.id.content);
            if (tipsView == null) {
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM;
                params.bottomMargin = DisplayUtils.dip2px(48.0F);

                tipsView = (LinearLayout) View.inflate(getActivity(), R.layout.saturn__publish_tips_include, null);
                tipsView.setLayoutParams(params);

                root.addView(tipsView);
                tipsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Besides opening the rules page, a click hides any format popup on this
                        // fragment's view and logs a stat event.
                        ZoneNavigator.openUrl("http://share.example/activity/coin-rule/postRule", true);
                        FormatPopup.hide(getView());
                        StatLogger.logEvent("发帖页-发帖前必看-点击");
                    }
                });
            } else {
                if (contentList.getContentSize() == 3) {
                    root.removeView(tipsView);
                }
            }
        }
    }

    private void openMenuOnce() {
        if (firstVisit) {
            contentList.openLastItemMenu();
            firstVisit = false;
        }
    }


    /**
     * The tag picker and the bottom bar's image picker both return results here; each result is
     * passed to both of them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (tagPresenter != null) {
            tagPresenter.onActivityResult(requestCode, resultCode, data);
        }
        bottomBar.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isPublishing() {
        return publishing;
    }

    /**
     * Rejects a second tap while publishing is true. Otherwise it runs tag and content validation,
     * and prepares the tags only after validation passes.
     */
    @Override
    public void publish() {
        if (publishing) {
            UiThreadUtils.toast("正在发送中...");
            return;
        }
        //检查输入
        if (isInputValid()) {
            tagPresenter.prepareForPublish();
            doPublish();
        }
    }

    /**
     * Requires a network before changing the draft. The editor content is copied in, the fail
     * count reset and the entity saved before the publish call, which gets only the draft id.
     * publishing is set on the UI thread before the task is queued, so a repeated publish() is
     * turned away at once, and it is cleared once the publish call returns.
     */
    private void doPublish() {
        if (!NetworkUtils.isNetworkAvailable()) {
            UiThreadUtils.toast("当前无网络，请稍后重试");
            return;
        }
        fillContent();
        draftData.getDraftEntity().setFailCount(0);
        draftData.getDraftEntity().setPublishSuccessAction(params.successAction);
        draftData.getDraftEntity().setType(1);
        PublishManager.saveDraft(draftData);
        publishing = true;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                // On success the activity is finished; on failure the editor stays open for
                // another attempt.
                PublishManager.PublishResult result = new PublishManager().publish(draftData.getDraftEntity().getId(), null);
                publishing = false;
                if (result.isSucceeded()) {
                    finish();
                }
            }
        });
    }

    @Override
    public DraftData getDraftData() {
        return draftData;
    }

    /**
     * Copies the editor's current title and body into the draft entity; the body may be null, an
     * empty string or JSON, as getContentList returns. Does nothing when there is no draft entity.
     */
    private void fillContent() {
        if (draftData == null || draftData.getDraftEntity() == null) {
            return;
        }
        String contentListJson = this.contentList.getContentList();
        String title = this.contentList.getTitle();
        draftData.getDraftEntity().setTitle(title);
        draftData.getDraftEntity().contentList = contentListJson;
    }

    /**
     * Unlike doPublish, this path clears the quote before saving, so the saved draft carries no
     * quote.
     */
    @Override
    public void saveDraft() {
        if (getDraftData() == null || getDraftData().getDraftEntity() == null) {
            return;
        }
        fillContent();
        draftData.getDraftEntity().quoteDataEntity = null;
        draftData.getDraftEntity().setQuoteData(null);
        PublishManager.saveDraft(draftData);
    }

    /**
     * Tags are checked first, and && stops there if they fail, so content messages show only when
     * the tags pass.
     */
    public boolean isInputValid() {
        return tagPresenter.isValid() && this.contentList.isContentValid();
    }

    // 触摸点不在底栏锚点区域内时隐藏引用视图
    public void dispatchTouchEvent(MotionEvent e) {
        // Acts only after onQuote has created the panel. Raw screen coordinates are compared with
        // bounds from getLocationOnScreen, and the edges count as inside: a touch exactly at
        // quoteRect.left keeps the panel visible.
        if (quoteView != null) {
            if (quoteRect == null && bottomBar != null) {
                this.quoteRect = toScreenRect(bottomBar.getAnchorView());
            }
            boolean remove = true;
            if (quoteRect != null) {
                float x = e.getRawX();
                float y = e.getRawY();
                if (x >= quoteRect.left
                        && x <= quoteRect.right
                        && y >= quoteRect.top
                        && y <= quoteRect.bottom) {
                    remove = false;
                }
            }
            if (remove) {
                quoteView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Example: a 200x100 view at screen position (40, 900) gives RectF(40, 900, 240, 1000).
     */
    private static RectF toScreenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(
                location[0],
                location[1],
                location[0] + view.getWidth(),
                location[1] + view.getHeight()
        );
    }

    /**
     * Skips finishing once the fragment is detached or has no activity.
     */
    private void finish() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().finish();
    }

    @Override
    public String getStatName() {
        return "车主社区-发高级贴";
    }

    /**
     * Sends the bottom bar's picker intents through the fragment, so their results come back to
     * this fragment's onActivityResult.
     */
    private final BottomBar.ImageLauncher imageLauncher = new BottomBar.ImageLauncher() {
        @Override
        public void launch(int requestCode, Intent intent) {
            startActivityForResult(intent, requestCode);
        }
    };

    /**
     * The first quote inflates the panel 48dp above the bottom of the activity content frame and
     * binds that entity to it; later calls only toggle the panel between visible and gone.
     */
    private final BottomBar.QuoteListener quoteListener = new BottomBar.QuoteListener() {
        @Override
        public void onQuote(QuoteDataEntity entity) {
            final FrameLayout root = (FrameLayout) getActivity().findViewById(android.R.id.content);
            if (quoteView == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM;
                params.bottomMargin = DisplayUtils.dip2px(48.0F);
                quoteView = (FrameLayout) View.inflate(getActivity(), R.layout.saturn__owner_topic_quote, null);
                quoteView.setLayoutParams(params);
                root.addView(quoteView);
                OwnerTopicQuoteView quoteContentView = (OwnerTopicQuoteView) quoteView.findViewById(R.id.layout_quote);
                ImageView closeIv = (ImageView) quoteView.findViewById(R.id.topic_quote_close_iv);
                QuotePresenter presenter = new QuotePresenter(quoteContentView, 1);
                presenter.bind(entity);
                closeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing removes the quote from the draft entity and tells the bottom bar
                        // to clear its own quote.
                        draftData.getDraftEntity().quoteDataEntity = null;
                        draftData.getDraftEntity().setQuoteData(null);
                        if (bottomBar != null) {
                            bottomBar.clearQuote();
                        }
                    }
                });
            } else {
                if (quoteView.getVisibility() == View.GONE) {
                    quoteView.setVisibility(View.VISIBLE);
                } else {
                    quoteView.setVisibility(View.GONE);
                }
            }
        }
    };
}
