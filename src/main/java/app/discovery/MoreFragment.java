/*
 * Shows a fixed menu of ten driving-topic rows followed by one ad row in a vertical RecyclerView,
 * with a one-pixel grey line drawn between rows. getDataList builds the models and sets this
 * fragment as every menu row's click listener. The adapter uses one item view for all rows and
 * chooses the ad presenter for item type 1 and the menu presenter otherwise. onClick maps the
 * clicked row's adapter position to a destination (a web page, a drive center, a news article or a
 * list screen) and then fires an event named after that row's title, so the row order in
 * getDataList must match the position cases in onClick.
 */
package app.discovery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.StringUtils;
import navigation.UrlRouter;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.bbx.DriveParams;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.core.list.CommonList;
import com.zenranix.elrozo.android.main.model.NabenMoreModel;
import com.zenranix.elrozo.android.main.presenter.NabenMoreItemPresenter;
import com.zenranix.elrozo.android.main.presenter.NabenAdPresenter;
import com.zenranix.elrozo.android.main.view.NabenListItemView;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.NewsNavigator;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

import recycler.BaseRecyclerAdapter;

public class MoreFragment extends SimpleRecyclerFragment<NabenMoreModel> implements View.OnClickListener {

    /**
     * Filled by getDataList and read by onClick to look up the clicked row's title by position.
     */
    private List<NabenMoreModel> models;

    @Override
    protected BaseRecyclerAdapter<NabenMoreModel> createAdapter() {
        return new BaseRecyclerAdapter<NabenMoreModel>() {
            @Override
            protected MvpView createView(ViewGroup parent, int viewType) {
                // Every view type, the ad row included, inflates the same NabenListItemView.
                return NabenListItemView.inflate(parent);
            }

            @Override
            protected MvpPresenter createPresenter(MvpView view, int viewType) {
                // Only the last row built in getDataList has item type 1 and gets the ad
                // presenter.
                return (1 == viewType) ? new NabenAdPresenter((NabenListItemView) view) : new NabenMoreItemPresenter((NabenListItemView) view);
            }

            @Override
            public int getItemViewType(int position) {
                return getItem(position).getItemType();
            }
        };
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {

            // Created lazily on the first draw and reused for every later frame.
            private Paint paint;

            private void initPaint() {
                if (paint == null) {
                    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // Opaque light grey with a one-pixel stroke.
                    paint.setColor(0xffe5e5e5);
                    paint.setStrokeWidth(1);
                }
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                initPaint();
                // one-pixel divider below every child except the last
                for (int index = 0; index < parent.getChildCount() - 1; index++) {
                    View child = parent.getChildAt(index);
                    // The line sits at the child's bottom edge. For a child at top 0 with height
                    // 120, the rectangle spans y 120 to 121 across the full list width.
                    int top = child.getTop() + child.getMeasuredHeight();
                    c.drawRect(0, top, parent.getMeasuredWidth(), top + 1, paint);
                }
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Reserves one pixel under every item, the last one included, so the line does not
                // overlap the next row.
                outRect.set(0, 0, 0, 1);
            }
        };
    }

    @Override
    public String getStatName() {
        return "拿本-更多页";
    }

    @Override
    protected List<NabenMoreModel> getDataList() {
        // Builds a new list on each call and replaces models, so onClick always indexes the list
        // the adapter received.
        models = new ArrayList<>();
        NabenMoreModel moche = new NabenMoreModel();
        moche.setTitle("买车宝典").setSubTitle("低价买车利器").
                setDrawableLeft(R.drawable.elrozo_list_zalvinix_baodian)
                .setOnClickListener(this);
        models.add(moche);

        NabenMoreModel jiache = new NabenMoreModel();
        // The title and the subtitle both start from the same string resource, and the subtitle
        // adds a suffix.
        jiache.setTitle(StringUtils.getString(R.string.elrozo_drive_prize))
                .setSubTitle(StringUtils.getString(R.string.elrozo_drive_prize) + "，敢来就敢送")
                .setDrawableLeft(R.drawable.jiabao_list_youjiang_shijia)
                .setOnClickListener(this);
        models.add(jiache);

        NabenMoreModel jiazhao = new NabenMoreModel();
        jiazhao.setTitle("驾照领取")
                .setSubTitle("领取驾照时间地点")
                .setDrawableLeft(R.drawable.elrozo_list_jiazhao_lingqu)
                .setOnClickListener(this);
        models.add(jiazhao);

        NabenMoreModel nianshen = new NabenMoreModel();
        nianshen.setTitle("驾照年审")
                .setSubTitle("驾照年审、年检")
                .setDrawableLeft(R.drawable.elrozo_list_jiazhao_nianshen)
                .setOnClickListener(this);
        models.add(nianshen);

        NabenMoreModel huanzheng = new NabenMoreModel();
        huanzheng.setTitle("驾照换证")
                .setSubTitle("驾照过期换证")
                .setDrawableLeft(R.drawable.elrozo_list_jiazhao_huanzheng)
                .setOnClickListener(this);
        models.add(huanzheng);

        NabenMoreModel guashi = new NabenMoreModel();
        guashi.setTitle("驾照挂失")
                .setSubTitle("驾照遗失、挂失")
                .setDrawableLeft(R.drawable.elrozo_list_jiazhao_guashi)
                .setOnClickListener(this);
        models.add(guashi);

        NabenMoreModel qian = new NabenMoreModel();
        qian.setTitle("上路前注意事项")
                .setSubTitle("上路前须知")
                .setDrawableLeft(R.drawable.elrozo_list_shangluqian)
                .setOnClickListener(this);
        models.add(qian);

        NabenMoreModel xingshiqian = new NabenMoreModel();
        xingshiqian.setTitle("行驶时注意事项")
                .setSubTitle("行驶时须知")
                .setDrawableLeft(R.drawable.elrozo_list_xingshiqian)
                .setOnClickListener(this);
        models.add(xingshiqian);

        NabenMoreModel parking = new NabenMoreModel();
        parking.setTitle("停车时注意事项")
                .setSubTitle("停车时须知")
                .setDrawableLeft(R.drawable.elrozo_list_parking)
                .setOnClickListener(this);
        models.add(parking);

        NabenMoreModel skill = new NabenMoreModel();
        skill.setTitle("实用驾车技巧")
                .setSubTitle("驾车秘籍")
                .setDrawableLeft(R.drawable.elrozo_list_skills)
                .setOnClickListener(this);
        models.add(skill);

        NabenMoreModel ad = new NabenMoreModel();
        // Item type 1 marks the ad row, which has no title and no click listener.
        ad.setItemType(1);
        models.add(ad);

        return models;
    }

    @Override
    public void onClick(View v) {
        // Positions follow getDataList order: 0 is the buying guide, 1 the drive prize, 2 to 8 the
        // articles and 9 the driving-skills list.
        int position = getRecyclerView().getChildAdapterPosition(v);
        switch (position) {
            case 0:
                String articleUrl = "https://share.example/activity/mcbd01/?shareProduct=sample&shareKey=mcbd01";
                // Opens the buying-guide page through UrlRouter.
                UrlRouter.navigate(getActivity(), articleUrl);
                break;
            case 1:
                String jiazheng = StringUtils.getString(R.string.elrozo_drive_prize);
                // Opens the drive center with the same prize text the row shows as its title.
                AdManager.getInstance().openDriveCenter(new DriveParams(jiazheng));
                break;
            case 2:
                // Each article row opens a fixed news id and relies on the view's context being an
                // Activity.
                NewsNavigator.openNewsDetail((Activity) v.getContext(), 488417L);
                break;
            case 3:
                NewsNavigator.openNewsDetail((Activity) v.getContext(), 488421L);
                break;
            case 4:
                NewsNavigator.openNewsDetail((Activity) v.getContext(), 488420L);
                break;
            case 5:
                NewsNavigator.openNewsDetail((Activity) v.getContext(), 488419L);
                break;
            case 6:
                NewsNavigator.openNewsDetail((Activity) v.getContext(), 488425L);
                break;
            case 7:
                NewsNavigator.openNewsDetail((Activity) v.getContext(), 488429L);
                break;
            case 8:
                NewsNavigator.openNewsDetail((Activity) v.getContext(), 488442L);
                break;
            case 9:
                // Opens CommonList with list type 3000 and the skills title. The new-task flag is
                // set on the intent started from the view's context.
                Intent intent = new Intent(v.getContext(), CommonList.class);
                intent.putExtra("__list_type__", 3000);
                intent.putExtra("__title__", "实用驾车技巧");
                intent.putExtra("change_title_", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
                break;
        }
        // Runs after every position case and sends an event named "拿本列表-" plus the clicked row's
        // title.
        ElrozoUtils.onEvent("拿本列表-" + models.get(position).getTitle());
    }


}
