package wheel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

/** Draws the money wheel: one sector a coefficient, in the wheel's order, each labelled with what it pays. */
object MoneyWheelBitmapFactory {

    private val SECTOR_COLORS = intArrayOf(Color.rgb(196, 40, 40), Color.rgb(30, 30, 30))

    /** Null while the wheel has no size yet, as before its first layout. */
    fun create(context: Context, size: Int, coefs: List<Int>): Bitmap? {
        if (size <= 0 || coefs.isEmpty()) return null
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val sweep = 360f / coefs.size
        val oval = RectF(0f, 0f, size.toFloat(), size.toFloat())
        val sector = Paint(Paint.ANTI_ALIAS_FLAG)
        val label = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            textSize = size / 14f * context.resources.configuration.fontScale
        }
        coefs.forEachIndexed { index, coef ->
            sector.color = SECTOR_COLORS[index % SECTOR_COLORS.size]
            canvas.drawArc(oval, START_ANGLE + index * sweep, sweep, true, sector)
            canvas.save()
            canvas.rotate(index * sweep + sweep / 2, size / 2f, size / 2f)
            canvas.drawText("x$coef", size / 2f, size / 8f, label)
            canvas.restore()
        }
        return bitmap
    }

    /** The first sector starts at the top of the wheel. */
    private const val START_ANGLE = -90f
}
