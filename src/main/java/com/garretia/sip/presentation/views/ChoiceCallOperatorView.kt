/*
 * Custom frame layout that shows the chosen SipLanguage's name and reflects disabled and locked
 * states. Its child views come from a binding that is inflated on first access to viewBinding by
 * ChoiceCallOperatorViewBindingInitializer. Each setter touches only its own parts: setDisableMode
 * changes clickability and the arrow image, while setLocked changes the lock icon and the title
 * color.
 */
package com.garretia.sip.presentation.views

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.garretia.domain.info.sip.models.SipLanguage
import kotlin.LazyThreadSafetyMode
import sip.R
import org.melvorix.ui_common.utils.setDisabledState
import org.melvorix.ui_common.viewcomponents.layouts.frame.BaseFrameLayout
import colors.ColorResolver
import databinding.ViewChoiceCallOperatorBinding

class ChoiceCallOperatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFrameLayout(context, attrs, defStyleAttr) {

    /**
     * NONE skips synchronization, so viewBinding should only be used from one thread. Passing this
     * view as the parent with attach set to true makes the inflated layout a child of this view.
     */
    private val viewBinding: ViewChoiceCallOperatorBinding by lazy(
        LazyThreadSafetyMode.NONE,
        ChoiceCallOperatorViewBindingInitializer(this, this, true)
    )

    fun setCurrentLanguage(language: SipLanguage) {
        viewBinding.title.text = language.languageName
    }

    fun setDisableMode(isDisable: Boolean) {
        isClickable = !isDisable
        viewBinding.arrowImage.setDisabledState(isDisable)
    }

    fun setLocked(isLocked: Boolean) {
        viewBinding.lockImage.isVisible = isLocked
        // A locked title uses the secondary text color, and an unlocked one uses the primary color
        // attribute.
        if (isLocked) {
            viewBinding.title.setTextColor(
                ColorResolver.getAttrColor(context, R.attr.textColorSecondary)
            )
        } else {
            viewBinding.title.setTextColor(
                ColorResolver.getAttrColor(context, R.attr.primaryColor)
            )
        }
    }

    override fun getLayoutView() = R.layout.view_choice_call_operator
}
