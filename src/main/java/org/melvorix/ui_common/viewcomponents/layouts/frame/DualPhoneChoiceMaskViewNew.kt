package org.melvorix.ui_common.viewcomponents.layouts.frame

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.melvorix.ui_common.providers.ImageManagerProvider

/**
 * A phone number field in two parts: the country's dialling code, chosen from a list the owner
 * opens on a tap of [phoneHeadView], and the number typed in [phoneBodyView].
 */
class DualPhoneChoiceMaskViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The code's part: the flag and the country's code, which shows the errors about it. */
    class PhoneHeadView(context: Context) : LinearLayout(context) {
        val flagView = ImageView(context)
        val countryInfoView = TextView(context)

        init {
            addView(flagView)
            addView(countryInfoView)
        }
    }

    val phoneHeadView = PhoneHeadView(context)
    val phoneBodyView = EditText(context)

    private var country: DualPhoneCountry? = null

    /** The dialling code without "+", empty until a country is set. */
    val phoneCode: String
        get() = country?.phoneCode.orEmpty()

    /** The code and the number, e.g. "+49 1511234567". */
    val phoneFull: String
        get() = "+$phoneCode ${phoneBodyView.text}"

    init {
        orientation = HORIZONTAL
        addView(phoneHeadView)
        addView(phoneBodyView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun initPhoneView() {
        phoneBodyView.inputType = InputType.TYPE_CLASS_PHONE
    }

    fun isPhoneFilled(): Boolean = phoneBodyView.text.toString().any(Char::isDigit)

    fun setActionByClickCountry(action: () -> Unit) {
        phoneHeadView.setOnClickListener { action() }
    }

    fun setCountry(country: DualPhoneCountry, imageManager: ImageManagerProvider) {
        this.country = country
        phoneHeadView.countryInfoView.text = "+${country.phoneCode}"
        phoneHeadView.countryInfoView.error = null
        if (country.image.isNotEmpty()) imageManager.load(phoneHeadView.flagView, country.image, 0)
    }

    fun setPhone(phone: String) {
        phoneBodyView.setText(phone)
    }
}
