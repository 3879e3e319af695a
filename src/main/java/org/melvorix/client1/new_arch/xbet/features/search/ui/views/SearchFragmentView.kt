package org.melvorix.client1.new_arch.xbet.features.search.ui.views

import relatedgames.RelatedGameItem
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.client1.new_arch.xbet.features.search.model.SearchShowType
import org.melvorix.client1.new_arch.xbet.features.search.model.SearchStatus
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewcomponents.views.MultiLineChipsListView

/**
 * Every command uses AddToEndSingleStrategy unless a method says otherwise. A newer call replaces
 * the queued command of the same kind, and the latest one is replayed when a view attaches.
 * updateLastSearch uses OneExecutionStateStrategy instead, so each query is delivered once.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface SearchFragmentView : BaseNewView {

    /**
     * Обновить подсказку
     *
     * @param list - подсказки
     */
    fun updateHint(list: List<MultiLineChipsListView.ChipItem>)

    /**
     * Показать результаты поиска
     *
     * @param type - тип показываемого результата
     * @param typeList - данные для показа
     * @param showAnnounce - отображение баннера-анонса
     */
    fun updateType(
        type: SearchShowType, typeList: List<RelatedGameItem>, showAnnounce: Boolean
    )

    /**
     * Обновить статус поиска
     */
    fun showHideEmptyView(status: SearchStatus)

    /**
     * Показать вью отсутствия результатов
     */
    fun showEmptyView(emptyViewModel: EmptyViewModel)

    /**
     * Скрыть вью отсутствия результатов
     */
    fun hideEmptyView()

    /**
     * Обновить текущий запрос
     *
     * @param text последний запрос
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateLastSearch(text: String)

    /**
    Показать сообщение об ошибке добавления в избранное
     */
    fun showAddFavoriteError()
}
