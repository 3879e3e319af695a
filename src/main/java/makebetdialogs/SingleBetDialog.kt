/*
 * Places one bet directly from a dialog. The game and bet arrive as serialized arguments set by
 * `show`. onViewCreated fills the labels, loads the balance and connects the stake input to the
 * bet request. Every subscription goes into one CompositeDisposable, which onDestroyView clears.
 * Balance and bet failures both write into the same result label.
 */
package makebetdialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.zip.model.bet.BetInfo
import com.melvorix.zip.model.bet.SingleBetGame
import io.reactivex.disposables.CompositeDisposable
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.domain.betting.interactors.BetInteractor
import org.melvorix.makebet.ui.BetInput
import rx.applySchedulers

/**
 * A single bet made at once, without the coupon: the game, the bet and its coefficient, the
 * user's balance and the stake. The dialog stays open to show the accepted bet's number or the
 * server's refusal.
 */
class SingleBetDialog : DialogFragment() {

    /**
     * Holds the balance and bet subscriptions so that none of them outlives the view and writes
     * into a detached TextView.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_single_bet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The arguments must come from `show`; a dialog created any other way throws here.
        val game = requireArguments().getSerializable(GAME) as SingleBetGame
        val bet = requireArguments().getSerializable(BET) as BetInfo
        val dependencies = (requireActivity().application as App).dependencies
        val result = view.findViewById<TextView>(R.id.tvResult)
        // Uses the server's message when it has text; a null or blank message falls back to the
        // generic try-later string.
        val showError = { error: Throwable ->
            result.text = error.localizedMessage?.takeIf { it.isNotBlank() } ?: getString(R.string.error_try_later)
        }
        view.findViewById<TextView>(R.id.tvGame).text = game.matchName
        view.findViewById<TextView>(R.id.tvBet).text = "${bet.betName} ${bet.coef}"
        // Reads the latest balance once and formats it with its own currency symbol.
        disposables.add(
            dependencies.balanceInteractor().lastBalance().applySchedulers().subscribe({ balance ->
                view.findViewById<TextView>(R.id.tvBalance).text =
                    getString(R.string.game_balance, MoneyFormatter.format(balance.money, balance.currencySymbol))
            }, showError)
        )
        // A zero or negative stake is ignored without any message to the user.
        view.findViewById<BetInput>(R.id.betInput).setOnMakeBetListener { sum ->
            if (sum <= 0.0) return@setOnMakeBetListener
            // The coefficient-check setting is read when the user taps, not when the dialog opens;
            // on success the label shows the returned bet id.
            disposables.add(
                BetInteractor(dependencies.serviceGenerator(), dependencies.userManager())
                    .makeBet(bet, dependencies.betSettingsInteractor().getCoefCheck(), sum, quickBet = false)
                    .applySchedulers()
                    .subscribe({ result.text = getString(R.string.betconstructor_success_bet, it.betId) }, showError)
            )
        }
    }

    /**
     * Uses clear rather than dispose, so the container stays usable if the view is created again.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "SingleBetDialog"
        private const val GAME = "GAME"
        private const val BET = "BET"

        /**
         * Shown under TAG, so the fragment manager can find the dialog later.
         */
        fun show(fragmentManager: FragmentManager, game: SingleBetGame, betInfo: BetInfo) =
            SingleBetDialog().apply { arguments = Bundle().apply { putSerializable(GAME, game); putSerializable(BET, betInfo) } }
                .show(fragmentManager, TAG)
    }
}
