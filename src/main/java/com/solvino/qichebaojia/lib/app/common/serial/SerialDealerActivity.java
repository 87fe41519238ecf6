package com.solvino.qichebaojia.lib.app.common.serial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.askfloorprice.AskPriceDealersAdapter;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.promotion.CarDealerPriceDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.DealerEntity;
import com.solvino.qichebaojia.lib.model.entity.NearbyDealerEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.SerialDealerRequester;
import com.solvino.qichebaojia.lib.model.network.response.SerialDealerRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * The dealers selling a serial in the current city, best sellers first.
 */
public class SerialDealerActivity extends BaseActivity {
    private static final String EXTRA_SERIAL = "serial";
    private SerialEntity serial;
    private ListView listView;

    public static void launch(Context context, SerialEntity serial) {
        Intent intent = new Intent(context, SerialDealerActivity.class);
        intent.putExtra(EXTRA_SERIAL, serial);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initVariables(Bundle data) {
        serial = (SerialEntity) data.getSerializable(EXTRA_SERIAL);
    }

    @Override
    protected boolean verityVariables() {
        return serial != null;
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__single_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(serial.getName() == null ? "经销商" : serial.getName() + "经销商");
        listView = (ListView) findViewById(R.id.list_single_list);
    }

    @Override
    protected void initData() {
        new SerialDealerRequester(serial.getId(), AreaContext.getInstance().getCurrentAreaCode(), SerialDealerRequester.SORT_VOLUME)
                .request(new McbdRequestCallback<SerialDealerRsp>() {
                    @Override
                    public void onApiSuccess(SerialDealerRsp data) {
                        List<String> rows = new ArrayList<>();
                        final List<DealerEntity> dealers = new ArrayList<>();
                        if (data != null && data.getItemList() != null) {
                            for (DealerEntity dealer : data.getItemList()) {
                                rows.add(AskPriceDealersAdapter.typeLabel(dealer.getTypeName()) + " " + dealer.getName() + "\n" + dealer.getAddress()
                                        + (TextUtils.isEmpty(dealer.getCallPhone()) ? "" : "\n" + dealer.getCallPhone()));
                                dealers.add(dealer);
                            }
                        }
                        listView.setAdapter(new ArrayAdapter<>(SerialDealerActivity.this, android.R.layout.simple_list_item_1, rows));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                NearbyDealerEntity nearbyDealer = new NearbyDealerEntity();
                                nearbyDealer.setDealer(dealers.get(position));
                                CarDealerPriceDetailActivity.launch(SerialDealerActivity.this, nearbyDealer);
                            }
                        });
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
        return "车系经销商";
    }
}
