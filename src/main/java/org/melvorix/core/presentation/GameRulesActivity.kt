package org.melvorix.core.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.garretia.feature.info.rules.presentation.RulesFragment
import org.melvorix.client.R
import org.melvorix.core.presentation.models.RuleData

/**
 * A game's rules over the game's own activity (the game stays as it was behind it): the app's
 * rules screen for the game's rule.
 */
class GameRulesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.container }
        setContentView(container)
        if (savedInstanceState == null) {
            val rule = requireNotNull(intent.getParcelableExtra<RuleData>(RULE))
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, RulesFragment(rule, fromGames = true))
                .commit()
        }
    }

    companion object {
        private const val RULE = "rule"

        fun start(context: Context, rule: RuleData) {
            context.startActivity(Intent(context, GameRulesActivity::class.java).putExtra(RULE, rule))
        }
    }
}
