/*
 * Darkens the whole view except a rounded rectangle inset by fixed margins. Constructors only
 * create the paints and rectangle, and onDraw recomputes the rectangle from the current width and
 * height on each draw, so it follows size changes.
 */
package com.telravia.vesti.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class CameraStyle : View {

    companion object {
        const val MARGIN_LEFT = 90f
        const val MARGIN_RIGHT = 90
        const val MARGIN_TOP = 340f
        const val MARGIN_BOTTOM = 330
        const val RADIUS = 80f
    }

    private val mPath: Path = Path()
    private lateinit var mRectF: RectF
    private lateinit var mSemiBlackPaint: Paint
    private lateinit var mTransparentPaint: Paint

    constructor(context: Context) : super(context) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initPaints()
    }

    private fun initPaints() {
        mTransparentPaint = Paint()
        mTransparentPaint.color = Color.TRANSPARENT

        mSemiBlackPaint = Paint()
        mSemiBlackPaint.color = Color.TRANSPARENT

        mRectF = RectF()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The right and bottom edges come from the view size; for a 1080x1920 view the window
        // spans 90,340 to 990,1590.
        val right = width - MARGIN_RIGHT
        val bottom = height - MARGIN_BOTTOM
        mRectF.set(MARGIN_LEFT, MARGIN_TOP, right.toFloat(), bottom.toFloat())

        // draw the shadow
        mPath.reset()
        mPath.addRoundRect(mRectF, RADIUS, RADIUS, Path.Direction.CW)
        // The inverse even-odd fill makes the path cover everything outside the rounded rectangle
        // rather than inside it.
        mPath.fillType = Path.FillType.INVERSE_EVEN_ODD

        // draw the rectangle
        canvas.drawRoundRect(mRectF, RADIUS, RADIUS, mTransparentPaint)
        canvas.drawPath(mPath, mSemiBlackPaint)
        // Clipping to the inverted path limits the following drawColor to the area outside the
        // window, so the window itself stays uncovered.
        canvas.clipPath(mPath)
        canvas.drawColor(Color.parseColor("#8c000000"))
    }
}
