/*
 * Application base that owns the app-wide Hilt component and injects the App subclass before
 * Application.onCreate runs. The component is created through a supplier and kept by the
 * ApplicationComponentManager. applicationInjector casts it to AppInjectEntryPoint and injects
 * this object once.
 */
package app.di;

import android.app.Application;

import com.belbezo.guest.android.App;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltApplicationBase extends Application implements GeneratedComponentManagerHolder {
  /**
   * The supplier builds the component with this application as its context module.
   * ApplicationComponentManager calls it on the first generatedComponent request and returns the
   * same instance afterwards.
   */
  private final ApplicationComponentManager componentManagerHolder = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerAppComponent.builder().applicationContextModule(new ApplicationContextModule(HiltApplicationBase.this))
          .build();
    }
  });

  /**
   * The injected flag makes repeat calls return early, so the fields are written only once even if
   * this is called again.
   */
  protected void applicationInjector() {
    if (injected) {
        return;
    }
    // This cast is safe as long as the subclass is using Hilt and thus was code generated with the correct type.
    injected = true;
    ((AppInjectEntryPoint) generatedComponent()).injectApp(UnsafeCasts.<App>unsafeCast(this));
  }

  private boolean injected = false;

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManagerHolder;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection comes before super.onCreate so the App fields are already set when
    // Application.onCreate runs.
    applicationInjector();
    super.onCreate();
  }
}
