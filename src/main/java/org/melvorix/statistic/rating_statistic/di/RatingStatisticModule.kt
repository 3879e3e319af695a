/*
 * Dagger module for the rating statistic feature. It binds the repository and ViewModel factory
 * implementations to their interfaces and puts both rating ViewModels into a multibound map keyed
 * by class. Its companion object builds the two network services through ServiceGenerator and
 * wraps RatingPagingSource creation in an invalidating factory for Paging.
 */
package org.melvorix.statistic.rating_statistic.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.InvalidatingPagingSourceFactory
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import javax.inject.Provider
import network.ServiceGenerator
import org.melvorix.statistic.core.data.repository.StatisticRepositoryImpl
import org.melvorix.statistic.rating_statistic.data.repository.RatingStatisticRepositoryImpl
import org.melvorix.statistic.rating_statistic.presentation.paging.RatingPagingSource
import org.melvorix.statistic.rating_statistic.presentation.viewmodel.RatingStatisticSelectorsViewModel
import org.melvorix.statistic.rating_statistic.presentation.viewmodel.RatingStatisticViewModel
import ratingapi.RatingStatisticService
import ratingrepository.RatingStatisticRepository
import statisticapi.StatisticService
import statisticcore.StatisticRepository
import viewmodels.ViewModelFactory
import viewmodels.ViewModelKey

@Module
interface RatingStatisticModule {

    /**
     * Anything injecting ViewModelProvider.Factory receives this ViewModelFactory instance.
     */
    @Binds
    fun bindViewModelFactory(viewModelFactory: ViewModelFactory): ViewModelProvider.Factory

    @Binds
    fun bindStatisticRepository(statisticRepositoryImpl: StatisticRepositoryImpl): StatisticRepository

    @Binds
    fun bindRatingStatisticRepository(ratingStatisticRepositoryImpl: RatingStatisticRepositoryImpl): RatingStatisticRepository

    @Binds
    @IntoMap
    @ViewModelKey(RatingStatisticSelectorsViewModel::class)
    fun bindRatingStatisticSelectorsViewModel(ratingStatisticSelectorsViewModel: RatingStatisticSelectorsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RatingStatisticViewModel::class)
    fun bindRatingStatisticViewModel(ratingStatisticViewModel: RatingStatisticViewModel): ViewModel

    companion object {
        /**
         * Neither service provider has a scope, so getService runs again for each injection point.
         */
        @Provides
        fun provideStatisticService(serviceGenerator: ServiceGenerator): StatisticService =
            serviceGenerator.getService(StatisticService::class)

        @Provides
        fun provideRatingStatisticService(serviceGenerator: ServiceGenerator): RatingStatisticService =
            serviceGenerator.getService(RatingStatisticService::class)

        /**
         * Each factory call makes a new RatingPagingSource: paging refuses a source it has
         * already used, so a refresh needs a fresh one.
         */
        @Provides
        fun providePaging(ratingPagingSource: Provider<RatingPagingSource>) = InvalidatingPagingSourceFactory {
            // The factory keeps each source it creates, so invalidate() on the factory invalidates
            // every one of them.
            ratingPagingSource.get()
        }
    }
}
