package categories

import com.garretia.domain.info.info.models.InfoTypeModel
import org.melvorix.client.R

/**
 * A row of the balance management screen: the identification rows carry whether the check is
 * done ([isLive]), the others open a report, a screen or rules.
 */
sealed class RulesCategory(private val titleRes: Int) {

    /** The documents' identification. */
    data class Identification(val isLive: Boolean) : RulesCategory(R.string.balance_management_identification)

    /** The state of the user's verification. */
    data class Verification(val isLive: Boolean) : RulesCategory(R.string.balance_management_verification)

    /** The identification through Verigram. */
    data class Verigram(val isLive: Boolean) : RulesCategory(R.string.balance_management_verigram)

    data object AnnulReport : RulesCategory(R.string.balance_management_annul_report)

    data object FinancialSecurity : RulesCategory(R.string.balance_management_financial_security)

    data object ResponsibleGaming : RulesCategory(R.string.balance_management_responsible_gaming)

    /** The project's own responsible gaming rules, kept on the server under [ruleType]. */
    data object CustomResponsibleGaming : RulesCategory(R.string.balance_management_responsible_gaming)

    data object RewardSystem : RulesCategory(R.string.balance_management_reward_system)

    /** The info entry whose rules text the row opens. */
    val ruleType: InfoTypeModel get() = InfoTypeModel.INFO_CUSTOM_RESPONSIBLE_GAMING

    fun titleRes(): Int = titleRes

    fun iconRes(): Int = R.drawable.ic_balance_management_category
}

/** Closes the categories, above the transaction history: it shows the history's title. */
class RulesSpacer {

    fun titleRes(): Int = R.string.transactions_history
}
