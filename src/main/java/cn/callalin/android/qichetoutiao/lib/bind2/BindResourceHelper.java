/*
 * Turns an ad strategy into a single BindResource and copies it onto an article list item.
 * resolveResource picks a strategy from an App the caller already holds. fetchResource asks
 * MoonManager for one by app id. Both parse the strategy content JSON as a BindResourceList and
 * take its first item. applyResource then rewrites the entity's title, display fields, images and
 * navigation protocol from that item.
 */
package cn.callalin.android.qichetoutiao.lib.bind2;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.entity.AppStrategy;
import cn.callalin.android.moon.event.CompareEvent;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import com.alibaba.fastjson.JSON;

public class BindResourceHelper {

    public static BindResource resolveResource(App app, CompareEvent event, int triggerValue) {
        BindResource bindResource = null;
        if (app != null && event != null && !CollectionUtils.isEmpty(app.getResources())) {
            AppStrategy appStrategy = null;
            // the last strategy matching both trigger and trigger value wins
            for (int ip = 0; ip < app.getResources().size(); ip++) {
                // Trigger values are compared as strings, so triggerValue 5 matches only the
                // string "5". The key comes from the event.
                appStrategy = app.getResources().get(ip).getTrigger().equals(event.getKey()) &&
                        app.getResources().get(ip).getTriggerValue().equals(triggerValue + "") ? app.getResources().get(ip) : appStrategy;
            }
            if (appStrategy != null) {
                // Only the first item of the parsed list is used. Null content, an empty list or
                // no matching strategy all yield null.
                BindResourceList bindResourceList = JSON.parseObject(appStrategy.getContent(), BindResourceList.class);
                if (bindResourceList != null && !CollectionUtils.isEmpty(bindResourceList.itemList)) {
                    bindResource = bindResourceList.itemList.get(0);
                }
            }
        }
        return bindResource;
    }

    public static BindResource fetchResource(long appId, CompareEvent event) {
        // Uses the application context from CallalinConfig, not an activity.
        AppStrategy appStrategy = MoonManager.getInstance().fetchMaterial(CallalinConfig.getContext(), appId, event);
        if (appStrategy != null) {
            BindResourceList bindResourceList = JSON.parseObject(appStrategy.getContent(), BindResourceList.class);
            if (bindResourceList != null && !CollectionUtils.isEmpty(bindResourceList.itemList)) {
                return bindResourceList.itemList.get(0);
            }
        }
        return null;
    }

    public static void applyResource(ArticleListEntity entity, BindResource res) {
        if (entity != null && res != null) {
            if (StringUtils.isNotEmpty(res.title)) {
                entity.setTitle(res.title);
            }
            // These three fields are reset whenever both arguments are non-null. Title, images and
            // protocol are replaced only when the resource supplies them, so the entity keeps its
            // old values otherwise.
            entity.viewType = -1;
            entity.setProfileDisplayType(0);
            entity.setType(1);
            // Types 1 and 2 both map to display type 1 and type 3 maps to 3. Any other type leaves
            // the display type unchanged.
            if (res.type == 1) {
                entity.setDisplayType(1);
            } else if (res.type == 2) {
                entity.setDisplayType(1);
            } else if (res.type == 3) {
                entity.setDisplayType(3);
            }
            if (CollectionUtils.isNotEmpty(res.images)) {
                // A new array sized to the list replaces any previous images, e.g. three URLs give
                // a three-slot array.
                entity.images = new String[res.images.size()];
                for (int ts = 0; ts < res.images.size(); ts++) {
                    entity.images[ts] = res.images.get(ts);
                }
            }
            if (StringUtils.isNotEmpty(res.protocol)) {
                entity.navProtocol = res.protocol;
            }
        }
    }
}
