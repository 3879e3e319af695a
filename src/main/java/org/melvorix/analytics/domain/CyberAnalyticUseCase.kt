package org.melvorix.analytics.domain

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Reports that a cyber-sport game was opened, and from where, to the app's analytics. */
class CyberAnalyticUseCase(private val context: Context) {

    suspend operator fun invoke(model: AnalyticsEventModel) {
        FirebaseAnalytics.getInstance(context).logEvent(
            "cyber_game",
            Bundle().apply {
                putString("game_id", model.gameId)
                putString("entry_point", model.entryPointType.name.lowercase())
                putString("event", model.eventType.name.lowercase())
            },
        )
    }
}
