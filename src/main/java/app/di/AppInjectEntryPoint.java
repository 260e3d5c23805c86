/*
 * Hilt entry point installed in the singleton component; through injectApp the application object
 * receives its field injection.
 */
package app.di;

import com.belbezo.guest.android.App;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = App.class
)
public interface AppInjectEntryPoint {
  void injectApp(App app);
}
