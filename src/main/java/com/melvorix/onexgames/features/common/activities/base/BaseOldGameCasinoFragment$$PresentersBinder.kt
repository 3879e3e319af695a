package com.melvorix.onexgames.features.common.activities.base

import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** The old games' base screen holds no presenter of its own: each game binds its own. */
class `BaseOldGameCasinoFragment$$PresentersBinder` : PresenterBinder<BaseOldGameWithBonusFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in BaseOldGameWithBonusFragment>> = ArrayList()
}
