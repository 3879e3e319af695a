/*
 * Inflates the blocking screen's layout and finds its image, title and three buttons by id once,
 * handing them out as fields of one binding object. Both inflate paths end in bind, so all the
 * lookups happen in one place; the one-argument inflate passes no parent and no attaching.
 */
package com.melvorix.blocking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.blocking.R

/** Binding of R.layout.geoblocking_layout: the views the blocking screen reads. */
class GeoblockingLayoutBinding private constructor(
    private val rootView: View,
    @JvmField val image: ImageView,
    @JvmField val title: TextView,
    @JvmField val authButton: Button,
    @JvmField val settingButton: Button,
    @JvmField val siteButton: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GeoblockingLayoutBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GeoblockingLayoutBinding {
            // The inflater is never asked to attach, so it returns the layout's own root and not
            // the parent. The view is added by hand on the next line only when asked, and a null
            // parent leaves it detached.
            val root = inflater.inflate(R.layout.geoblocking_layout, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each view is looked up under the given root by its id, and its type comes from the field
         * it fills.
         */
        @JvmStatic
        fun bind(view: View): GeoblockingLayoutBinding = GeoblockingLayoutBinding(
            rootView = view,
            image = view.findViewById(R.id.image),
            title = view.findViewById(R.id.title),
            authButton = view.findViewById(R.id.auth_button),
            settingButton = view.findViewById(R.id.setting_button),
            siteButton = view.findViewById(R.id.site_button),
        )
    }
}
