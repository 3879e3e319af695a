/*
 * Builds the replacement-bet picker's graph from the app dependencies and the module's game
 * container. inject hands the fragment two presenter factories, one for the picker itself and one
 * for make-bet requests, plus a dialogs manager, a long-tap delegate and two helpers. Most of the
 * picker presenter's collaborators are assembled inside its lambda, so each presenter gets its own
 * events repository, favourites interactor, mappers and bet interactors. The delegate, dialogs
 * manager and history helper are made once per inject call.
 */
package com.melvorix.bethistory.di.coupon_edit_event;

import betmappers.BetInfoMapper;
import com.melvorix.bethistory.BetHistoryHelper;
import com.melvorix.bethistory.presentation.coupon.CouponEditEventFragment;
import com.melvorix.bethistory.presentation.coupon.CouponEditEventPresenter;
import com.melvorix.favorites.data.FavoriteGamesRepository;
import currencies.UserCurrencyInteractor;
import dagger.internal.Preconditions;
import events.EventsRepository;
import gs0.FavoriteGamesInteractor;
import gt0.SportGameInteractor;
import hg.LongTapBetDelegate;
import makebetdialogs.MakeBetDialogsManager;
import org.melvorix.domain.betting.betconstructor.interactors.CoefViewPrefsInteractor;
import org.melvorix.domain.betting.interactors.BetInteractor;
import org.melvorix.domain.betting.interactors.DeferredBetInteractor;
import org.melvorix.makebet.request.presentation.MakeBetRequestPresenter;
import org.melvorix.sportgame.impl.data.datasource.remote.SportGameRemoteDataSource;
import org.melvorix.sportgame.impl.data.repository.GameMarketsRepositoryImpl;
import org.melvorix.sportgame.impl.domain.usecase.MarketsUseCase;
import org.melvorix.ui_common.viewcomponents.recycler.baseline.GameUtilsProvider;
import trackingmappers.TrackGameInfoMapper;

public final class DaggerCouponEditEventComponent {
  private DaggerCouponEditEventComponent() {
  }

  public static CouponEditEventComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements CouponEditEventComponent.Factory {
    @Override
    public CouponEditEventComponent create(CouponEditEventDependencies dependencies, CouponEditEventModule module) {
      // A null dependencies or module argument throws NullPointerException here.
      Preconditions.checkNotNull(dependencies);
      Preconditions.checkNotNull(module);
      return new CouponEditEventComponentImpl(dependencies, module);
    }
  }

  private static final class CouponEditEventComponentImpl implements CouponEditEventComponent {
    private final CouponEditEventDependencies dependencies;

    private final CouponEditEventModule module;

    private CouponEditEventComponentImpl(CouponEditEventDependencies dependencies, CouponEditEventModule module) {
      this.dependencies = dependencies;
      this.module = module;
    }

    /**
     * Assembles a fresh chain on each call. A remote data source over the service generator feeds
     * the markets repository, which together with the profile interactor forms a MarketsUseCase;
     * that use case joins a SportGameInteractor in one EventsRepository.
     */
    private EventsRepository eventsRepository() {
      // Kept in a local so the markets repository receives it; the SportGameInteractor below takes
      // the service generator directly instead.
      SportGameRemoteDataSource remoteDataSource = new SportGameRemoteDataSource(dependencies.serviceGenerator());
      return new EventsRepository(
          new SportGameInteractor(dependencies.serviceGenerator(), dependencies.appSettingsManager()),
          new MarketsUseCase(
              dependencies.profileInteractor(),
              new GameMarketsRepositoryImpl(remoteDataSource, dependencies.appSettingsManager())));
    }

    @Override
    public void inject(CouponEditEventFragment fragment) {
      // Arguments are positional and must follow the presenter constructor's order; the module's
      // game container comes first, and the caller's router comes near the end.
      fragment.setCouponEditEventPresenterFactory(router -> new CouponEditEventPresenter(
          module.getGameContainer(),
          eventsRepository(),
          new FavoriteGamesInteractor(new FavoriteGamesRepository(
              dependencies.serviceGenerator(), dependencies.appSettingsManager(), dependencies.userManager())),
          dependencies.betHistoryInteractor(),
          dependencies.cacheTrackInteractor(),
          new CoefViewPrefsInteractor(dependencies.coefViewPrefsRepository()),
          dependencies.subscriptionManager(),
          new TrackGameInfoMapper(),
          new BetInfoMapper(),
          dependencies.coefViewPrefsRepository(),
          new UserCurrencyInteractor(dependencies.balanceInteractor()),
          dependencies.betSettingsInteractor(),
          new BetInteractor(dependencies.serviceGenerator(), dependencies.userManager()),
          new DeferredBetInteractor(),
          dependencies.balanceInteractor(),
          dependencies.blockPaymentNavigator(),
          dependencies.lottieConfigurator(),
          router,
          dependencies.errorHandler()));
      fragment.setMakeBetDialogsManager(new MakeBetDialogsManager(dependencies.feedsNavigator()));
      // A separate factory, so this presenter also gets the fragment's router and is built only
      // when asked for.
      fragment.setMakeBetRequestPresenterFactory(router ->
          new MakeBetRequestPresenter(dependencies.couponProvider(), router, dependencies.errorHandler()));
      // The delegate shares couponProvider with the request presenter and gets a new
      // GameUtilsProvider.
      fragment.setLongTapBetDelegate(new LongTapBetDelegate(dependencies.couponProvider(),
          dependencies.longTapBetUtilProvider(), dependencies.navBarRouter(), new GameUtilsProvider()));
      fragment.setIconsHelper(dependencies.iconsHelper());
      fragment.setBetHistoryHelper(new BetHistoryHelper());
    }
  }
}
