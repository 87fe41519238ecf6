package com.solvino.qichebaojia.lib.app.suv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.history.HistorySerialListAdapter;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetSUVTopicRequester;
import com.solvino.qichebaojia.lib.model.network.response.SUVTopicRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * One page for each ordering of a SUV topic: the entry's id is the topic, its value the order.
 */
public class SUVTopicPagerAdapter extends FragmentStatePagerAdapter {
    private final List<EntranceInfo> items = new ArrayList<>();

    public SUVTopicPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void init(List<EntranceInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return TopicSerialListFragment.newInstance(items.get(position).getId(), items.get(position).getValue());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }

    public static class TopicSerialListFragment extends BaseFragment {
        private String themeId;
        private String orderType;
        private HistorySerialListAdapter adapter;

        static TopicSerialListFragment newInstance(String themeId, String orderType) {
            TopicSerialListFragment fragment = new TopicSerialListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("theme_id", themeId);
            bundle.putString("order_type", orderType);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void initVariables(Bundle bundle) {
            themeId = bundle.getString("theme_id");
            orderType = bundle.getString("order_type");
        }

        @Override
        protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ListView listView = new ListView(inflater.getContext());
            adapter = new HistorySerialListAdapter(inflater.getContext(), null);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SerialDetailActivity.launch(getActivity(), adapter.getItem(position), -1);
                }
            });
            return listView;
        }

        @Override
        protected void initData() {
            GetSUVTopicRequester requester = new GetSUVTopicRequester(themeId);
            requester.setOrderType(orderType);
            requester.request(new McbdRequestCallback<SUVTopicRsp>() {
                @Override
                public void onApiSuccess(SUVTopicRsp data) {
                    adapter.replaceAll(data == null ? null : data.getItemList());
                }

                @Override
                public void onFailLoaded(int errorCode, String message) {
                }

                @Override
                public void onNetError(String message) {
                }
            });
        }

        @Override
        public String getStatName() {
            return "SUV专题列表";
        }
    }
}
