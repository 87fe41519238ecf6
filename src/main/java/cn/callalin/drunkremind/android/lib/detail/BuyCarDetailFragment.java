package cn.callalin.drunkremind.android.lib.detail;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;
import cn.callalin.drunkremind.android.model.CarInfo;

import image.ImageLoader;

/**
 * The detail of a used car: its picture, name, price, registration, mileage and city, with a
 * button to ask for the lowest price. A sold car (from the sold list) has no such button; the link
 * the detail was opened by is not read.
 */
public class BuyCarDetailFragment extends Fragment {
    private static final String EXTRA_CAR_INFO = "car_info";
    private static final String EXTRA_FROM_SOLD_LIST = "from_sold_list";

    public interface ReadyListener {
        void onReady();
    }

    private ReadyListener readyListener;

    public static BuyCarDetailFragment newInstance(Uri uri, CarInfo carInfo, boolean fromSoldList) {
        BuyCarDetailFragment fragment = new BuyCarDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_CAR_INFO, carInfo);
        args.putBoolean(EXTRA_FROM_SOLD_LIST, fromSoldList);
        fragment.setArguments(args);
        return fragment;
    }

    public void setReadyListener(ReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    /**
     * Asks for a free call about this car (the phone entry of the photo viewer).
     */
    public void requestFreePhone(QueryConfig queryConfig) {
        CarInfo carInfo = getArguments().getParcelable(EXTRA_CAR_INFO);
        FreeCallDialogFragment.newInstance(carInfo, queryConfig).show(getChildFragmentManager(), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final CarInfo carInfo = getArguments().getParcelable(EXTRA_CAR_INFO);
        ScrollView scrollView = new ScrollView(inflater.getContext());
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(layout);

        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setAdjustViewBounds(true);
        layout.addView(imageView);
        ImageLoader.displayImage(imageView, carInfo.image == null ? null
                : carInfo.image.big != null ? carInfo.image.big : carInfo.image.small);
        addLine(layout, carInfo.modelName);
        addLine(layout, carInfo.getOnSalePrice(2));
        addLine(layout, "上牌时间：" + (carInfo.getDisplayedBoardTime() != null ? carInfo.getDisplayedBoardTime() : ""));
        addLine(layout, "行驶里程：" + (carInfo.getDisplayedMileage() != null ? carInfo.getDisplayedMileage() : ""));
        addLine(layout, "所在城市：" + (carInfo.cityName != null ? carInfo.cityName : ""));

        if (!getArguments().getBoolean(EXTRA_FROM_SOLD_LIST)) {
            Button inquiry = new Button(inflater.getContext());
            inquiry.setText("询底价");
            inquiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClueDialogFragment.newInstance(ClueDialogFragment.TYPE_INQUIRY_4, carInfo, null)
                            .show(getChildFragmentManager(), null);
                }
            });
            layout.addView(inquiry);
        }
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (readyListener != null) {
            readyListener.onReady();
        }
    }

    private static void addLine(LinearLayout layout, String text) {
        TextView textView = new TextView(layout.getContext());
        int padding = (int) (12 * layout.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setText(text);
        layout.addView(textView);
    }
}
