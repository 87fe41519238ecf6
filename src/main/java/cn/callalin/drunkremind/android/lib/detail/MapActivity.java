package cn.callalin.drunkremind.android.lib.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.drunkremind.android.model.CarInfo;

import com.solvino.qichebaojia.lib.utils.McbdUtils;

/**
 * Where a car stands: its title and the seller's address, with a button that opens the place in
 * the phone's map app. The car itself is not shown beyond the title the caller builds from it.
 */
public class MapActivity extends AppCompatActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_ADDRESS = "address";
    private static final String EXTRA_LAT = "lat";
    private static final String EXTRA_LNG = "lng";

    public static void launch(Context context, CarInfo carInfo, String title, String address, double lat, double lng) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_LAT, lat);
        intent.putExtra(EXTRA_LNG, lng);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String address = getIntent().getStringExtra(EXTRA_ADDRESS);
        final double lat = getIntent().getDoubleExtra(EXTRA_LAT, 0);
        final double lng = getIntent().getDoubleExtra(EXTRA_LNG, 0);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(this);
        titleView.setText(getIntent().getStringExtra(EXTRA_TITLE));
        layout.addView(titleView);
        TextView addressView = new TextView(this);
        addressView.setText(address);
        layout.addView(addressView);
        Button openMap = new Button(this);
        openMap.setText("在地图中查看");
        openMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                McbdUtils.openMap(MapActivity.this, String.valueOf(lat), String.valueOf(lng), address);
            }
        });
        layout.addView(openMap);
        setContentView(layout);
    }
}
