package cn.callalin.android.message.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.compatible.entity.MessageGroupEntity;

import java.util.List;

import messagecache.MessageCache;
import navigation.UrlRouter;

/**
 * 消息中心: 标题栏 (返回, 消息) 下是本地保存的消息分组, 新的在前; 点一组打开它的链接
 */
public class MessageGroupActivity extends CallalinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息");
        final List<MessageGroupEntity> groups = MessageCache.getInstance().getMessageGroups();

        FrameLayout content = new FrameLayout(this);
        ListView listView = new ListView(this);
        TextView emptyView = new TextView(this);
        emptyView.setText("暂无消息");
        emptyView.setGravity(Gravity.CENTER);
        content.addView(listView);
        content.addView(emptyView);
        listView.setEmptyView(emptyView);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        View titleBar = LayoutInflater.from(this).inflate(R.layout.message__title_bar, page, false);
        titleBar.findViewById(R.id.message__title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        page.addView(titleBar);
        page.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);

        listView.setAdapter(new GroupAdapter(groups));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String actionUrl = groups.get(position).getActionUrl();
                if (StringUtils.isNotEmpty(actionUrl)) {
                    UrlRouter.open(MessageGroupActivity.this, actionUrl);
                }
            }
        });
    }

    @Override
    public String getStatName() {
        return "消息中心";
    }

    private static class GroupAdapter extends BaseAdapter {
        private final List<MessageGroupEntity> groups;

        GroupAdapter(List<MessageGroupEntity> groups) {
            this.groups = groups;
        }

        @Override
        public int getCount() {
            return groups == null ? 0 : groups.size();
        }

        @Override
        public MessageGroupEntity getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            MessageGroupEntity group = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(group.getTitle());
            ((TextView) view.findViewById(android.R.id.text2)).setText(group.getDescription());
            return view;
        }
    }
}
