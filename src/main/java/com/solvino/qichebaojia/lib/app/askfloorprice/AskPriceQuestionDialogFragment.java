/*
 * Shows one inquiry question as a fixed-width centered popup and reports whether the user picked
 * an option. newInstance stores the question in the arguments, onCreateView reads it back and
 * onViewCreated fills the titles and the option list. Picking an option sets a flag, calls the
 * listener with the option text and dismisses. Any other dismissal, such as the close icon or a
 * tap outside, calls the listener's unchecked method with an empty string instead. The
 * userCheckedQuestion flag keeps these two outcomes apart.
 */
package com.solvino.qichebaojia.lib.app.askfloorprice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseDialogFragment;
import com.solvino.qichebaojia.lib.model.entity.AskPriceQuestionEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;

/**
 * 询价问卷弹窗
 */
public class AskPriceQuestionDialogFragment extends BaseDialogFragment implements AskPriceQuestionAdapter.OnQuestionClickListener {

    private TextView tvMainTitle;
    private TextView tvSubTitle;
    private RecyclerView recyclerView;
    private ImageView ivClose;

    private AskPriceQuestionEntity questionEntity;
    private OnQuestionDialogDismissListener listener;
    private boolean userCheckedQuestion = false;     // 用户点击了某个问题

    /**
     * Keeping the question in the arguments bundle lets it be restored together with the fragment;
     * a null question leaves no arguments at all.
     */
    public static AskPriceQuestionDialogFragment newInstance(AskPriceQuestionEntity questionEntity) {
        AskPriceQuestionDialogFragment dialogFragment = new AskPriceQuestionDialogFragment();
        if (questionEntity != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("question_entity", questionEntity);
            dialogFragment.setArguments(bundle);
        }
        return dialogFragment;
    }

    public void setOnQuestionDialogDismissListener(OnQuestionDialogDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.core__base_dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window attributes are changed once the dialog exists: 300 dp wide, height following the
        // content, centered.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = DimensionUtils.dip2px(300);
        layoutParams.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(layoutParams);
        // Tapping outside closes this popup, and that counts as closing without a choice.
        getDialog().setCanceledOnTouchOutside(true);

        UserBehaviorStatisticsUtils.onEvent(this, "弹窗出现");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // questionEntity stays null when no arguments were set, and onViewCreated reads its title
        // directly.
        if (getArguments() != null) {
            questionEntity = (AskPriceQuestionEntity) getArguments().getSerializable("question_entity");
        }
        return inflater.inflate(R.layout.mcbd__ask_price_question_layout, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvMainTitle = (TextView) view.findViewById(R.id.tv_main_title);
        tvSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);

        tvMainTitle.setText(questionEntity.getTitle());
        tvSubTitle.setText(questionEntity.getDescription());

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The fragment itself is the adapter's click listener, so a row click leads to
        // onQuestionClick.
        AskPriceQuestionAdapter adapter = new AskPriceQuestionAdapter(this);
        adapter.setData(questionEntity);
        recyclerView.setAdapter(adapter);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only a dismissal without an earlier choice reports closing, and only when a listener is
        // set; the close event is logged inside the same check.
        if (!userCheckedQuestion && listener != null) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击关闭");
            // An empty string marks that no option was chosen.
            listener.onUserUnCheckListener(questionEntity, "");
        }
    }

    @Override
    public String getStatName() {
        return "询价问卷弹窗页";
    }

    @Override
    public void onQuestionClick(AskPriceQuestionEntity clickedQuestionEntity, String optionsSelected) {
        // The flag is set before dismiss so that onDismiss skips the unchecked callback.
        userCheckedQuestion = true;
        if (listener != null) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击选项" + optionsSelected);
            listener.onUserCheckListener(clickedQuestionEntity, optionsSelected);
        }

        dismiss();
    }

    /**
     * Package-private, so only classes in this package can register for the result.
     */
    interface OnQuestionDialogDismissListener {

        /**
         * 选择了某个问题
         *
         * @param clickedQuestionEntity 用户选择的问卷
         * @param optionsSelected       被选中的问答
         */
        void onUserCheckListener(AskPriceQuestionEntity clickedQuestionEntity, String optionsSelected);

        /**
         * 用户未选择就关闭了弹窗
         *
         * @param notClickedQuestion 未设置选中结果的问卷
         * @param optionsSelected    被选中的问答，未选择时为空
         */
        void onUserUnCheckListener(AskPriceQuestionEntity notClickedQuestion, String optionsSelected);
    }

}
