/*
 * Presents the question-and-answer card of the home page. The constructor makes this presenter the
 * click listener for every child already in the content container. bindAskItem sets the title and
 * the input's publish route, shows the topic count when positive, and keeps one topic item view
 * that it reuses across binds. onClick logs one event, then picks a topic list, a tag page or a
 * web route by which view was tapped.
 */
package com.zenranix.elrozo.android.main.presenter;

import android.view.View;

import app.title.TitleHelper;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import navigation.UrlRouter;
import saturn.SaturnManager;
import stat.StatLogger;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.main.model.HomeAskItemModel;
import com.zenranix.elrozo.android.main.view.HomeAskItemView;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import router.ActivityRouter;

public class HomeAskItemPresenter extends BasePresenter implements View.OnClickListener {

    @Override
    public void bind(BaseModel model) {
        // Any other model type throws ClassCastException.
        bindAskItem((HomeAskItemModel)model);
    }

    public HomeAskItemPresenter(HomeAskItemView view) {
        super(view);
        // Only children present at construction get the listener; children added later are not
        // wired.
        int childCount = view.getKouyouquanContent().getChildCount();
        for (int i= 0 ;i<childCount ;i++){
            view.getKouyouquanContent().getChildAt(i).setOnClickListener(this);
        }
    }

    public void bindAskItem(final HomeAskItemModel model){
        ((HomeAskItemView)view).getKaoYouQuan().setText(model.getTitle());
        ((HomeAskItemView)view).getInput().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged with the tag id before the publish route opens.
                StatLogger.onEvent("驾考首页问答模块-点击提问框",String.valueOf(model.getTagId()));
                // The same tag id fills both the tag and the pinned tag parameters.
                UrlRouter.navigate("http://forum.example/topic/publish?topicType=105" +
                        "&tagIds=" + model.getTagId() +
                        "&pinTagIds=" + model.getTagId());
            }
        });
        // Without data, only the title and the input are bound.
        if(model.getData() != null){

            // A count of zero or less leaves the label's text and visibility as an earlier bind
            // left them.
            if(model.getData().getTopicCount() > 0){
                String formatCount = TitleHelper.format(model.getData().getTopicCount());
                ((HomeAskItemView)view).getTopicCount().setText(String.format("话题：%s",formatCount));
                ((HomeAskItemView)view).getTopicCount().setVisibility(View.VISIBLE);
                ((HomeAskItemView)view).getTopicCount().setOnClickListener(this);
            }

            if(model.getData().getTopic() != null){
                // Reuse the existing topic item view if there is one, otherwise create and add it.
                if(((HomeAskItemView)view).getTopicContainer().getChildCount() > 0){
                    // The first child is rebound in place, so repeated binds never add a second
                    // topic view.
                    View topicItemView = ((HomeAskItemView)view).getTopicContainer().getChildAt(0);
                    SaturnManager.getInstance().bindTopicView(((HomeAskItemView)view).getTopicContainer(),
                            model.getData().getTopic(),topicItemView,false,true);
                }else {
                    // On the first bind with a topic, the view is created and added, which makes
                    // it child 0 for the listener set below.
                    View topicItemView = SaturnManager.getInstance().createTopicView(((HomeAskItemView)view).getTopicContainer(),
                            model.getData().getTopic(),false,true);
                    ((HomeAskItemView)view).getTopicContainer().addView(topicItemView);
                }
                ((HomeAskItemView)view).getTopicContainer().getChildAt(0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both ids are read from the model captured by this bind at click time.
                        StatLogger.onEvent("驾考首页问答模块-点击话题",String.valueOf(model.getTagId()),
                                String.valueOf(model.getData().getTopic().getTopicId()));
                        StatLogger.onEvent("话题列表-点击话题");
                        UrlRouter.navigate("http://forum.example/topic/detail?topicId=" + model.getData().getTopic().getTopicId());
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // This event is logged for every click routed here, including ids that match no branch.
        ElrozoUtils.onEvent(TitleHelper.kemuTitle("点击考友圈入口"));
        // The topic count view is matched by identity before any id is compared.
        if (v == ((HomeAskItemView)view).getTopicCount()) {
            ActivityRouter.openTopicList();
        } else if (id == R.id.k2) {
            // Each of these ids opens a tag page for a fixed tag number, while k4 opens a web
            // route instead.
            ActivityRouter.openTagPage(34096L, true);
        } else if (id == R.id.k3) {
            ActivityRouter.openTagPage(34194L, true);
        } else if (id == R.id.k4) {
            UrlRouter.navigate("https://share.example/activity.example/jiakaobaodian-rocketWish/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-rocketWish&placeKey=jiakaobaodian-rocketWish");
        } else if (id == R.id.k5) {
            ActivityRouter.openTagPage(251L, true);
        }
    }
}
