/*
 * Creates the info screen's component from InfoDependencies and injects InfoFragment with a
 * factory that turns a router into an InfoPresenter. The dependencies are read each time that
 * factory runs, not when inject is called.
 */
package di;

import com.garretia.feature.info.info.presentation.InfoFragment;
import com.garretia.feature.info.info.presentation.InfoPresenter;
import dagger.internal.Preconditions;
import itemmappers.BaseEnumTypeItemMapper;

public final class DaggerInfoComponent {
  private DaggerInfoComponent() {
  }

  public static InfoComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements InfoComponent.Factory {
    @Override
    public InfoComponent create(InfoDependencies dependencies) {
      // A null argument throws NullPointerException here, before the component is made.
      Preconditions.checkNotNull(dependencies);
      return new InfoComponentImpl(dependencies);
    }
  }

  private static final class InfoComponentImpl implements InfoComponent {
    private final InfoDependencies dependencies;

    private InfoComponentImpl(InfoDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public void inject(InfoFragment fragment) {
      // Each call builds a new presenter and a new BaseEnumTypeItemMapper; a null from any
      // dependency method throws NullPointerException from that call, not from inject.
      fragment.infoPresenterFactory = router -> new InfoPresenter(
          Preconditions.checkNotNullFromComponent(dependencies.infoTypeModelsProvider()),
          Preconditions.checkNotNullFromComponent(dependencies.infoInteractor()),
          Preconditions.checkNotNullFromComponent(dependencies.pdfRuleInteractor()),
          Preconditions.checkNotNullFromComponent(dependencies.infoAnalytics()),
          Preconditions.checkNotNullFromComponent(dependencies.appScreensProvider()),
          new BaseEnumTypeItemMapper(),
          Preconditions.checkNotNullFromComponent(dependencies.hiddenBettingInteractor()),
          router,
          Preconditions.checkNotNullFromComponent(dependencies.errorHandler()));
    }
  }
}
