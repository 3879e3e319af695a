package org.melvorix.domain.betting.result

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.melvorix.domain.betting.result.models.ResultsScreenType

/** The results type chosen last; the results screens follow it. One instance for the app. */
class ResultsTypeInteractor {

    private val screenType = BehaviorSubject.createDefault(ResultsScreenType.GAMES)

    fun getScreenTypes(): List<ResultsScreenType> = ResultsScreenType.values().toList()

    fun setScreenType(type: ResultsScreenType) = screenType.onNext(type)

    fun observeScreenType(): Observable<ResultsScreenType> = screenType
}
