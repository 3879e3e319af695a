/*
 * Builds the support call's objects from a SipDependencies: create checks the dependencies and
 * wraps them in a component that makes a SipPresenter on demand. The activity gets a lazy
 * presenter. The service gets the presenter last made, held in current, so it must be injected
 * after an activity has read its presenter; until then it gets null.
 */
package com.garretia.sip.di;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import com.garretia.sip.presentation.SipCallActivity;
import com.garretia.sip.presentation.SipPresenter;
import com.garretia.sip.services.SipCallService;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerSipComponent {
  /** Incoming calls are not taken; the intent only names the app to the SIP stack. */
  private static final String ACTION_INCOMING_CALL = "com.garretia.sip.INCOMING_CALL";

  private DaggerSipComponent() {
  }

  public static SipComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements SipComponent.Factory {
    @Override
    public SipComponent create(SipDependencies dependencies) {
      Preconditions.checkNotNull(dependencies);
      return new SipComponentImpl(dependencies);
    }
  }

  private static final class SipComponentImpl implements SipComponent {
    private final SipDependencies dependencies;
    private SipPresenter current;

    private SipComponentImpl(SipDependencies dependencies) {
      this.dependencies = dependencies;
    }

    /**
     * Reads every dependency afresh and fails fast on a null. It records the new presenter in
     * current before returning it.
     */
    private SipPresenter newPresenter() {
      Context context = Preconditions.checkNotNullFromComponent(dependencies.context());
      Intent incoming = new Intent(ACTION_INCOMING_CALL).setPackage(context.getPackageName());
      current = new SipPresenter(
          Preconditions.checkNotNullFromComponent(dependencies.sipPassword()),
          Preconditions.checkNotNullFromComponent(dependencies.sipInteractor()),
          Preconditions.checkNotNullFromComponent(dependencies.sipTimeInteractor()),
          Preconditions.checkNotNullFromComponent(dependencies.sipManager()),
          PendingIntent.getBroadcast(context, 0, incoming, PendingIntent.FLAG_IMMUTABLE));
      return current;
    }

    @Override
    public void inject(SipCallActivity activity) {
      // DoubleCheck.lazy runs newPresenter at most once per Lazy, on the first get. Each injected
      // activity gets a new Lazy and so its own presenter.
      activity.presenterLazy = DoubleCheck.lazy(this::newPresenter);
    }

    @Override
    public void inject(SipCallService service) {
      service.sipPresenter = current;
    }
  }
}
