/*
 * Holds the child views of one list row so that a presenter can fill them. Inflation creates the
 * view through the two-argument constructor. onFinishInflate then looks up every child by id into
 * the lateinit fields, and getView hands the row to MVP code.
 */
package cn.callalin.android.mars.student.refactor.business.taldator.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView
import cn.callalin.android.ui.framework.mvp.MvpView

import jiakaokeyi.app.good.R

/**
 * List row view. It is only built by inflating R.layout.taldator_list_item, whose children fill the
 * lateinit fields.
 */
class TaldatorListItemView : LinearLayout, MvpView {

    /**
     * Each field is set only in initView; reading one before inflation finishes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ivAvatar: CallalinCircleImageView
    lateinit var ivGoldCoach: ImageView
    lateinit var tvTaldatorName: TextView
    lateinit var tvSchoolName: TextView
    lateinit var tvDistance: TextView
    lateinit var authenticate: ImageView
    lateinit var fiveStarView: FiveYellowStarView
    lateinit var tvTeachAge: TextView
    lateinit var tvName: TextView
    lateinit var tvPrice: TextView
    lateinit var tvScore: TextView

    constructor(context: Context) : super(context)
    /**
     * This is the constructor used when the view is created from layout XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children exist only after inflation finishes, so the lookup has to wait until this
        // point.
        initView()
    }

    private fun initView() {
        // The layout must contain every id below with a view of the cast type; a missing id or a
        // different view class makes the cast throw.
        ivAvatar = findViewById(R.id.iv_avatar) as CallalinCircleImageView
        authenticate = findViewById(R.id.authenticate) as ImageView
        tvName = findViewById(R.id.tv_name) as TextView
        tvTeachAge = findViewById(R.id.tv_teach_age) as TextView
        ivGoldCoach = findViewById(R.id.iv_gold_coach) as ImageView
        tvSchoolName = findViewById(R.id.tv_school_name) as TextView
        fiveStarView = findViewById(R.id.five_star_view) as FiveYellowStarView
        tvScore = findViewById(R.id.tv_score) as TextView
        tvTaldatorName = findViewById(R.id.tv_taldator_name) as TextView
        tvPrice = findViewById(R.id.tv_price) as TextView
        tvDistance = findViewById(R.id.tv_distance) as TextView
    }


    /**
     * Returns the row itself, since the row is both the Android view and the MvpView.
     */
    override fun getView(): View = this

    companion object {

        /**
         * The cast requires the layout's root element to be TaldatorListItemView.
         */
        fun inflateFromParent(parent: ViewGroup): TaldatorListItemView
                = LayoutInflateUtils.inflateWithParent(parent, R.layout.taldator_list_item) as TaldatorListItemView

        /**
         * Use this variant when no parent ViewGroup is at hand; the returned row has its fields
         * filled in the same way.
         */
        fun inflateFromContext(context: Context): TaldatorListItemView
                = LayoutInflateUtils.inflateWithContext(context, R.layout.taldator_list_item) as TaldatorListItemView
    }
}
