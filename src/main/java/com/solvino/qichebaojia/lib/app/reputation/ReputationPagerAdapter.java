package com.solvino.qichebaojia.lib.app.reputation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarReputationEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.ReputationRequester;
import com.solvino.qichebaojia.lib.model.network.response.ReputationRsp;


/**
 * One page of reviews for each {@link ReputationCategory}, of the serial or of one car; the score
 * and rank head each page.
 */
public class ReputationPagerAdapter extends FragmentStatePagerAdapter {
    private SerialEntity serial;
    private CarEntity car;
    private String summary;

    public ReputationPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void init(SerialEntity serial, CarEntity car, boolean shouldBundleIntercept) {
        this.serial = serial;
        this.car = car;
        notifyDataSetChanged();
    }

    /**
     * Reloads every page, for the car picked (null or "all" for the whole serial) or after a new
     * review.
     */
    public void refreshAllFragment(CarReputationEntity carReputation, boolean isPublished) {
        CarEntity picked = carReputation == null ? null : carReputation.getCar();
        car = picked == null || CarEntity.equals(CarEntity.ALL, picked) ? null : picked;
        notifyDataSetChanged();
    }

    public void updateScoreAndRank(int score, int ranking, int commentCount, int totalCommentCount) {
        summary = "评分 " + score + "  排名 " + ranking + "  " + commentCount + "/" + totalCommentCount + "条口碑";
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return ReputationListFragment.newInstance(serial == null ? 0 : serial.getId(), car == null ? 0 : car.getId(),
                position, summary);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return ReputationCategory.CATEGORIES.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ReputationCategory.CATEGORIES.get(position).getTabName();
    }

    public static class ReputationListFragment extends BaseFragment {
        private long serialId;
        private long carId;
        private ReputationCategory category;
        private String summary;
        private ListView listView;

        static ReputationListFragment newInstance(long serialId, long carId, int categoryIndex, String summary) {
            ReputationListFragment fragment = new ReputationListFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("serial_id", serialId);
            bundle.putLong("car_id", carId);
            bundle.putInt("category", categoryIndex);
            bundle.putString("summary", summary);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void initVariables(Bundle bundle) {
            serialId = bundle.getLong("serial_id");
            carId = bundle.getLong("car_id");
            category = ReputationCategory.CATEGORIES.get(bundle.getInt("category"));
            summary = bundle.getString("summary");
        }

        @Override
        protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            listView = new ListView(inflater.getContext());
            if (summary != null) {
                TextView header = new TextView(inflater.getContext());
                header.setText(summary);
                listView.addHeaderView(header, null, false);
            }
            return listView;
        }

        @Override
        protected void initData() {
            new ReputationRequester(serialId, carId).request(new McbdRequestCallback<ReputationRsp>() {
                @Override
                public void onApiSuccess(ReputationRsp data) {
                    if (getActivity() == null || data == null || data.getItemList() == null) {
                        return;
                    }
                    listView.setAdapter(new ReputationAdapter(getActivity(), data.getItemList(), category));
                }

                @Override
                public void onFailLoaded(int errorCode, String message) {
                    showLoadError(message);
                }

                @Override
                public void onNetError(String message) {
                    showLoadError(message);
                }
            });
        }

        private void showLoadError(String message) {
            if (getActivity() == null) {
                return;
            }
            Toast.makeText(getActivity(), message == null || message.length() == 0 ? "加载失败" : message,
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public String getStatName() {
            return "口碑列表";
        }
    }
}
