package org.melvorix.starter.presentation.starter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import org.melvorix.starter.util.LoadType
import starter.R

/**
 * The start's progress: one step per [LoadType] that is done, a status line with the count, and an
 * info line while the app waits for its data.
 */
class PreloadStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val loadedTypes = mutableSetOf<LoadType>()
    private var completion: Runnable? = null
    private val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = LoadType.values().size
    }
    private val statusText = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(context.getColor(R.color.splash_text))
        isVisible = false
    }
    private val infoText = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(context.getColor(R.color.splash_text))
        setText(R.string.starter_preload_info)
        isVisible = false
    }

    init {
        orientation = VERTICAL
        addView(progress, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(statusText)
        addView(infoText)
        updateStatus()
    }

    fun nextStep(type: LoadType) {
        loadedTypes += type
        updateStatus()
    }

    fun restoreLoadedTypes(types: List<LoadType>) {
        loadedTypes += types
        updateStatus()
    }

    /**
     * Fills the bar and runs [onComplete] once the full bar has been drawn; at once when the view is
     * not shown (the start hands an entry to a main screen that already exists).
     */
    fun completeLoading(onComplete: () -> Unit) {
        loadedTypes += LoadType.values()
        updateStatus()
        if (isAttachedToWindow) completion = Runnable(onComplete).also(::post) else onComplete()
    }

    fun setInfoTextShown(shown: Boolean) {
        infoText.isVisible = shown
    }

    fun isInfoTextShown(): Boolean = infoText.isVisible

    fun setStatusTextVisible(visible: Boolean) {
        statusText.isVisible = visible
    }

    fun release() {
        completion?.let(::removeCallbacks)
    }

    private fun updateStatus() {
        progress.progress = loadedTypes.size
        statusText.text = context.getString(R.string.starter_loading_status, loadedTypes.size, progress.max)
    }
}
