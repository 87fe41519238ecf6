package wemedia;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import cn.callalin.android.qichetoutiao.lib.elrozo.entity.ElrozoKuaibaoInfo;
import history.BrowseHistoryManager;
import java.util.ArrayList;
import java.util.List;
import navigation.UrlRouter;

/**
 * The expert accounts of a card, one row each (name and description); a row opens its account.
 */
public class WeMediaListActivity extends Activity {

    static final String EXTRA_TITLE = "extra_title";
    static final String EXTRA_JSON = "extra_json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(TextUtils.isEmpty(title) ? "专家课堂" : title);
        ElrozoKuaibaoInfo info = BrowseHistoryManager.parseKuaibaoInfo(getIntent().getStringExtra(EXTRA_JSON), Integer.MAX_VALUE);
        final List<ElrozoKuaibaoInfo.WeMediaItem> experts = info == null || info.experts == null
                ? new ArrayList<ElrozoKuaibaoInfo.WeMediaItem>() : info.experts;
        List<String> rows = new ArrayList<String>();
        for (ElrozoKuaibaoInfo.WeMediaItem item : experts) {
            rows.add(TextUtils.isEmpty(item.description) ? item.title : item.title + "\n" + item.description);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UrlRouter.navigate(WeMediaListActivity.this, experts.get(position).navProtocol);
            }
        });
        setContentView(listView);
    }
}
