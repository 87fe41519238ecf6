/*
 * Shows a driving-test subject entrance block of two large image tiles and three text links, fills
 * them from a server request and routes taps to URLs. The constructor inflates the layout, binds
 * the views, stores five fallback URLs and wires the click listeners. setSubject then picks the
 * subject number and five entrance codes, and requestData fetches that subject's configuration. A
 * successful response replaces both item lists and refreshes the views, and each click reads the
 * same lists to choose between the server URL and the matching fallback. The class also reports
 * itself to the behavior statistics code, named after the current subject.
 */
package com.solvino.qichebaojia.lib.app.partner.view;

import navigation.UrlRouter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.SubjectEntranceEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.SubjectRequester;
import com.solvino.qichebaojia.lib.model.network.response.SubjectRsp;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 考驾照科目入口layout
 */
public class McbdSubjectLayout extends LinearLayout
        implements MvpView, UserBehaviorStatProviderA {

    /**
     * First large tile: its container, title, description, icon, and the entrance code added to
     * its URL on click. The second tile below has the same fields.
     */
    private View mLargeTag1;
    private TextView mLargeTag1Title;
    private TextView mLargeTag1TDesc;
    private ImageView mLargeTag1Image;
    private String largeTag1Entrance;

    private View mLargeTag2;
    private TextView mLargeTag2Title;
    private TextView mLargeTag2TDesc;
    private ImageView mLargeTag2Image;
    private String largeTag2Entrance;

    /**
     * Three text-only links, each paired with the entrance code added to its URL when tapped.
     */
    private TextView mSmallTag1;
    private String smallTag1Entrance;
    private TextView mSmallTag2;
    private String smallTag2Entrance;
    private TextView mSmallTag3;
    private String smallTag3Entrance;

    // 服务端下发的条目配置
    private List<SubjectEntranceEntity> imageAreaList = new ArrayList<>();
    /**
     * imageAreaList feeds the large tiles at positions 0 and 1, and textAreaList feeds the small
     * links at positions 0 to 2. Both start empty, so the layout keeps its own text and clicks use
     * defaultTagUrl until a response arrives.
     */
    private List<SubjectEntranceEntity> textAreaList = new ArrayList<>();

    public McbdSubjectLayout(Context context) {
        this(context, null);
    }

    /**
     * Inflation and listener wiring happen here, so every view field is set before any public
     * method can run.
     */
    public McbdSubjectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Subject number used for the request and for the statistics name; it is 1 until setSubject
     * changes it.
     */
    private int subject = 1;

    // 科目默认跳转连接
    private List<String> defaultTagUrl = new ArrayList<>(5);

    /**
     * Stores the subject and picks its five entrance codes; call it before requestData so the
     * request uses the right subject. A value outside 1 to 4 is stored but leaves the codes as
     * they were, which are null if no earlier call set them.
     */
    public void setSubject(int subject) {
        this.subject = subject;
        switch (subject) {
            case 1:
                largeTag1Entrance = "500101010";
                largeTag2Entrance = "500101011";
                smallTag1Entrance = "500101012";
                smallTag2Entrance = "500101013";
                smallTag3Entrance = "500101014";
                break;
            case 2:
                largeTag1Entrance = "500121010";
                largeTag2Entrance = "500121011";
                smallTag1Entrance = "500121012";
                smallTag2Entrance = "500121013";
                smallTag3Entrance = "500121014";
                break;
            case 3:
                largeTag1Entrance = "500141010";
                largeTag2Entrance = "500141011";
                smallTag1Entrance = "500141012";
                smallTag2Entrance = "500141013";
                smallTag3Entrance = "500141014";
                break;
            case 4:
                largeTag1Entrance = "500161010";
                largeTag2Entrance = "500161011";
                smallTag1Entrance = "500161012";
                smallTag2Entrance = "500161013";
                smallTag3Entrance = "500161014";
                break;
        }
    }

    /**
     * Only forwards to the request, so results arrive later through the callback, not on return.
     */
    public void requestData() {
        requestNabenData();
    }

    private void requestNabenData() {
        // The requester is built with the current subject, so a later setSubject does not change a
        // request already sent.
        new SubjectRequester(subject).request(
                new McbdRequestCallback<SubjectRsp>() {
                    // Network and API failures do nothing, so the lists and views stay as they
                    // were and the fallbacks stay in use after a failed first load.
                    @Override
                    public void onNetError(String msg) {
                    }

                    @Override
                    public void onFailLoaded(int code, String msg) {
                    }

                    @Override
                    public void onApiSuccess(SubjectRsp rsp) {
                        // A null response is skipped; otherwise both lists are replaced outright,
                        // not merged, and the views are refreshed from them.
                        if (rsp != null) {
                            imageAreaList = rsp.imageArea;
                            textAreaList = rsp.textArea;
                            updateTagList();
                        }
                    }
                }
        );
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(getContext())
                .inflate(R.layout.mcbd__subject_layout, this);


        // Fallback URLs by position: 0 and 1 serve the two large tiles, and 2 to 4 serve the three
        // small links, so this order must match the click handlers below.
        defaultTagUrl.add("http://share.example/activity.example/qichebaojia-slot-downloadmaiche/?shareProduct=qichebaojia&shareKey=qichebaojia-slot-downloadmaiche&placeKey=qichebaojia-slot-downloadmaiche");
        defaultTagUrl.add("http://car.nav.callalin.cn/calculator?from=naben");
        defaultTagUrl.add("http://car.nav.callalin.cn/condition-select-car/result?levelList=a00,a0,a,b,c,d&maxPrice=150000&minPrice=100000&navTitle=10-15万轿车");
        defaultTagUrl.add("http://car.nav.callalin.cn/condition-select-car/result?factoryTypeList=join,self&levelList=a0,a,suva0&navTitle=新手上路&plList=0-1.0,1.1-1.6");
        defaultTagUrl.add("http://car.nav.callalin.cn/condition-select-car/result?brandIdList=26&brandNameList=大众&navTitle=我是大众粉");
        // Views must be bound before updateTagList and the listeners, which use them.
        findViews();
        // The lists are still empty here, so this call changes nothing; the layout's own texts and
        // images remain until data arrives.
        updateTagList();
        mLargeTag1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the server item only if the list has at least one entry. With an empty
                // list, the fallback at index 0 is passed with this tile's entrance code to
                // McbdUtils.addEntrancePage1 before routing.
                if (CollectionUtils.size(imageAreaList) >= 1) {
                    UrlRouter.open(McbdUtils.addEntrancePage1(imageAreaList.get(0).actionUrl, largeTag1Entrance));
                } else {
                    UrlRouter.open(McbdUtils.addEntrancePage1(defaultTagUrl.get(0), largeTag1Entrance));
                }
                // The event label is built from the title now shown, so it is the layout's text
                // before data loads and the server's title after.
                UserBehaviorStatisticsUtils.onEvent(McbdSubjectLayout.this, "点击" + mLargeTag1Title.getText().toString());
            }
        });
        mLargeTag2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs two image items because this tile reads index 1. With only one item, the
                // first tile opens the server URL while this one still opens fallback index 1.
                if (CollectionUtils.size(imageAreaList) >= 2) {
                    UrlRouter.open(McbdUtils.addEntrancePage1(imageAreaList.get(1).actionUrl, largeTag2Entrance));
                } else {
                    UrlRouter.open(McbdUtils.addEntrancePage1(defaultTagUrl.get(1), largeTag2Entrance));
                }
                UserBehaviorStatisticsUtils.onEvent(McbdSubjectLayout.this, "点击" + mLargeTag2Title.getText().toString());
            }
        });
        mSmallTag1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule for the text links: the first needs one text item, otherwise it uses
                // fallback index 2.
                if (CollectionUtils.size(textAreaList) >= 1) {
                    UrlRouter.open(McbdUtils.addEntrancePage1(textAreaList.get(0).actionUrl, smallTag1Entrance));
                } else {
                    UrlRouter.open(McbdUtils.addEntrancePage1(defaultTagUrl.get(2),smallTag1Entrance));
                }
                UserBehaviorStatisticsUtils.onEvent(McbdSubjectLayout.this, "点击" + mSmallTag1.getText().toString());
            }
        });

        mSmallTag2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CollectionUtils.size(textAreaList)>=2){
                    UrlRouter.open(McbdUtils.addEntrancePage1(textAreaList.get(1).actionUrl, smallTag2Entrance));
                }else{
                    UrlRouter.open(McbdUtils.addEntrancePage1(defaultTagUrl.get(3),smallTag2Entrance));
                }
                UserBehaviorStatisticsUtils.onEvent(McbdSubjectLayout.this, "点击" + mSmallTag2.getText().toString());
            }
        });

        mSmallTag3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With two text items, for example, the first two links open server URLs while
                // this third one still opens fallback index 4.
                if(CollectionUtils.size(textAreaList)>=3){
                    UrlRouter.open(McbdUtils.addEntrancePage1(textAreaList.get(2).actionUrl, smallTag3Entrance));
                }else{
                    UrlRouter.open(McbdUtils.addEntrancePage1(defaultTagUrl.get(4),smallTag3Entrance));
                }
                UserBehaviorStatisticsUtils.onEvent(McbdSubjectLayout.this, "点击" + mSmallTag3.getText().toString());
            }
        });

    }

    /**
     * Writes each slot only when the list is long enough for its index and never clears a slot. A
     * shorter list leaves the remaining slots showing whatever text and image they already had.
     */
    private void updateTagList() {
        // Skips the update if the views have not been bound yet.
        if (mLargeTag1 != null) {
            if (CollectionUtils.size(imageAreaList) >= 1) {
                SubjectEntranceEntity entity = imageAreaList.get(0);
                mLargeTag1Title.setText(entity.title);
                mLargeTag1TDesc.setText(entity.description);
                ImageUtils.displayImage(mLargeTag1Image, entity.imageUrl);
            }
            if (CollectionUtils.size(imageAreaList) >= 2) {
                SubjectEntranceEntity entity = imageAreaList.get(1);
                mLargeTag2Title.setText(entity.title);
                mLargeTag2TDesc.setText(entity.description);
                ImageUtils.displayImage(mLargeTag2Image, entity.imageUrl);
            }
            if (CollectionUtils.size(textAreaList) >= 1) {
                mSmallTag1.setText(textAreaList.get(0).title);
            }
            if (CollectionUtils.size(textAreaList) >= 2) {
                mSmallTag2.setText(textAreaList.get(1).title);
            }
            if (CollectionUtils.size(textAreaList) >= 3) {
                mSmallTag3.setText(textAreaList.get(2).title);
            }
        }
    }

    /**
     * Tile children are looked up inside their own container, and the small links are looked up on
     * the whole layout.
     */
    private void findViews() {
        mLargeTag1 = findViewById(R.id.layout_subject_large_tag_1);
        mLargeTag1Title = (TextView) mLargeTag1.findViewById(R.id.tv_subject_large_tag_1_title);
        mLargeTag1TDesc = (TextView) mLargeTag1.findViewById(R.id.tv_subject_large_tag_1_desc);
        mLargeTag1Image = (ImageView) mLargeTag1.findViewById(R.id.iv_subject_large_tag_1_icon);

        mLargeTag2 = findViewById(R.id.layout_subject_large_tag_2);
        mLargeTag2Title = (TextView) mLargeTag2.findViewById(R.id.tv_subject_large_tag_2_title);
        mLargeTag2TDesc = (TextView) mLargeTag2.findViewById(R.id.tv_subject_large_tag_2_desc);
        mLargeTag2Image = (ImageView) mLargeTag2.findViewById(R.id.iv_subject_large_tag_2_icon);

        mSmallTag1 = (TextView) findViewById(R.id.tv_subject_small_tag_1);
        mSmallTag2 = (TextView) findViewById(R.id.tv_subject_small_tag_2);
        mSmallTag3 = (TextView) findViewById(R.id.tv_subject_small_tag_3);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isStatistic() {
        // Always opts into statistics. The null returns below give no page id and no extra
        // properties; only the stat name carries data.
        return true;
    }


    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public String getStatName() {
        return getSubjectName();
    }

    @Override
    public Map<String, Object> getProperties() {
        return null;
    }


    /**
     * Maps 1 to 3 to their own names and every other value, such as 0 or 5, to the subject 4 name.
     */
    private String getSubjectName() {
        return subject == 1 ? "驾考科目1页" : (subject == 2 ? "驾考科目2页" : (subject == 3 ? "驾考科目3页" : "驾考科目4页"));
    }
}
