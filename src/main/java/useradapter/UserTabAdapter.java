package useradapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.api.data.SchoolInfoJsonData;
import cn.callalin.android.saturn.core.topiclist.mvp.model.SubTabViewModel;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.saturn.core.user.model.UserCusFragmentModel;
import cn.callalin.android.saturn.core.user.model.UserProfileAskEmptyModel;
import cn.callalin.android.saturn.core.user.model.UserProfileExtraModel;
import cn.callalin.android.saturn.core.user.model.UserProfileTopViewModel;
import cn.callalin.android.saturn.sdk.data.UserJsonData;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel.TopicItemType;
import cn.callalin.android.saturn.sdk.view.SaturnItemContainer;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import adapter.BaseAdapter2;
import image.ImageLoader;
import saturn.SaturnManager;
import tabview.PracticeCounter;

/**
 * 个人主页的列表：头部、子 Tab 栏、计数、提示与帖子各一种行，视图类型为 TopicItemType 的序号
 */
public class UserTabAdapter extends BaseAdapter2<TopicItemViewModel> {

    private final boolean showTag;
    private final PracticeCounter.OnTabSelectedListener tabSelectedListener;

    public UserTabAdapter(boolean showTag, PracticeCounter.OnTabSelectedListener tabSelectedListener) {
        this.showTag = showTag;
        this.tabSelectedListener = tabSelectedListener;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemType().ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return TopicItemType.values().length;
    }

    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        return onCreateItemView(parent, viewType);
    }

    @Override
    protected MvpPresenter createPresenter(View view, int viewType) {
        return createItemPresenter(view, viewType);
    }

    protected MvpView onCreateItemView(ViewGroup parent, int itemType) {
        switch (TopicItemType.values()[itemType]) {
            case SUB_TAB:
                return new PracticeCounter(parent.getContext());
            case USER_PROFILE_TOP:
                return inflateRow(parent, R.layout.saturn__user_profile_top);
            case USER_PROFILE_EXTRA:
                return inflateRow(parent, R.layout.saturn__user_profile_extra);
            case USER_PROFILE_FORBIDDEN:
            case USER_PROFILE_EMPTY:
            case USER_PROFILE_ASK_EMPTY:
                return inflateRow(parent, R.layout.saturn__user_profile_tips);
            case USER_CUS_FRAGMENT:
                SaturnItemContainer container = SaturnManager.getInstance().createItemContainer(parent);
                container.setId(View.generateViewId());
                return container;
            default:
                return SaturnManager.getInstance().createItemContainer(parent);
        }
    }

    protected MvpPresenter createItemPresenter(View itemView, int viewType) {
        switch (TopicItemType.values()[viewType]) {
            case SUB_TAB:
                return new BasePresenter<PracticeCounter, SubTabViewModel>((PracticeCounter) itemView) {
                    @Override
                    public void bind(SubTabViewModel model) {
                        view.setTabs(model.getTabList(), model.getSelectedTab(), tabSelectedListener);
                    }
                };
            case USER_PROFILE_TOP:
                return new BasePresenter<SaturnItemContainer, UserProfileTopViewModel>((SaturnItemContainer) itemView) {
                    @Override
                    public void bind(UserProfileTopViewModel model) {
                        bindTop(view, model);
                    }
                };
            case USER_PROFILE_EXTRA:
                return new BasePresenter<SaturnItemContainer, UserProfileExtraModel>((SaturnItemContainer) itemView) {
                    @Override
                    public void bind(UserProfileExtraModel model) {
                        ((TextView) view.findViewById(R.id.saturn__user_extra_left)).setText(model.getLeftTitle() + " " + model.getLeftCount());
                        ((TextView) view.findViewById(R.id.saturn__user_extra_right)).setText(model.getRightTitle() + " " + model.getRightCount());
                    }
                };
            case USER_PROFILE_FORBIDDEN:
                return new TipsPresenter((SaturnItemContainer) itemView, "该用户已被封禁");
            case USER_PROFILE_EMPTY:
                return new TipsPresenter((SaturnItemContainer) itemView, "暂无内容");
            case USER_PROFILE_ASK_EMPTY:
                return new TipsPresenter((SaturnItemContainer) itemView, "还没有提问，去这些标签下提问吧");
            case USER_CUS_FRAGMENT:
                return new BasePresenter<SaturnItemContainer, UserCusFragmentModel>((SaturnItemContainer) itemView) {
                    @Override
                    public void bind(UserCusFragmentModel model) {
                        FragmentActivity activity = (FragmentActivity) view.getContext();
                        if (activity.getSupportFragmentManager().findFragmentById(view.getId()) == null) {
                            Fragment fragment = Fragment.instantiate(activity, model.getFragment().getName(), model.getFragmentData());
                            activity.getSupportFragmentManager().beginTransaction().add(view.getId(), fragment).commitAllowingStateLoss();
                        }
                    }
                };
            default:
                return new BasePresenter<SaturnItemContainer, TopicItemViewModel>((SaturnItemContainer) itemView) {
                    @Override
                    public void bind(TopicItemViewModel model) {
                        view.removeAllViews();
                        if (model instanceof TopicListCommonViewModel) {
                            TopicListCommonViewModel topic = (TopicListCommonViewModel) model;
                            view.addView(SaturnManager.getInstance().createTopicView(view, topic.topicData, showTag, false));
                            view.setPadding(0, 0, 0, topic.dividerHeight);
                        }
                    }
                };
        }
    }

    private static SaturnItemContainer inflateRow(ViewGroup parent, int layoutId) {
        SaturnItemContainer container = SaturnManager.getInstance().createItemContainer(parent);
        LayoutInflater.from(parent.getContext()).inflate(layoutId, container, true);
        return container;
    }

    private static void bindTop(View view, UserProfileTopViewModel model) {
        ShowUserProfileConfig.UserInfo userInfo = model.getUserProfileModel().getShowUserProfileConfig().getUserInfo();
        UserJsonData userJsonData = model.getUserJsonData();
        String nickName = userJsonData != null && StringUtils.isNotEmpty(userJsonData.getNickname())
                ? userJsonData.getNickname() : userInfo.getNickName();
        String avatar = userJsonData != null && StringUtils.isNotEmpty(userJsonData.getAvatar())
                ? userJsonData.getAvatar() : userInfo.getAvatar();
        ((TextView) view.findViewById(R.id.saturn__user_name)).setText(nickName);
        ImageLoader.displayImage((ImageView) view.findViewById(R.id.saturn__user_avatar), avatar);

        // 所在城市 · 驾校
        StringBuilder desc = new StringBuilder();
        if (StringUtils.isNotEmpty(model.getCity())) {
            desc.append(model.getCity());
        }
        SchoolInfoJsonData schoolInfo = model.getSchoolInfoJsonData();
        if (schoolInfo != null && StringUtils.isNotEmpty(schoolInfo.getSchoolName())) {
            if (desc.length() > 0) {
                desc.append(" · ");
            }
            desc.append(schoolInfo.getSchoolName());
        }
        ((TextView) view.findViewById(R.id.saturn__user_desc)).setText(desc);
    }

    /**
     * A tip row; the ask tip also lists the tags to ask under, each opening its tag page.
     */
    private static class TipsPresenter extends BasePresenter<SaturnItemContainer, TopicItemViewModel> {

        private final String tips;

        TipsPresenter(SaturnItemContainer view, String tips) {
            super(view);
            this.tips = tips;
        }

        @Override
        public void bind(TopicItemViewModel model) {
            ((TextView) view.findViewById(R.id.saturn__user_tips_text)).setText(tips);
            LinearLayout tagsView = (LinearLayout) view.findViewById(R.id.saturn__user_tips_tags);
            tagsView.removeAllViews();
            if (!(model instanceof UserProfileAskEmptyModel)) {
                return;
            }
            UserProfileAskEmptyModel askEmptyModel = (UserProfileAskEmptyModel) model;
            if (askEmptyModel.getTagListData() == null || CollectionUtils.isEmpty(askEmptyModel.getTagListData().getItemList())) {
                return;
            }
            for (final TagDetailJsonData tag : askEmptyModel.getTagListData().getItemList()) {
                TextView tagView = new TextView(view.getContext());
                tagView.setText(tag.getTagName());
                tagView.setPadding(0, 8, 0, 8);
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SaturnManager.getInstance().openTagQuestionList(v.getContext(), tag.getTagId(), tag.getTagName(), 0);
                    }
                });
                tagsView.addView(tagView);
            }
        }
    }
}
