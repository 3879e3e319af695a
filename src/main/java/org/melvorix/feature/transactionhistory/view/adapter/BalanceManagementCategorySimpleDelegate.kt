/*
 * Three AdapterDelegates draw a mixed balance-management list of category cards, section headers
 * and dated groups of transactions, each chosen by the type of the list item. Each delegate
 * inflates its own view binding. Work done in the delegate's setup block, such as the click
 * listener and the nested list, runs once per view holder. The `bind` block runs on every rebind,
 * so it must overwrite any state a previously bound item left behind.
 */
package org.melvorix.feature.transactionhistory.view.adapter

import android.view.View
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.melvorix.onexcore.utils.DateFormatter
import org.melvorix.domain.transactionhistory.models.OutPayDateModel
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.setDebouncedClickListener
import org.melvorix.ui_common.viewcomponents.recycler.decorators.SpacingItemDecoration
import resources.DimenRes
import resources.DrawableRes
import resources.StringRes
import databinding.CategorySimpleBinding
import databinding.HeaderItemBinding
import databinding.TransactionHistoryItemBinding
import categories.RulesCategory
import categories.RulesSpacer
import transactionhistory.TransactionHistoryItem

// Shows the status subtitle with its icon and disables the card once the check is completed.
private fun CategorySimpleBinding.applyStatus(verificationCompleted: Boolean, isIdentification: Boolean) {
    val context = root.context
    // Both flags choose one of four strings; for example a Verification category with isLive false
    // gives verification_not_completed.
    val subtitle = when {
        verificationCompleted && isIdentification -> StringRes.identification_completed
        !verificationCompleted && isIdentification -> StringRes.identification_not_completed
        verificationCompleted && !isIdentification -> StringRes.verification_completed
        else -> StringRes.verification_not_completed
    }
    val statusDrawable = if (verificationCompleted) DrawableRes.ic_status_win_new else DrawableRes.ic_status_deleted_new
    tvSubtitle.visibility = View.VISIBLE
    tvSubtitle.text = context.getString(subtitle)
    val drawable = context.getDrawable(statusDrawable)
    val iconSize = context.resources.getDimensionPixelSize(DimenRes.space_16)
    // The bounds must be set here because setCompoundDrawablesRelative draws the drawable at its
    // current bounds, sized to 16dp.
    drawable?.setBounds(0, 0, iconSize, iconSize)
    TextViewCompat.setCompoundDrawablesRelative(tvSubtitle, drawable, null, null, null)
    root.isEnabled = !verificationCompleted
}

fun balanceManagementCategorySimpleDelegate(onItemClick: (RulesCategory) -> Unit) = adapterDelegateViewBinding<RulesCategory, Any, CategorySimpleBinding>(
    viewBinding = { layoutInflater, parent ->
        CategorySimpleBinding.inflate(layoutInflater, parent, false)
    },
    on = { item, _, _ -> item is RulesCategory },
) {
    // The listener is set only once per view holder, yet `item` is read when the click happens, so
    // it always sends the category currently bound.
    binding.root.setDebouncedClickListener(Timeout.TIMEOUT_500) {
        onItemClick(item)
    }

    bind {
        binding.ivIcon.setImageResource(item.iconRes())
        binding.tvTitle.text = getString(item.titleRes())

        // Recycled rows may still be disabled from a completed category, so each bind enables the
        // row first and lets applyStatus disable it again.
        binding.root.isEnabled = true
        when (val category = item) {
            is RulesCategory.Identification -> binding.applyStatus(verificationCompleted = category.isLive, isIdentification = true)
            is RulesCategory.Verification -> binding.applyStatus(verificationCompleted = category.isLive, isIdentification = false)
            else -> binding.tvSubtitle.visibility = View.GONE
        }
    }
}

fun balanceManagementHeaderItemDelegate() = adapterDelegateViewBinding<RulesSpacer, Any, HeaderItemBinding>(
    viewBinding = { layoutInflater, parent ->
        HeaderItemBinding.inflate(layoutInflater, parent, false)
    },
) {
    bind {
        binding.tvTitle.text = getString(item.titleRes())
    }
}

fun balanceManagementTransactionHistoryDelegate(dateFormatter: DateFormatter) = adapterDelegateViewBinding<TransactionHistoryItem, Any, TransactionHistoryItemBinding>(
    viewBinding = { layoutInflater, parent ->
        TransactionHistoryItemBinding.inflate(layoutInflater, parent, false)
    },
) {
    // The inner adapter is built on first use, without synchronization, and is reused across
    // rebinds of this holder.
    val adapter by lazy(LazyThreadSafetyMode.NONE) { TransactionHistoryAdapter(dateFormatter) }

    with(binding) {
        recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        // The inner list does not scroll on its own, so the outer list handles all scrolling.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.addItemDecoration(SpacingItemDecoration(context.resources.getDimensionPixelSize(DimenRes.space_16), orientation = LinearLayoutManager.VERTICAL))
        recyclerView.adapter = adapter
    }

    bind {
        (item.entry() as OutPayDateModel).apply {
            binding.tvDate.text = dateFormatter.formatDate("dd.MM.yy", date())
            // Each entry is paired with this group's currency before it is handed to the inner
            // adapter.
            adapter.setItems(entries().map { it to item.currency() })
        }
    }
}
