/*
 * Feeds a ViewPager with one page per practice question, plus an optional final summary page. Page
 * data is built once from PracticeData. getItem turns each entry into a question fragment or a
 * finish fragment. Live question fragments are remembered, so mode changes such as forced key
 * points and ad-free can be pushed to them. New pages take the same flags from the page data.
 * Because getItemPosition always reports POSITION_NONE, a notifyDataSetChanged rebuilds every
 * page. The finish summary is recomputed from the answer card list whenever the user moves onto it
 * from a question.
 */
package com.zenranix.elrozo.android.practice_refactor.adapter;

import app.finish.PracticeFinishFragment;
import app.finish.PracticePagerFragment;
import ui.list.BaseFragment3;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice_refactor.data.answer_card.AnswerCardItemData;
import com.zenranix.elrozo.android.practice_refactor.data.practice.PracticeData;
import com.zenranix.elrozo.android.practice_refactor.data.practice.PracticeFinishModel;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.PracticePageData;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.PracticePageDynamicData;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.PracticePageStaticData;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticePagerPool;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class PracticePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The visible question fragment, set in setPrimaryItem. It is null on the finish page.
     */
    private PracticePagerFragment currentFragment;
    private PracticeData practiceData;
    /**
     * One entry per question in question order, plus an optional trailing finish page. getCount is
     * its size.
     */
    private List<PracticePageData> pageDataList;
    /**
     * Handed to every question fragment as its view factory, so they all draw from one pool.
     * Destroyed in destroy.
     */
    private PracticePagerPool sessionManager = new PracticePagerPool();
    private boolean antiAd;
    private boolean forceShowingKeyPoint;
    /**
     * Question fragments created by getItem and not yet destroyed. These are the targets of the
     * flag setters.
     */
    private List<PracticePagerFragment> fragments;

    public PracticePagerAdapter(FragmentManager fm, PracticeData practiceData) {
        super(fm);
        this.practiceData = practiceData;
        pageDataList = new ArrayList<>();
        fragments = new ArrayList<>();
        initData();
    }

    // itemType：0 为题目页，1 为完成页
    private void initData() {
        // Mode 6 starts with key points forced on. Mode 7 sets the first flag of the static data.
        forceShowingKeyPoint = practiceData.getPracticeMode() == 6;
        antiAd = practiceData.isAntiAd();
        List<Question> questions = practiceData.getQuestionList();
        // A single static data object is shared by every question page.
        PracticePageStaticData staticData = new PracticePageStaticData(
                practiceData.getPracticeMode() == 7,
                practiceData.isShowPracticeFinishView(),
                practiceData.getPracticeMode(),
                practiceData.isClosedBookExam()
        );
        // Question pages occupy indexes 0 to n-1 in question order, which is why later code can
        // pair page i with questions.get(i).
        for (int i = 0; i < questions.size(); i++) {
            PracticePageData pageData = new PracticePageData();
            pageData.setStaticData(staticData);
            PracticePageDynamicData dynamicData = new PracticePageDynamicData();
            dynamicData.setItemType(0).setQuestion(questions.get(i))
                    .setForceShowingKeyPoint(forceShowingKeyPoint).setAntiAd(antiAd);
            pageData.setDynamicData(dynamicData).setStaticData(staticData);
            pageDataList.add(pageData);
        }

        // The finish page, when shown, is always last at index n. It carries only a dynamic part
        // with item type 1 and no static data.
        if (practiceData.isShowPracticeFinishView()) {
            PracticePageData pageData = new PracticePageData();
            pageData.setDynamicData(new PracticePageDynamicData().setItemType(1));
            pageDataList.add(pageData);
        }
    }

    /**
     * Pushes the value to every live question fragment, even when unchanged. It is also stored so
     * pages created later by getItem pick it up.
     */
    public void setForceShowingKeyPoint(boolean forceShowingKeyPoint) {
        this.forceShowingKeyPoint = forceShowingKeyPoint;
        for (PracticePagerFragment fragment : fragments) {
            fragment.setForceShowingKeyPoint(forceShowingKeyPoint);
        }
    }

    /**
     * Unlike setForceShowingKeyPoint, this does nothing when the value is unchanged.
     */
    public void setAntiAd(boolean antiAd) {
        if (this.antiAd != antiAd) {
            this.antiAd = antiAd;
            for (PracticePagerFragment fragment : fragments) {
                fragment.setAntiAdMode(antiAd);
            }
        }
    }

    /**
     * Out-of-range indexes are ignored. The pager is not notified here, so notifyDataSetChanged is
     * needed before the page count change takes effect.
     */
    public void removePage(int index) {
        if (index >= 0 && index < pageDataList.size())
            pageDataList.remove(index);
    }

    /**
     * Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all fragments
     * through getItem. That way they reflect the current pageDataList.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Resets each page's dynamic state, then reassigns questions by index. A list whose size
     * differs from the number of question pages is cleared in place, which empties the caller's
     * list too, and pages are then only reset. Example: 10 questions plus a finish page give 11
     * entries and listSize 10, so a 9-element list is cleared. A null list also leaves pages reset
     * with no new questions.
     */
    public void updateQuestions(List<Question> questions) {
        forceShowingKeyPoint = false;
        // 显示完成页时不计入完成页
        int listSize = practiceData.isShowPracticeFinishView() ? pageDataList.size() - 1 : pageDataList.size();

        if (questions != null && questions.size() != listSize) {
            questions.clear();
        }
        boolean questionsReady = CollectionUtils.isNotEmpty(questions);
        for (int i = 0; i < pageDataList.size(); i++) {
            PracticePageData pageData = pageDataList.get(i);
            pageData.getDynamicData().reset();
            if (questionsReady && pageData.getDynamicData().getItemType() == 0)
                pageData.getDynamicData().setQuestion(questions.get(i));
        }
    }

    /**
     * Reloads questions from practiceData without resetting dynamic state. An empty list does
     * nothing. If the count disagrees with the question pages, the mismatch is only logged and the
     * pages keep their old questions.
     */
    public void refreshQuestions() {
        forceShowingKeyPoint = false;
        List<Question> questions = practiceData.getQuestionList();
        if (!CollectionUtils.isEmpty(questions)) {
            if ((practiceData.isShowPracticeFinishView() ? pageDataList.size() - 1 : pageDataList.size()) != questions.size()) {
                LogUtils.error("PracticeViewPagerAdapter", "practiceData is error");
            } else
                for (int i = 0; i < pageDataList.size(); i++) {
                    PracticePageData pageData = pageDataList.get(i);
                    if (pageData.getDynamicData().getItemType() == 0)
                        pageData.getDynamicData().setQuestion(questions.get(i));
                }
        }
    }

    /**
     * True only when the visible page is a question page whose fragment reports a pending answer.
     * On the finish page currentFragment is null, so this is false.
     */
    public boolean isCurrentFragmentReady() {
        return currentFragment != null && currentFragment.hasPendingAnswer();
    }

    /**
     * Tracks the visible page. Moving onto the finish page from a question page rebuilds its
     * summary, since the finish fragment got its counts when getItem ran and answers may have
     * changed since. currentFragment is then null on that page.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (currentFragment != object) {
            if ((object instanceof PracticePagerFragment)) {
                currentFragment = (PracticePagerFragment) object;
            } else {
                if (currentFragment != null && (object instanceof PracticeFinishFragment)) {
                    ((PracticeFinishFragment) object).updateModel(buildFinishModel());
                }
                currentFragment = null;
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        return super.instantiateItem(container, position);
    }

    /**
     * Forgetting destroyed fragments keeps the flag setters from reaching fragments the pager no
     * longer holds.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if (object instanceof PracticePagerFragment) {
            fragments.remove(object);

        }
    }

    /**
     * Copies the adapter's current flags into the page data before building a question fragment,
     * so a page recreated after a setter call starts in the right mode. Each new question fragment
     * gets the shared view pool and is recorded for later flag updates. The finish page gets a
     * freshly built summary.
     */
    @Override
    public Fragment getItem(int position) {
        PracticePageData pageData = pageDataList.get(position);
        BaseFragment3 baseFragment3;
        if (pageData.getDynamicData().getItemType() == 0) {
            pageData.getDynamicData().setForceShowingKeyPoint(forceShowingKeyPoint);
            pageData.getDynamicData().setAntiAd(antiAd);

            PracticePagerFragment fragment = PracticePagerFragment.newInstance();
            fragment.setPageData(pageData);
            fragment.setViewFactory(sessionManager);
            fragments.add(fragment);

            baseFragment3 = fragment;
        } else {
            baseFragment3 = PracticeFinishFragment.newInstance(buildFinishModel());
        }
        return baseFragment3;
    }

    /**
     * Classifies each answer card item. Finished and last answered wrong counts as wrong, finished
     * otherwise as right, and unfinished as undone. Example: five items, three finished with one
     * of them last wrong, give right 2, wrong 1, undone 2.
     */
    private PracticeFinishModel buildFinishModel() {
        int cardUnfinishedCount = 0;
        int cardRightCount = 0;
        int cardErrorCount = 0;
        List<AnswerCardItemData> answerCardDataList = practiceData.getAnswerCardDataList();
        for (AnswerCardItemData itemData : answerCardDataList) {
            if (itemData.isFinished()) {
                if (itemData.isLastError()) {
                    cardErrorCount++;
                } else {
                    cardRightCount++;
                }
            } else {
                cardUnfinishedCount++;
            }
        }
        PracticeFinishModel model = new PracticeFinishModel();
        model.setRightCount(cardRightCount)
                .setWrongCount(cardErrorCount)
                .setUndoneCount(cardUnfinishedCount);
        return model;

    }

    @Override
    public int getCount() {
        return pageDataList.size();
    }

    /**
     * Null while the finish page is shown or before any page has become primary.
     */
    @Nullable
    public PracticePagerFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Empties the page list, so getCount returns 0, and destroys the view pool shared by the
     * question fragments.
     */
    public void destroy() {
        if (CollectionUtils.isNotEmpty(pageDataList)) {
            pageDataList.clear();
        }
        if (sessionManager != null) {
            sessionManager.destroy();
        }
    }
}
