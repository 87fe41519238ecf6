/*
 * Fills a list with scene groups. Each row shows the group's image and a horizontal strip of its
 * scene labels. getItemView fills the views that SimpleBaseAdapter's holder supplies. It gives the
 * strip an adapter that writes each scene's name, and a click listener that records a statistics
 * event tagged with the scene name and then opens the scene's action URL through UrlRouter. Clicks
 * that OnClickUtils reports as too fast are ignored.
 */
package com.solvino.qichebaojia.lib.app.main;

import navigation.UrlRouter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.model.network.response.GetSceneGroupListRsp;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;

import image.ImageLoader;

import java.util.List;

/**
 * 情景选车页Adapter
 */
public class SceneSelectCarAdapter extends SimpleBaseAdapter<GetSceneGroupListRsp.SceneGroup> {

    public SceneSelectCarAdapter(UserBehaviorStatProviderA statProvider, Context context, List<GetSceneGroupListRsp.SceneGroup> values) {
        super(statProvider, context, values);
    }

    @Override
    public int getItemResource() {
        return R.layout.mcbd__scene_category_layout;
    }

    @Override
    public View getItemView(int position, View view, SimpleBaseAdapter.ViewHolder holder) {
        // Child views are looked up through the holder, and the view passed in is returned as it
        // is once the row is filled.
        ImageView ivImage = holder.getView(R.id.iv_scene_category_image);
        HorizontalElementView elementView = holder.getView(R.id.hev_scene_category);

        GetSceneGroupListRsp.SceneGroup item = getItem(position);

        ImageLoader.displayImage(ivImage, item.imageUrl, 0, 0);
        // A new strip adapter and click listener are set on every call, so a reused row always
        // shows and handles the group at this position.
        elementView.setAdapter(new HorizontalElementView.HEMAdapter<GetSceneGroupListRsp.Scene>() {
            @Override
            public void getView(View itemView, GetSceneGroupListRsp.Scene scene, int p) {
                TextView title = itemView.findViewById(R.id.tv_scene_category_layout_hev_item_title);
                // When the scene is null, no text is set, so the title keeps whatever a reused
                // item view showed before.
                if (scene != null) {
                    title.setText(scene.name);
                }
            }
        });
        elementView.setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<GetSceneGroupListRsp.Scene>() {
            /**
             * 点击情景条目处理事件
             */
            @Override
            public void onItemClick(View itemView, List values, GetSceneGroupListRsp.Scene scene, int position) {
                if (!OnClickUtils.isOnClickTooFast()) {
                    // Any exception from building the event, sending it or routing, such as one
                    // from a null scene, is caught and only logged through LogUtils, so a bad
                    // label does not break the list.
                    try {
                        PropertiesBuilder builder = new PropertiesBuilder();
                        builder.putIfNotEmpty("sceneTag", scene.name);
                        UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击情景标签", builder.buildProperties());
                        UrlRouter.open(scene.actionUrl);
                    } catch (Exception e) {
                        LogUtils.debugThrowable("Exception", e);
                    }
                }
            }
        });
        elementView.setData(item.labels);
        return view;
    }

}
