/*
 * Builder creates the decorator at once with the frame's canvas, holder and offset, and its
 * methods write into that instance's fields, so create() returns the same object. decorate() clips
 * to the strip the row has uncovered and fills it with the colour. It draws the label at the
 * strip's right, centred vertically, and restores the canvas so later drawing is not clipped.
 */
package com.cynenex.app.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Paints what a row uncovers while it is swiped left: a background colour and a text label at the
 * right edge. Called from ItemTouchHelper.Callback.onChildDraw before super.onChildDraw moves the
 * row; build one with Builder(...) and call create().decorate(). Other swipe directions and drags
 * are left unpainted.
 */
class RecyclerViewSwipeDecorator private constructor(
    private val canvas: Canvas,
    private val recyclerView: RecyclerView,
    private val viewHolder: RecyclerView.ViewHolder,
    private val dX: Float,
    private val actionState: Int
) {
    private var swipeLeftBackgroundColor = 0
    private var swipeLeftLabel: String? = null
    private var swipeLeftLabelColor = Color.DKGRAY
    private val labelTextSizeSp = 14f
    private val horizontalMarginDp = 16f

    fun decorate() {
        // Zero or positive dX draws nothing.
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE || dX >= 0) return
        val itemView = viewHolder.itemView
        // With right 1080 and dX -300 the strip starts at 780.
        val left = itemView.right + dX.toInt()
        val area = Rect(left, itemView.top, itemView.right, itemView.bottom)
        canvas.save()
        canvas.clipRect(area)
        // Zero is the default, so it means no colour was set.
        if (swipeLeftBackgroundColor != 0) {
            canvas.drawColor(swipeLeftBackgroundColor)
        }
        val label = swipeLeftLabel
        if (!label.isNullOrEmpty()) {
            val metrics = recyclerView.context.resources.displayMetrics
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = swipeLeftLabelColor
            paint.textSize =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, labelTextSizeSp, metrics)
            val margin =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalMarginDp, metrics)
            val textWidth = paint.measureText(label)
            // If the strip is narrower than margin plus text, the clip cuts off the label's left
            // part.
            val x = itemView.right - margin - textWidth
            // Ascent is negative, so height 100, ascent -30 and descent 8 put the baseline at top
            // plus 61.
            val y = itemView.top + (itemView.height - (paint.descent() + paint.ascent())) / 2
            canvas.drawText(label, x, y, paint)
        }
        canvas.restore()
    }

    class Builder(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        private val decorator =
            RecyclerViewSwipeDecorator(canvas, recyclerView, viewHolder, dX, actionState)

        fun addSwipeLeftBackgroundColor(color: Int): Builder {
            decorator.swipeLeftBackgroundColor = color
            return this
        }

        fun addSwipeLeftLabel(label: String?): Builder {
            decorator.swipeLeftLabel = label
            return this
        }

        fun setSwipeLeftLabelColor(color: Int): Builder {
            decorator.swipeLeftLabelColor = color
            return this
        }

        fun create(): RecyclerViewSwipeDecorator = decorator
    }
}
