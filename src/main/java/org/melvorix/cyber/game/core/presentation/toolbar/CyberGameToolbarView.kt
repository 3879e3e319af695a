/*
 * Customizes a MaterialToolbar for the cyber game screen by inflating an extra layout and menu,
 * styling it white on transparent with a back arrow, and letting titles wrap to two lines with
 * shrinking text. Callers wire the back, quick-bet and more-actions callbacks through
 * bindClickListener and set titles through showTitle, which reapplies the title formatting after
 * each change.
 */
package org.melvorix.cyber.game.core.presentation.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import com.google.android.material.appbar.MaterialToolbar
import org.melvorix.cyber.game.core.R
import org.melvorix.ui_common.resources.DrawableResolver
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.setOnMenuItemClickDebounced
import androidx.core.widget.TextViewCompat
import android.util.TypedValue

class CyberGameToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialToolbar(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.cyber_toolbar_view, this)
        inflateMenu(R.menu.cyber_game_menu)

        setBackgroundColor(DrawableResolver.resolveColor(context, R.color.transparent))
        // Skipped in the layout editor preview, where resolving this text appearance is avoided.
        if (!isInEditMode) {
            setTitleTextAppearance(context, R.style.TextAppearance_AppTheme_New_Subtitle1)
        }
        setTitleTextColor(DrawableResolver.resolveColor(context, R.color.white))
        setNavigationIconTint(DrawableResolver.resolveColor(context, R.color.white))
        // Runs here as well as in showTitle, so TextView children that already exist, such as
        // those from the inflated layout, get the formatting at construction.
        configureTitle()
        navigationIcon = DrawableResolver.resolveDrawable(context, R.drawable.ic_arrow_back)
        isTitleCentered = false
        isSubtitleCentered = false
        elevation = 0f
    }

    fun bindClickListener(
        onBackClick: () -> Unit,
        onQuickBetClick: () -> Unit,
        onActionsClick: () -> Unit
    ) {
        setNavigationOnClickListener {
            onBackClick()
        }
        // Repeated taps within the debounce timeout are ignored, so a double tap does not open
        // quick bet or the actions twice.
        setOnMenuItemClickDebounced(timeout = Timeout.TIMEOUT_1000) {
            // Returning false for other ids marks them as not handled here.
            return@setOnMenuItemClickDebounced when (it.itemId) {
                R.id.actionQuickBet -> {
                    onQuickBetClick()
                    true
                }
                R.id.actionMore -> {
                    onActionsClick()
                    true
                }
                else -> false
            }
        }
    }

    fun showTitle(name: String) {
        title = ""
        title = name
        // Called after the title changes because the Toolbar may only create its title TextView
        // once a non-empty title is set, and that new view needs the formatting.
        configureTitle()
    }

    /**
     * Children added without their own params fill the toolbar's height and wrap their width.
     */
    override fun generateDefaultLayoutParams(): Toolbar.LayoutParams {
        return Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT)
    }

    fun configureTitle() {
        // Applies to every TextView child, not only the title, and gives each one the same id.
        children.filterIsInstance<TextView>().forEach { textView ->
            textView.id = R.id.cyber_game_screen_toolbar_title
            textView.isSingleLine = false
            textView.maxLines = 2
            textView.gravity = Gravity.CENTER_VERTICAL
            // The text starts at 16sp and shrinks in 1sp steps, down to 10sp, until the name fits
            // in two lines.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, SIZE_MIN, SIZE_MAX, SIZE_STEP, TypedValue.COMPLEX_UNIT_SP)
        }
    }

    companion object {
        private const val SIZE_MIN = 10
        private const val SIZE_MAX = 16
        private const val SIZE_STEP = 1
    }
}
