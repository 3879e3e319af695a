package org.melvorix.feed.results.presentation.screen.dialogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.melvorix.domain.betting.result.ResultsTypeInteractor
import org.melvorix.domain.betting.result.models.ResultsScreenType

/** The results types to choose from; the chosen one (by its position in the list) goes to [interactor]. */
class ResultsTypeViewModel(private val interactor: ResultsTypeInteractor) : ViewModel() {

    private val types = MutableLiveData(interactor.getScreenTypes())

    val screenTypes: LiveData<List<ResultsScreenType>> = types

    fun selectScreenType(position: Int) {
        types.value?.getOrNull(position)?.let(interactor::setScreenType)
    }
}
