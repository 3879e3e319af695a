package org.melvorix.ui_common.router.navigation

import androidx.fragment.app.FragmentManager
import com.melvorix.onexuser.data.models.profile.document.Type

/** Offers the identity documents [types]; the one picked comes back under [requestKey]. */
interface DocumentsChoiceNavigator {
    fun show(fragmentManager: FragmentManager, types: List<Type>, requestKey: String)
}
