/*
 * Binds one car-model entry of the buy-car-guide list into a RecyclerView row for the MultiType
 * adapter. onCreateViewHolder inflates the row, and ViewHolder looks up its child views once.
 * onBindViewHolder then fills those views from the item's carPriceEntity. It picks the price to
 * show by trying the local dealer price, then the national dealer price, then the model's guide
 * price. The same fallback gives carPrice, which decides whether the calculator, test-drive and
 * loan or ask-price actions are wired and shown. Each click handler records a user behavior event
 * through the statProvider passed to the constructor.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.five

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.askfloorprice.AskPriceActivity
import com.solvino.qichebaojia.lib.app.calculator.CalculatorActivity
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel
import com.solvino.qichebaojia.lib.app.clue.loan.LoanClueActivity
import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage
import com.solvino.qichebaojia.lib.order.OrderType
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcManager
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.ImageUtils
import com.solvino.qichebaojia.lib.utils.McbdSpannableStringBuilder
import com.solvino.qichebaojia.lib.utils.McbdUtils
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider

import me.drakeet.multitype.ItemViewBinder

/**
 * 购车指南SECTION5-车型
 */
class ModelItemViewBinder(private val statProvider: UserBehaviorStatProviderA)
    : ItemViewBinder<ModelItem, ModelItemViewBinder.ViewHolder>() {

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself; passing
     * parent still lets the root's layout params resolve against it.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.mcbd__buy_car_guide_five_model_item, parent, false))
    }

    /**
     * Holders are recycled, so both price branches below either set or clear the calculator area's
     * texts, listeners and visibility, so a row never keeps another car's actions.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: ModelItem) {
        val carEntity = item.carPriceEntity.model
        ImageUtils.displayImage(holder.ivImage, carEntity.serialLogoUrl)
        holder.tvSeriesName.text = carEntity.serialName
        // Joins year and model name with the 款 marker, so year 2018 and name "1.5L 手动" display as
        // "2018款 1.5L 手动".
        holder.tvCarName.text = "${carEntity.year}款 ${carEntity.name}"
        // The listener captures this bind's carEntity, so it is replaced on every bind and always
        // opens the detail page of the car now shown.
        holder.tvCarName.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(
                    statProvider,
                    "点击车型"
            )
            CarDetailActivity.launch(holder.tvCarName.context, carEntity)
        }
        // The tinted arrow goes in the third slot, which is the right-hand drawable, drawn at its
        // intrinsic size.
        holder.tvCarName.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                McbdUtils.tintDrawable(
                        holder.tvCarName.context,
                        R.drawable.mcbd__gengduo_black,
                        ContextCompat.getColor(holder.tvCarName.context, R.color.mcbd__black_40)
                ),
                null
        )

        // The label, colored number and " 万" suffix are built as one spannable. Only the first
        // branch with a positive price runs: local 0 and national 12.5 shows the national label
        // with 12.5.
        val sb = McbdSpannableStringBuilder()
        if (item.carPriceEntity.localDealerPrice > 0) {
            // The number is drawn in the price color at 15dp, because the true flag makes
            // AbsoluteSizeSpan use dip units. The suffix uses the prompt text color.
            sb.append("本地最低报价：")
                    .append(
                            McbdUtils.formatPriceWithOutW(item.carPriceEntity.localDealerPrice),
                            ForegroundColorSpan(ContextCompat.getColor(holder.tvMinPrice.context, R.color.mcbd__price)),
                            AbsoluteSizeSpan(15, true)
                    )
                    .appendColorText(" 万", holder.tvMinPrice.context, R.color.mcbd__prompt_text_color)
            holder.tvMinPrice.text = sb
        } else if (item.carPriceEntity.nationalDealerPrice > 0) {
            sb.append("全国最低报价：")
                    .append(
                            McbdUtils.formatPriceWithOutW(item.carPriceEntity.nationalDealerPrice),
                            ForegroundColorSpan(ContextCompat.getColor(holder.tvMinPrice.context, R.color.mcbd__price)),
                            AbsoluteSizeSpan(15, true)
                    )
                    .appendColorText(" 万", holder.tvMinPrice.context, R.color.mcbd__prompt_text_color)
            holder.tvMinPrice.text = sb
        } else if (item.carPriceEntity.model.price > 0) {
            sb.append("官方指导价：")
                    .append(
                            McbdUtils.formatPriceWithOutW(item.carPriceEntity.model.price),
                            ForegroundColorSpan(ContextCompat.getColor(holder.tvMinPrice.context, R.color.mcbd__price)),
                            AbsoluteSizeSpan(15, true)
                    )
                    .appendColorText(" 万", holder.tvMinPrice.context, R.color.mcbd__prompt_text_color)
            holder.tvMinPrice.text = sb
        } else {
            // Reached when all three prices are zero or negative, so the row shows plain text with
            // no spans.
            holder.tvMinPrice.text = "暂无报价"
        }

        // Uses the same order as the label above, so the calculators get the price the user sees.
        // If no price is positive, this yields model.price, which then fails the check below.
        var carPrice =
                if (item.carPriceEntity.localDealerPrice > 0) {
                    item.carPriceEntity.localDealerPrice
                } else if (item.carPriceEntity.nationalDealerPrice > 0) {
                    item.carPriceEntity.nationalDealerPrice
                } else {
                    item.carPriceEntity.model.price
                }
        // Every action and the calculator area depend on a positive price. Without one, the else
        // branch removes them.
        if (carPrice > 0) {
            // Opens the calculator for the full-payment case. The loan click below builds the same
            // CarInfoModel and differs only in the third launch argument, false here and true
            // there.
            holder.tvCalculatorFull.setOnClickListener {
                UserBehaviorStatisticsUtils.onEvent(
                        statProvider,
                        "点击全款购车总花费"
                )
                CalculatorActivity.launch(
                        holder.tvCalculatorFull.context,
                        CarInfoModel.Builder()
                                .carTypeId(carEntity.id)
                                .carTypeName(carEntity.name)
                                .serialId(carEntity.serialId)
                                .serialName(carEntity.serialName)
                                .year(carEntity.year)
                                .totalPrice(carPrice)
                                .build(),
                        null,
                        false,
                        null
                )
            }
            holder.tvCalculatorLoan.setOnClickListener {
                UserBehaviorStatisticsUtils.onEvent(
                        statProvider,
                        "点击贷款购车首付款"
                )
                CalculatorActivity.launch(
                        holder.tvCalculatorFull.context,
                        CarInfoModel.Builder()
                                .carTypeId(carEntity.id)
                                .carTypeName(carEntity.name)
                                .serialId(carEntity.serialId)
                                .serialName(carEntity.serialName)
                                .year(carEntity.year)
                                .totalPrice(carPrice)
                                .build(),
                        null,
                        true,
                        null
                )

            }
            // Launches the ask-price screen in TEST_DRIVE mode, then records an inquiry event with
            // the same ids and entrance page, and finally sets the TpcManager landing flag.
            holder.tvTestDrive.setOnClickListener {
                AskPriceActivity.launch(
                        holder.tvTestDrive.context,
                        OrderType.TEST_DRIVE,
                        EntrancePage.Second.WBGCF.entrancePage,
                        carEntity.serialId,
                        carEntity.id
                )
                UserBehaviorStatisticsUtils.onEventClickInquiry(
                        statProvider,
                        "点击预约试驾",
                        OrderType.TEST_DRIVE,
                        carEntity.serialId,
                        carEntity.id,
                        0,
                        null,
                        EntrancePage.Second.WBGCF.entrancePage
                )
                TpcManager.getInstance().setMaybeToLanding(true)
            }
            // Remote config decides what tvLoan does. Its text and listener are set together in
            // each branch so the label always matches the screen it opens.
            if (RemoteConfigValueProvider.getInstance().showFiveStepLoan()) {
                holder.tvLoan.text = "贷款买车"
                holder.tvLoan.setOnClickListener {
                    UserBehaviorStatisticsUtils.onEvent(
                            statProvider,
                            "点击贷款买车"
                    )
                    LoanClueActivity.launch(
                            holder.tvLoan.context,
                            carEntity.serialId,
                            carEntity.id,
                            EntrancePage.Second.WBGCF.entrancePage
                    )
                }
            } else {
                holder.tvLoan.text = "询底价"
                holder.tvLoan.setOnClickListener {
                    UserBehaviorStatisticsUtils.onEvent(
                            statProvider,
                            "点击询底价"
                            )
                    // The serial id and the car id are both sent here, as in the test drive launch
                    // above.
                    AskPriceActivity.launch(
                            it.context,
                            OrderType.GET_PRICE,
                            EntrancePage.Second.WBGCF.entrancePage,
                            carEntity.serialId,
                            carEntity.id
                    )
                }
            }

            // The full price and down payment come precomputed on the item, not from carPrice. The
            // " 万" suffix is drawn at size 14.
            val fullPriceSb = McbdSpannableStringBuilder()
            fullPriceSb.append(McbdUtils.formatPriceWithOutW(item.fullPrice))
                    .appendAbsoluteSizeText(" 万", 14)
            holder.tvFullPrice.text = fullPriceSb


            val downPaymentSb = McbdSpannableStringBuilder()
            downPaymentSb.append(McbdUtils.formatPriceWithOutW(item.downPayment))
                    .appendAbsoluteSizeText(" 万", 14)
            holder.tvDownPayment.text = downPaymentSb

            // The divider and calculator area are shown only on this positive-price path.
            holder.vDivider.visibility = View.VISIBLE
            holder.layoutCalculator.visibility = View.VISIBLE
        } else {
            // Clears the texts and detaches all four listeners. Otherwise a recycled row that last
            // showed a priced car would keep launching screens for that car while hidden.
            holder.tvFullPrice.text = null
            holder.tvDownPayment.text = null

            holder.tvCalculatorFull.setOnClickListener(null)
            holder.tvCalculatorLoan.setOnClickListener(null)
            holder.tvTestDrive.setOnClickListener(null)
            holder.tvLoan.setOnClickListener(null)

            holder.vDivider.visibility = View.GONE
            holder.layoutCalculator.visibility = View.GONE
        }
    }

    /**
     * Resolves every child view once per inflated row. The fields are internal so the binder can
     * read them without repeating findViewById on each bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val ivImage: ImageView = itemView.findViewById(R.id.iv_buy_car_guide_step_five_item_car_image)
        internal val tvSeriesName: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_five_item_series_name)
        internal val tvCarName: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_five_item_car_name)
        internal val tvMinPrice: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_five_item_min_price)

        internal val vDivider: View = itemView.findViewById(R.id.v_buy_car_guide_step_five_item_divider)

        internal val layoutCalculator: View = itemView.findViewById(R.id.layout_buy_car_guide_step_five_item_calculator)
        internal val tvCalculatorFull: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_five_item_calculator_full)
        internal val tvFullPrice: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_five_item_full_price)
        internal val tvTestDrive: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_five_item_test_drive)
        internal val tvCalculatorLoan: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_five_item_calculator_loan)
        internal val tvDownPayment: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_five_item_down_payment)
        internal val tvLoan: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_five_item_loan)
    }
}
