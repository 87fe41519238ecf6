/*
 * Shows brands in a grouped pinned-header list and opens PanoramaActivity filtered to the brand
 * the user taps. PanoramaBrandPresenter delivers the groups to onGetBrand, which fills
 * PanoramaBrandAdapter and passes each group name to LetterIndexBar as its letter. The bar and the
 * list follow each other. Touching a letter jumps to its section, and scrolling highlights the
 * letter of the first visible section, with "#" standing for the top of the list.
 */
package com.solvino.qichebaojia.lib.app.common.image;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.image.presenter.PanoramaBrandPresenter;
import com.solvino.qichebaojia.lib.app.common.image.view.IPanoramaBrandView;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;
import com.solvino.qichebaojia.lib.widget.letterindex.LetterIndexBar;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌选择全景看车页面
 */
public class PanoramaBrandActivity extends BaseActivity implements IPanoramaBrandView {

    private PinnedHeaderListView listView;

    private PanoramaBrandAdapter mAdapter;

    private LetterIndexBar letterIndexBar;

    // 加载品牌数据的Presenter
    private PanoramaBrandPresenter mPresenter;

    @Override
    protected int initContentView() {
        return R.layout.mcbd__panorama_brand_activity;
    }

    /**
     * Takes no launch data; PanoramaActivity starts it with a bare intent.
     */
    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("全部品牌");

        listView = (PinnedHeaderListView) findViewById(R.id.list_panorama_brand_list);
        letterIndexBar = (LetterIndexBar) findViewById(R.id.panorama_brand_letter_index_bar);

        mAdapter = new PanoramaBrandAdapter(this);
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int groupIndex, int itemIndexInGroup, int itemIndex,
                                    long id) {
                if (mAdapter != null) {
                    // The group index and the index within the group select the brand, which opens
                    // PanoramaActivity in single-brand mode.
                    BrandEntity brand = mAdapter.getItem(groupIndex, itemIndexInGroup);
                    if (brand != null) {
                        PanoramaActivity.launch(PanoramaBrandActivity.this, brand);
                    }
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int groupIndex, int itemIndexInGroup, long id) {
            }

            @Override
            public void onHeaderFooterClick(AdapterView<?> parent, View view, int groupIndex, int itemIndex, long id) {
            }
        });

        letterIndexBar.setOnTouchingLetterChangedListener(new LetterIndexBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // A zero-length smooth scroll stops any running fling, so the setSelection below
                // is not overridden by it.
                listView.smoothScrollBy(0, 0);

                if ("#".equalsIgnoreCase(s)) {
                    listView.setSelection(0);
                } else {
                    // Only the first character of the letter is used. Letter maps to section, and
                    // section maps to flat position; -1 means no match and nothing moves.
                    // setSelection counts header views, so with one header a section at position
                    // 10 is selected as 11.
                    int position = mAdapter.getSectionForLetter(s.charAt(0));
                    position = mAdapter.getSectionIndex(position);
                    int headerViewsCount = listView.getHeaderViewsCount();
                    if (position != -1) {
                        listView.setSelection(position + headerViewsCount);
                    }
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Row 0 highlights "#". Later rows highlight the letter of their section, and a
                // negative section leaves the bar unchanged.
                if (firstVisibleItem == 0) {
                    letterIndexBar.chooseLetter("#");
                } else if (firstVisibleItem > 0) {
                    int position = mAdapter.getSectionForPosition(firstVisibleItem);
                    if (position >= 0) {
                        String letter = mAdapter.getLetterForSection(position);
                        letterIndexBar.chooseLetter(letter);
                    }
                }
            }
        });

        // Created last in initViews because initData and the retry path call it.
        mPresenter = new PanoramaBrandPresenter();
        mPresenter.setView(this);
    }

    @Override
    protected void initData() {
        mPresenter.getBrandList();
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void onLoadViewRefresh() {
        showLoadView();
        initData();
    }

    @Override
    public String getStatName() {
        return "全景看车选择品牌页";
    }

    @Override
    public void onGetBrandNetError(String msg) {
        showNetError();
    }

    @Override
    public void onGetBrandError(int errorCode, String msg) {
        showError();
    }

    @Override
    public void onGetBrand(List<BrandGroupEntity> dataList) {
        // The adapter is filled before the state switch so the content view has rows when shown.
        mAdapter.setData(dataList);

        if (CollectionUtils.isEmpty(dataList)) {
            showEmpty();
        } else {
            showContent();
        }

        // One letter per group in the order received, so the bar lists letters in the same order
        // as the list sections.
        List<String> distinctLetters = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            BrandGroupEntity b = dataList.get(i);
            b.setGroupName(b.getGroupName());
            distinctLetters.add(b.getGroupName());
        }
        letterIndexBar.setLetterIdxData(distinctLetters);
    }
}
