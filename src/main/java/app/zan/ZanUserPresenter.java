/*
 * Fills the like wall under a topic. bind passes the ZanUserModel to fillZanUsers, which hides the
 * section when the like count is zero or no liker is listed, and otherwise rebuilds the avatar
 * row. Each avatar opens that user's zone, a more icon is added when the total count exceeds the
 * cap, and tapping the section opens the full paged list of likers. Avatar views are cached by
 * position in zanUserViews and reused across binds through getZanUserView.
 */
package app.zan;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.activity.CommonFetchMoreListActivity;
import cn.callalin.android.saturn.core.controller.ZanListFetchController;
import cn.callalin.android.saturn.core.model.ZanUserModel;
import cn.callalin.android.saturn.core.utils.DimenUtils;
import cn.callalin.android.saturn.core.view.ZanUserView;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.ArrayList;
import java.util.List;

import stat.StatLogger;
import statistics.EventStatistics;
import zone.ZoneNavigator;

public class ZanUserPresenter extends ZanBasePresenter<ZanUserView> {
    /**
     * Limit on avatars drawn: the list is cut to this many, and the more icon appears when the
     * like count is above it.
     */
    private static final int MAX_SHOWN_AVATARS = 26;

    /**
     * Grows to at most MAX_SHOWN_AVATARS views, each stored at its position in the row.
     */
    private List<View> zanUserViews;

    @Override
    public void bind(BaseModel model) {
        fillZanUsers((ZanUserModel) model);
    }

    public ZanUserPresenter(ZanUserView view) {
        super(view);
    }

    public void fillZanUsers(final ZanUserModel model) {
        // Both checks must pass; a positive count with a null or empty list, or a listed user with
        // a zero count, hides the whole section.
        if (model.getZanCount() > 0 && CollectionUtils.isNotEmpty(model.getZanList())) {
            view.getView().setVisibility(View.VISIBLE);
            // Detaches the avatars added by the last bind, cached ones included, because adding a
            // view that still has a parent throws.
            view.getZanContainer().removeAllViews();

            // Decided from the count, not from the list size: with a count of 30 and only 10 users
            // listed, 10 avatars are drawn and then the more icon.
            boolean showMore = model.getZanCount() > MAX_SHOWN_AVATARS;
            int viewIndex = 0;
            List<UserSimpleJsonData>  zanUsers = model.getZanList();
            if (zanUsers.size() > MAX_SHOWN_AVATARS) {
                // subList is a view over the model's list; with 40 users, only indices 0 to 25 are
                // drawn.
                zanUsers = zanUsers.subList(0, MAX_SHOWN_AVATARS);
            }
            for (final UserSimpleJsonData user : zanUsers) {
                View avatarView = getZanUserView(viewIndex, user);
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatLogger.logEvent("话题详情页-点击点赞墙头像", model.getTagId() + "");
                        DimenUtils.onEvent(model.getPageName() + "-点赞头像进入个人中心");
                        // Navigation is skipped when no activity is current.
                        if (CallalinConfig.getCurrentActivity() != null) {
                            ZoneNavigator.openUserZone(user.getUserId());
                        }
                    }
                });
                view.getZanContainer().addView(avatarView);
                viewIndex++;
            }
            if (showMore) {
                // The more icon is built fresh on each bind and is not cached, so it always comes
                // after the avatars.
                ImageView more = (ImageView) view.createZanUserView();
                more.setImageResource(R.drawable.saturn__ic_like_more);
                view.getZanContainer().addView(more);
            }

            view.setZanText(model.getZanCount() + "人赞了这个话题");
            view.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = CallalinConfig.getCurrentActivity();
                    if (activity != null) {
                        StatLogger.logEvent("话题详情页-点击点赞墙", model.getTagId() + "");
                        EventStatistics.onEvent("话题详情页－点击点赞列表");
                        ZanListFetchController fetchController = new ZanListFetchController();
                        fetchController.setTopicId(model.getTopicId());
                        CommonFetchMoreListActivity.launch(activity, "点赞的人", fetchController);
                    }
                }
            });
        } else {
            view.getView().setVisibility(View.GONE);
        }
    }

    // Reuses avatar views created by earlier binds
    private View getZanUserView(int index, UserSimpleJsonData data) {
        if (zanUserViews == null) {
            zanUserViews = new ArrayList<>();
        }
        View view;
        // An index past the cache creates and stores a new view, while an earlier index reuses the
        // stored view and only rebinds its data. Example: a first bind of 3 users creates views 0
        // to 2; a later bind of 5 users reuses those three and creates views 3 and 4.
        if (index >= zanUserViews.size()) {
            view = this.view.createZanUserView();
            zanUserViews.add(view);
        } else {
            view = zanUserViews.get(index);
        }
        this.view.displayZanUserView(view, data);
        return view;
    }
}
