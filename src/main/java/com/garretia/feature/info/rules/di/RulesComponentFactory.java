/*
 * The factory only null-checks the dependencies and keeps nothing of them. inject gives the
 * activity a photo observer factory that builds one from a registry, plus a lazily made
 * LottieConfigurator.
 */
package com.garretia.feature.info.rules.di;

import com.garretia.feature.info.rules.presentation.RulesWebActivity;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import org.melvorix.ui_common.PhotoResultLifecycleObserver;
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator;

/** The rules web page's component, {@link RulesWebComponent}, as Dagger would generate it. */
public final class RulesComponentFactory {
  private RulesComponentFactory() {
  }

  public static RulesWebComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements RulesWebComponent.Factory {
    @Override
    public RulesWebComponent create(RulesWebDependencies dependencies) {
      Preconditions.checkNotNull(dependencies);
      return new RulesWebComponentImpl();
    }
  }

  private static final class RulesWebComponentImpl implements RulesWebComponent {
    @Override
    public void inject(RulesWebActivity activity) {
      activity.photoResultFactory = PhotoResultLifecycleObserver::new;
      // DoubleCheck.lazy creates the configurator on the first get and returns that same instance
      // afterwards.
      activity.lottieConfigurator = DoubleCheck.lazy(LottieConfigurator::new);
    }
  }
}
