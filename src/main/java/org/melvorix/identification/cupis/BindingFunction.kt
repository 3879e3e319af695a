/*
 * Exposes FragmentCupisFillWithDocsBinding.bind as a singleton (View) -> binding function object,
 * so it can be passed wherever a view-binding factory lambda is expected.
 */
package org.melvorix.identification.cupis

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl
import org.melvorix.identification.databinding.FragmentCupisFillWithDocsBinding

internal object BindingFunction : FunctionReferenceImpl(
    1,
    FragmentCupisFillWithDocsBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lorg/melvorix/identification/databinding/FragmentCupisFillWithDocsBinding;",
    0
), (View) -> FragmentCupisFillWithDocsBinding {
    override fun invoke(p0: View): FragmentCupisFillWithDocsBinding = FragmentCupisFillWithDocsBinding.bind(p0)
}
