/*
 * Lists SipLanguage rows in a RecyclerView made in code; each row is a SipLanguageHolder over a
 * SipLanguageBinding, and its callback reports the language and closes the dialog. items and
 * onChosen are plain fields set only by newInstance, not kept in arguments or saved state. An
 * instance made any other way starts with an empty list and a null callback.
 */
package com.garretia.sip.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garretia.domain.info.sip.models.SipLanguage
import com.garretia.sip.presentation.adapters.holders.SipLanguageHolder
import databinding.SipLanguageBinding

/**
 * The operator languages to choose from. The choice goes to the screen that opened the dialog;
 * a dialog recreated by the system has no one to tell, so it closes.
 */
class SipLanguageDialog : AppCompatDialogFragment() {

    private var items: List<SipLanguage> = emptyList()
    private var onChosen: ((SipLanguage) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = LanguagesAdapter()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Checked on each view creation, so an instance without a callback is dismissed before any
        // row can be tapped.
        if (onChosen == null) dismiss()
    }

    private inner class LanguagesAdapter : RecyclerView.Adapter<SipLanguageHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SipLanguageHolder =
            SipLanguageHolder(SipLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
                // Reports first, then closes; with a null callback the tap only closes the dialog.
                onChosen?.invoke(it)
                dismiss()
            }

        override fun onBindViewHolder(holder: SipLanguageHolder, position: Int) = holder.bind(items[position])

        /**
         * The list is set once in newInstance; nothing here notifies the adapter of later changes.
         */
        override fun getItemCount(): Int = items.size
    }

    companion object {
        fun newInstance(items: List<SipLanguage>, onChosen: (SipLanguage) -> Unit): SipLanguageDialog =
            SipLanguageDialog().apply {
                this.items = items
                this.onChosen = onChosen
            }
    }
}
