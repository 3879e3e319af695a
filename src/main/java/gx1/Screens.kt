package gx1

import androidx.fragment.app.Fragment
import navigation.FragmentHelper
import org.melvorix.ui_common.router.Router

/** The router the bet constructor's presenters navigate with: the one of [FragmentHelper]. */
fun Fragment.createScreen(): Router = FragmentHelper.router(this)
