package salecoupon

import com.melvorix.bethistory.presentation.sale.SaleCouponFragment
import com.melvorix.bethistory.presentation.sale.SaleCouponPresenter
import com.melvorix.domain.bethistory.model.HistoryItem
import org.melvorix.ui_common.router.Router

/** The bet one sale screen sells, and whether it sets an auto-sale instead. */
class SaleCouponArgs(val item: HistoryItem, val autoSale: Boolean)

/** The coupon sale screen, made from [SaleCouponDependencies] for one [SaleCouponArgs]. */
interface SaleCouponComponent {

    fun inject(fragment: SaleCouponFragment)

    interface Factory {
        fun create(dependencies: SaleCouponDependencies, args: SaleCouponArgs): SaleCouponComponent
    }

    companion object {
        fun factory(): Factory = DaggerSaleCouponComponent.factory()
    }
}

interface SaleCouponBuilders {
    fun interface SaleCouponPresenterFactory {
        fun create(router: Router): SaleCouponPresenter
    }
}
