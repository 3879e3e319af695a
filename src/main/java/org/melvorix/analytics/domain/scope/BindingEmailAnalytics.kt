package org.melvorix.analytics.domain.scope

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** The user asked to bind an e-mail to the account. */
class BindingEmailAnalytics(private val context: Context) {

    fun bindingEmailClick() = FirebaseAnalytics.getInstance(context).logEvent("binding_email_click", null)
}
