package org.melvorix.ui_common.exception

import androidx.annotation.StringRes

/** The rules can't be opened now (a round is running); [resId] says why. */
class UIOpenRulesException(@StringRes resId: Int) : UIResourcesException(resId)
