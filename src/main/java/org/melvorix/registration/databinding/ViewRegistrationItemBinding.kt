/*
 * Inflates and binds layout view_registration_item, a single row. Many type aliases name this one
 * class, so each field kind can use its own binding name while sharing the same class and layout.
 * inflate builds the row detached and hands it to bind, which finds the dialling code, the input
 * layout and its text field by id.
 */
package org.melvorix.registration.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.viewbinding.ViewBinding
import org.melvorix.registration.R

/**
 * Binding of layout `view_registration_item`: one row of the registration forms, a text field
 * under its hint, with the dialling code before it on the phone's row. Every row of the forms is
 * this layout; the form gives each its hint and behaviour.
 */
class ViewRegistrationItemBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val code: TextView,
    @JvmField val fieldLayout: TextInputLayout,
    @JvmField val field: TextInputEditText,
) : ViewBinding {

    /**
     * Narrows getRoot to LinearLayout.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {

        /**
         * With a null parent, the row root's layout_ attributes are not applied. The form gives
         * the row layout parameters when it adds it to its fields.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ViewRegistrationItemBinding = bind(inflater.inflate(R.layout.view_registration_item, null, false))

        /**
         * Every row has the code view, whether or not it is the phone row. The root must be a
         * LinearLayout, or the cast throws ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): ViewRegistrationItemBinding = ViewRegistrationItemBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.registration_item_code),
            rootView.findViewById(R.id.registration_item_layout),
            rootView.findViewById(R.id.registration_item_field),
        )
    }
}

/**
 * Each alias is the same type, so the compiler cannot tell one kind of row from another. A value
 * of one alias can be passed wherever another is expected.
 */
typealias ViewRegistrationAddressItemBinding = ViewRegistrationItemBinding
typealias ViewRegistrationBonusItemBinding = ViewRegistrationItemBinding
typealias ViewRegistrationCityItemBinding = ViewRegistrationItemBinding
typealias ViewRegistrationCountryItemBinding = ViewRegistrationItemBinding
typealias ViewRegistrationCurrencyItemBinding = ViewRegistrationItemBinding
typealias ViewRegistrationDateItemBinding = ViewRegistrationItemBinding
typealias ViewRegistrationDocumentTypeItemBinding = ViewRegistrationItemBinding
typealias ViewRegistrationEmailItemBinding = ViewRegistrationItemBinding
typealias ViewRegistrationFirstNameItemBinding = ViewRegistrationItemBinding
typealias ViewRegistrationNationalityItemBinding = ViewRegistrationItemBinding
typealias ViewRegistrationPassportNumberItemBinding = ViewRegistrationItemBinding
typealias ViewRegistrationPasswordItemBinding = ViewRegistrationItemBinding
typealias ViewRegistrationPhoneItemBinding = ViewRegistrationItemBinding
typealias ViewRegistrationPostCodeItemBinding = ViewRegistrationItemBinding
typealias ViewRegistrationPromocodeItemBinding = ViewRegistrationItemBinding
typealias ViewRegistrationRegionItemBinding = ViewRegistrationItemBinding
typealias ViewRegistrationRepeatPasswordItemBinding = ViewRegistrationItemBinding
typealias ViewRegistrationSecondLastNameItemBinding = ViewRegistrationItemBinding
typealias ViewRegistrationSecondNameItemBinding = ViewRegistrationItemBinding
typealias ViewRegistrationSexItemBinding = ViewRegistrationItemBinding
typealias ViewRegistrationSocialItemBinding = ViewRegistrationItemBinding
