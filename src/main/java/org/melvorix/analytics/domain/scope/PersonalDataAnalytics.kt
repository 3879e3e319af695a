package org.melvorix.analytics.domain.scope

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** What the user opens from the personal data screen. */
class PersonalDataAnalytics(private val context: Context) {

    /** [source] names the screen the profile details were opened from. */
    fun onOpenProfileDetails(source: String) =
        FirebaseAnalytics.getInstance(context).logEvent("profile_details_open", Bundle().apply { putString("source", source) })

    fun onOpenActivation() = FirebaseAnalytics.getInstance(context).logEvent("activation_open", null)
}
