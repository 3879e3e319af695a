package transactiondi

import com.melvorix.bethistory.presentation.transaction.TransactionHistoryFragment
import com.melvorix.bethistory.presentation.transaction.TransactionHistoryPresenter
import com.melvorix.domain.bethistory.interactor.TransactionHistoryInteractor
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexcore.utils.DateFormatter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator

/** The bet whose transactions one screen shows. */
class TransactionModule(val item: HistoryItem)

/** What a bet's transactions screen takes from the app. */
interface TransactionDependencies {
    fun transactionHistoryInteractor(): TransactionHistoryInteractor
    fun lottieConfigurator(): LottieConfigurator
    fun dateFormatter(): DateFormatter
    fun errorHandler(): ErrorHandler
}

/** A bet's transactions screen, made from [TransactionDependencies] for one [TransactionModule]. */
interface TransactionComponent {

    fun inject(fragment: TransactionHistoryFragment)

    interface Factory {
        fun create(dependencies: TransactionDependencies, module: TransactionModule): TransactionComponent
    }

    fun interface TransactionHistoryPresenterFactory {
        fun create(router: Router): TransactionHistoryPresenter
    }
}
