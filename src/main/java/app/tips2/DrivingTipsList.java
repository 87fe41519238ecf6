/*
 * Shows a fixed list of driving tips, each of which opens a news detail page by id. The title at
 * index i is paired with the id at the same index. createAdapter builds the items and keeps the
 * adapter, and the click listener later reads the id back through that adapter, so createAdapter
 * must have run before any click.
 */
package app.tips2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import app.brisavan.ui.ExamSkillTipAdapter;

import com.zenranix.elrozo.android.core.list.CommonList;
import com.zenranix.elrozo.android.core.list.CommonListAdapter;
import com.zenranix.elrozo.android.core.list.CommonListHandler;
import com.zenranix.elrozo.android.utils.NewsNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrivingTipsList extends CommonListHandler {

    private ExamSkillTipAdapter adapter;
    /**
     * Parallel to tipIds by index. Each of the two arrays holds eight entries.
     */
    private static String[] tipTitles = new String[]{
            "新手上路最容易犯的错",
            "行车出行故障如何处理",
            "完美刹车的八个技巧",
            "特殊路况行车要领",
            "如何正确停车",
            "开车十大注意事项",
            "发生事故如何处理",
            "车辆基本操作"
    };

    private static long[] tipIds = new long[]{
            488996,
            488431,
            488441,
            489002,
            488437,
            488439,
            488440,
            488449
    };

    public DrivingTipsList(CommonList commonList, Intent intent) {
        super(commonList, intent);
    }

    private List<CommonListAdapter.ItemData> buildItems() {
        List<CommonListAdapter.ItemData> itemDatas = new ArrayList<>();

        for (int i = 0; i < tipTitles.length; i++) {
            CommonListAdapter.ItemData itemData = new CommonListAdapter.ItemData();
            itemData.title = tipTitles[i];
            itemData.subTitle = "";
            // Numbers items from 1, so index 0 shows "1".
            itemData.indexString = String.valueOf(i + 1);
            Map<String, Object> map = new HashMap<>();
            // The id is stored under the title as key, so each title must be unique to look it up
            // again. The long is boxed to a Long.
            map.put(itemData.title, tipIds[i]);
            itemData.extras = map;
            itemDatas.add(itemData);
        }
        return itemDatas;
    }

    @Override
    public String getPageName() {
        return "实用驾车技巧列表";
    }

    @Override
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonListAdapter.ItemData item = adapter.getItemAt(position);
                // For example, position 2 gives the third title, whose extras hold 488441, and
                // that value is passed to openNewsDetail.
                NewsNavigator.openNewsDetail(activity, (Long) item.extras.get(item.title));
            }
        };
    }

    @Override
    public BaseAdapter createAdapter() {
        // The adapter field is kept for the click listener above.
        adapter = new ExamSkillTipAdapter(activity, buildItems());
        adapter.setShowRightText(true);
        return adapter;
    }
}
