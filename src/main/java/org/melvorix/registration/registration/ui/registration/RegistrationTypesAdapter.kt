/*
 * Shows each registration type as one text row; the click handler goes to the base adapter as
 * itemClick.
 */
package org.melvorix.registration.registration.ui.registration

import android.view.View
import android.widget.TextView
import com.melvorix.onexregistration.models.fields.RegistrationType
import org.melvorix.registration.R
import org.melvorix.ui_common.viewcomponents.recycler.BaseSingleItemRecyclerAdapterNew
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder

/** The registration types by name; a tap hands the type to [onClick]. */
class RegistrationTypesAdapter(onClick: (RegistrationType) -> Unit) :
    BaseSingleItemRecyclerAdapterNew<RegistrationType>(itemClick = onClick) {

    override fun getHolderLayout(viewType: Int): Int = R.layout.item_registration_type

    /**
     * The layout's root view must be a TextView, since bind casts itemView to one.
     */
    override fun createViewHolder(view: View): BaseViewHolder<RegistrationType> = object : BaseViewHolder<RegistrationType>(view) {
        // The when is an expression, so it must cover every RegistrationType; a new type will not
        // compile until it gets a string here.
        override fun bind(item: RegistrationType) {
            (itemView as TextView).setText(
                when (item) {
                    RegistrationType.FULL -> R.string.registration_full
                    RegistrationType.QUICK -> R.string.registration_quick
                    RegistrationType.ONE_CLICK -> R.string.registration_one_click
                    RegistrationType.SOCIAL -> R.string.registration_social
                    RegistrationType.PHONE -> R.string.registration_phone
                }
            )
        }
    }
}
