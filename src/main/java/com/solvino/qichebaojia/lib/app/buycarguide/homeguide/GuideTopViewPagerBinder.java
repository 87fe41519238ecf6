/*
 * Binds a single header row that hosts a swipeable pager of the five buy-car guide step cards. On
 * each bind it reads the shared BuyCarGuideModel and sizes the pager from how far the user has
 * progressed. It then jumps to the last available page and caps how far swiping may go. The five
 * step fragments are created once per binder, handed out by position, and attached through the
 * host fragment's child fragment manager.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.homeguide;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel;
import com.solvino.qichebaojia.lib.app.dna.widget.DnaViewPager;
import com.solvino.qichebaojia.lib.model.entity.HomeGuideTopViewPagerEntity;

import me.drakeet.multitype.ItemViewBinder;

public class GuideTopViewPagerBinder extends ItemViewBinder<HomeGuideTopViewPagerEntity, GuideTopViewPagerBinder.Holder> {

    private final BuyCarGuideHomeFragment fragment;
    private BuyCarGuideModel buyCarGuideModel;

    /**
     * Created eagerly with the binder, so every bind reuses these same instances; the order of
     * fragArr fixes the page order, one through five.
     */
    private HomeGuideStepOneFragment homeGuideStepOneFragment = HomeGuideStepOneFragment.newInstance();
    private HomeGuideStepTwoFragment homeGuideStepTwoFragment = HomeGuideStepTwoFragment.newInstance();
    private HomeGuideStepThreeFragment homeGuideStepThreeFragment = HomeGuideStepThreeFragment.newInstance();
    private HomeGuideStepFourFragment homeGuideStepFourFragment = HomeGuideStepFourFragment.newInstance();
    private HomeGuideStepFiveFragment homeGuideStepFiveFragment = HomeGuideStepFiveFragment.newInstance();

    private Fragment[] fragArr = {homeGuideStepOneFragment, homeGuideStepTwoFragment, homeGuideStepThreeFragment, homeGuideStepFourFragment, homeGuideStepFiveFragment};

    public GuideTopViewPagerBinder(BuyCarGuideHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @NonNull
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.mcbd__guide_top_view_pager_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull final HomeGuideTopViewPagerEntity item) {
        // Read fresh on every bind so that a rebind reflects progress made since the last one.
        buyCarGuideModel = BuyCarGuideModel.get();
        final boolean recommendEmptyInTwo = buyCarGuideModel.isRecommendEmptyInTwo();
        final int maxStep = buyCarGuideModel.getMaxStep();
        holder.pagerHomeGuide.setAdapter(new FragmentStatePagerAdapter(fragment.getChildFragmentManager()) {
            @Override
            public int getCount() {
                //recommendEmptyInTwo=true时只有两步数据，需另外处理
                if (recommendEmptyInTwo){
                    return 2;
                }else{
                    // Example: maxStep 1 gives 3 pages, maxStep 2 gives 4, and maxStep 3 or more
                    // gives all 5, so the count never exceeds the length of fragArr and getItem
                    // stays in bounds.
                    return maxStep >= 3 ? 5 : (maxStep >= 2 ? 4 : 3);
                }
            }

            @Override
            public Fragment getItem(int position) {
                // position is always below getCount, which is at most 5, so it always indexes
                // fragArr; the same fragment object comes back each time for a given position.
                return fragArr[position];
            }
        });
        holder.pagerHomeGuide.setOffscreenPageLimit(4);
        //上一次浏览到哪一步，本次就自动显示到哪一步上
        holder.pagerHomeGuide.setCurrentItem(holder.pagerHomeGuide.getAdapter().getCount() - 1);
        // Swiping stops one step past maxStep but never beyond the array length. Example:
        // maxStep 2 allows 3, maxStep 5 stays at 5.
        if (maxStep+1<=fragArr.length) {
            holder.pagerHomeGuide.setMaxScrollToPosition(maxStep+1);//最多只能滑动到当前步骤的下一步
        } else {
            holder.pagerHomeGuide.setMaxScrollToPosition(maxStep);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {

        private DnaViewPager pagerHomeGuide;

        Holder(@NonNull View itemView) {
            super(itemView);

            pagerHomeGuide = (DnaViewPager) itemView.findViewById(R.id.pager_home_guide);
        }
    }
}
