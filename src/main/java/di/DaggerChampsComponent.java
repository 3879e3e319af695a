/*
 * Builds the champs feed screen's component from the feed dependencies and the screen type, and on
 * inject gives the fragment a view model factory. The factory reads every dependency only when a
 * view model is requested, so a null from one of them surfaces at that moment rather than at
 * inject. The screen type reaches the view model as a single flag: whether it equals LIVE_GROUP.
 */
package di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import dagger.internal.Preconditions;
import dependencies.FeedDependencies;
import java.util.List;
import models.DelegateItem;
import org.melvorix.feed.domain.linelive.models.GamesType;
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType;
import org.melvorix.feed.linelive.presentation.splitlinelive.champs.ChampsFeedFragment;
import org.melvorix.feed.linelive.presentation.splitlinelive.champs.ChampsViewModel;
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator;

public final class DaggerChampsComponent {
  private DaggerChampsComponent() {
  }

  public static ChampsComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements ChampsComponent.Factory {
    @Override
    public ChampsComponent create(FeedDependencies dependencies, LineLiveScreenType screenType,
        GamesType gamesType, int headerPlaceholder) {
      // Each check throws NullPointerException on a null argument, so a bad call fails before any
      // component exists.
      Preconditions.checkNotNull(dependencies);
      Preconditions.checkNotNull(screenType);
      Preconditions.checkNotNull(gamesType);
      return new ChampsComponentImpl(dependencies, screenType);
    }
  }

  private static final class ChampsComponentImpl implements ChampsComponent {
    private final FeedDependencies dependencies;

    private final LineLiveScreenType screenType;

    private ChampsComponentImpl(FeedDependencies dependencies, LineLiveScreenType screenType) {
      this.dependencies = dependencies;
      this.screenType = screenType;
    }

    @Override
    public void inject(ChampsFeedFragment fragment) {
      // ViewModelProvider calls create when its store holds no view model of the requested class;
      // each such call builds a new ChampsViewModel with its own LottieConfigurator.
      fragment.viewModelFactory = new ViewModelProvider.Factory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
          // Precondition: the requested class is ChampsViewModel or a supertype. The erased cast
          // never fails here, so a wrong class surfaces as ClassCastException where the caller
          // uses the result.
          return (T) new ChampsViewModel(
              screenType == LineLiveScreenType.LIVE_GROUP,
              Preconditions.checkNotNullFromComponent(dependencies.feedsLineLiveInteractor()),
              Preconditions.checkNotNullFromComponent(dependencies.feedsFilterInteractor()),
              Preconditions.checkNotNullFromComponent(dependencies.champsNavigator()),
              Preconditions.checkNotNullFromComponent(dependencies.favoriteChampsRepository()),
              Preconditions.checkNotNullFromComponent(dependencies.errorHandler()),
              new LottieConfigurator());
        }
      };
    }

    @Override
    public AdapterDelegatesManager<List<DelegateItem>> delegateManager() {
      // Every call returns a new, empty manager, so two calls never share registered delegates.
      return new AdapterDelegatesManager<>();
    }
  }
}
