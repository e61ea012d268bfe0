/*
 * Custom view that draws a full grey ring, light when enabled and dark when disabled, then a
 * coloured arc over it whose sweep follows progress.
 */
package ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The connect button: a ring that fills with progress (0 to 1). */
class ProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var progress = 0f
        set(value) {
            // Setting progress redraws at once, and the value is not clamped: 0.5 sweeps 180
            // degrees.
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 16f
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = if (isEnabled) Color.LTGRAY else Color.DKGRAY
        // The radius is inset by 8, half the 16-pixel stroke, so the ring's outer edge stays
        // inside the view.
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f - 8f, paint)
        paint.color = Color.rgb(0, 150, 136)
        // The arc's box uses the same 8 inset, and the start angle of -90 puts its start at the
        // top, sweeping clockwise.
        canvas.drawArc(8f, 8f, width - 8f, height - 8f, -90f, 360f * progress, false, paint)
    }
}
