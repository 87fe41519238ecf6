/*
 * Draws a bar split by the ratio of score1 to score2: one filled shape runs from the left edge to
 * the split, and another runs from the split to the right edge. setScores stores the scores and
 * invalidates the view. onDraw calls applyColors first because that method sets both paints and
 * the gap width that the two paths read. When both scores are nonzero and differ, the lower side
 * gets a fixed dimmer color and a slanted gap opens at the split.
 */
package cn.callalin.android.mars.student.refactor.business.school.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 *        desc   : 驾校PK在此
 */
class SchoolPkLineView : View {

    var score1 = 1f
    var score2 = 1f

    var color1 = 0xFF0D60C1.toInt()
    var color2 = 0xFFD24037.toInt()
    private var paint1 = Paint()
    private var paint2 = Paint()
    var divider = 0

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * A pair of zeros is ignored because the split would then compute 0/0. A single zero is
     * accepted and gives the other side the full width.
     */
    fun setScores(score1: Float, score2: Float) {
        if (score1 == 0f && score2 == 0f) return
        this.score1 = score1
        this.score2 = score2
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        applyColors()
        canvas.drawPath(getPath1(), paint1)
        canvas.drawPath(getPath2(), paint2)
    }

    private fun applyColors() {
        if (score1 != score2 && score1 != 0f && score2 != 0f) {
            paint1.color = color1
            paint2.color = color2
            if (score1 > score2){
                paint2.color = 0x80D24037.toInt()
            }else{
                paint1.color = 0x800D60C1.toInt()
            }
            divider = measuredHeight / 2
        }else{
            paint1.color = color1
            paint2.color = color2
            divider = 0
        }
    }

    private fun getPath1(): Path {
        val length1 = measuredWidth * score1 / (score1 + score2)
        val length2 = measuredHeight.toFloat() // 恒定为 measuredHeight

        val path = Path()
        // With width 300, height 40 and scores 2 and 1, length1 is 200 and divider is 20. This
        // slanted edge then runs from x 170 at the top to 210 at the bottom, while getPath2's edge
        // runs from 190 to 230, which leaves a 20 px gap.
        val rightPt = length1 - divider * 3 / 2
        path.lineTo(rightPt, 0f)
        path.lineTo(length1 + divider / 2, length2)
        path.lineTo(0f, length2)

        return path
    }

    private fun getPath2(): Path {
        val length1 = measuredWidth * score1 / (score1 + score2)

        val path = Path()
        path.moveTo( length1 - divider/2 ,0f)
        path.lineTo(measuredWidth.toFloat(), 0f)
        path.lineTo(measuredWidth.toFloat(), measuredHeight.toFloat())
        path.lineTo(length1 + divider * 3 / 2, measuredHeight.toFloat())

        return path
    }
}
