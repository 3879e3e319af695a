/*
 * Binds an already inflated view to FragmentSplitLineLiveBinding through its generated bind
 * method. As an object, it is a single stateless instance.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive

import android.view.View
import kotlin.jvm.functions.Function1
import org.melvorix.feed.impl.databinding.FragmentSplitLineLiveBinding

private object SplitLineLiveFragmentViewBindingProvider : Function1<View, FragmentSplitLineLiveBinding> {
    override fun invoke(view: View): FragmentSplitLineLiveBinding = FragmentSplitLineLiveBinding.bind(view)
}
