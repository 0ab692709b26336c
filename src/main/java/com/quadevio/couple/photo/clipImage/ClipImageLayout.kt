package com.quadevio.couple.photo.clipImage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView

/**
 * The crop view of ClipImageActivity: the picture under a fixed frame whose height is its width
 * times the height-width scale. A drag moves the picture, a pinch zooms it; clip() returns the
 * part inside the frame.
 */
class ClipImageLayout(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    private var heightWidthScale = 1f
    private val frame = RectF()
    private val picture = Matrix()
    private var lastX = 0f
    private var lastY = 0f
    private val shade = Paint().apply { color = 0x99000000.toInt() }
    private val border = Paint().apply { color = Color.WHITE; style = Paint.Style.STROKE; strokeWidth = 2f }
    private val zoom = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            picture.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            imageMatrix = picture
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setHeightWidthScale(scale: Float) {
        reset(scale)
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        reset(heightWidthScale)
    }

    /** Places the frame for this scale and fits the picture to cover it, centred. */
    fun reset(scale: Float) {
        heightWidthScale = scale
        if (width == 0 || height == 0) return // done again in onSizeChanged
        var w = width * 0.9f
        var h = w * scale
        if (h > height * 0.9f) {
            h = height * 0.9f
            w = h / scale
        }
        frame.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
        val d = drawable ?: return invalidate()
        val fit = maxOf(w / d.intrinsicWidth, h / d.intrinsicHeight)
        picture.setScale(fit, fit)
        picture.postTranslate(frame.centerX() - d.intrinsicWidth * fit / 2, frame.centerY() - d.intrinsicHeight * fit / 2)
        imageMatrix = picture
        invalidate()
    }

    /** The part of the picture inside the frame, at the size the frame has on screen. */
    fun clip(): Bitmap {
        val out = Bitmap.createBitmap(frame.width().toInt(), frame.height().toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        canvas.translate(-frame.left, -frame.top)
        canvas.concat(picture)
        drawable?.draw(canvas)
        return out
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        reset(heightWidthScale)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val outside = Path().apply {
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            addRect(frame, Path.Direction.CCW)
        }
        canvas.drawPath(outside, shade)
        canvas.drawRect(frame, border)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        zoom.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_MOVE && event.pointerCount == 1 && !zoom.isInProgress) {
            picture.postTranslate(event.x - lastX, event.y - lastY)
            imageMatrix = picture
        }
        lastX = event.x
        lastY = event.y
        return true
    }
}
