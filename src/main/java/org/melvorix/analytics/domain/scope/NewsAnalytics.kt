package org.melvorix.analytics.domain.scope

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Which links of the promotions' and rules' texts the users follow. */
class NewsAnalytics(
    private val context: Context,
) {

    fun logRulesLinkClicked(ruleId: String) {
        FirebaseAnalytics.getInstance(context)
            .logEvent("rules_link_clicked", Bundle().apply { putString("rule_id", ruleId) })
    }
}
