/*
 * Keeps an optional gradient and intercept. plot stores them and invalidate makes onDraw paint
 * again, always with the background and axes, and with the line only when both values are set.
 */
package soltelin.eczmath.equations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Draws the x and y axes and the line y = mx + c over x and y from -RANGE to RANGE.
 */
class LinearGraphView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    companion object {
        const val RANGE = 10f
        const val LINE_COLOR = Color.BLUE
    }

    private var gradient: Double? = null
    private var intercept: Double? = null
    private val axisPaint = Paint().apply { color = Color.GRAY; strokeWidth = 2f }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = LINE_COLOR; strokeWidth = 6f }

    /** Null for either value clears the line and leaves only the axes. */
    fun plot(m: Double?, c: Double?) {
        gradient = m
        intercept = c
        invalidate()
    }

    /**
     * Maps -RANGE..RANGE onto the view: with width 400, x = 2 gives 12 / 20 * 400 = 240. y is
     * flipped, so y = RANGE lands at the top.
     */
    fun toPixelX(x: Float) = (x + RANGE) / (2 * RANGE) * width
    fun toPixelY(y: Float) = (RANGE - y) / (2 * RANGE) * height

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.WHITE)
        canvas.drawLine(0f, toPixelY(0f), width.toFloat(), toPixelY(0f), axisPaint)
        canvas.drawLine(toPixelX(0f), 0f, toPixelX(0f), height.toFloat(), axisPaint)
        val m = gradient ?: return
        val c = intercept ?: return
        val y = { x: Float -> (m * x + c).toFloat() }
        // Endpoints may fall outside the view, for example y runs from -19 to 21 for y = 2x + 1,
        // and the canvas clips the excess.
        canvas.drawLine(toPixelX(-RANGE), toPixelY(y(-RANGE)), toPixelX(RANGE), toPixelY(y(RANGE)), linePaint)
    }
}
