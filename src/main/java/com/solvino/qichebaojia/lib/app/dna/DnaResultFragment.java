package com.solvino.qichebaojia.lib.app.dna;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.callalin.android.core.utils.ParseUtils;

import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.DnaRecommendSerialListRequester;
import com.solvino.qichebaojia.lib.model.network.response.DnaRecommendSerialListRsp;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The serials recommended for the user's DNA answers; a tap opens the serial.
 */
public class DnaResultFragment extends BaseFragment {

    private ListView listView;
    private final List<DnaResultItem> items = new ArrayList<>();

    public static DnaResultFragment newInstance() {
        return new DnaResultFragment();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SerialDetailActivity.launch(getActivity(), items.get(position).getSerial(), -1);
            }
        });
        return listView;
    }

    @Override
    protected void initData() {
        UserDnaInfoPrefs prefs = UserDnaInfoPrefs.from();
        DnaRecommendSerialListRequester requester = new DnaRecommendSerialListRequester();
        requester.setGender(prefs.getGender());
        requester.setEra(prefs.getEra());
        requester.setBuyPlanMonth(prefs.getPlanMonth());
        // The price range is kept as "min-max" in ten thousands, 0 for no bound.
        String[] range = prefs.getPriceRange() == null ? new String[0] : prefs.getPriceRange().split("-");
        if (range.length == 2) {
            requester.setMinPrice(ParseUtils.parseLong(range[0], 0L) * 10000);
            requester.setMaxPrice(ParseUtils.parseLong(range[1], 0L) * 10000);
        }
        requester.request(new McbdRequestCallback<DnaRecommendSerialListRsp>() {
            @Override
            public void onApiSuccess(DnaRecommendSerialListRsp data) {
                items.clear();
                if (data != null && data.getItemList() != null) {
                    for (DnaResultItem item : data.getItemList()) {
                        if (item.getSerial() != null) {
                            items.add(item);
                        }
                    }
                }
                List<String> rows = new ArrayList<>();
                for (DnaResultItem item : items) {
                    rows.add(item.getSerial().getName() + "  "
                            + McbdUtils.formatPriceWithW(item.getSerial().getMinPrice(), item.getSerial().getMaxPrice()));
                }
                if (getActivity() != null) {
                    listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
                }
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
        return "DNA结果推荐页";
    }
}
