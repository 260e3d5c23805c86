package app.ui.base;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point that injects the members of {@link BaseActivity}.
 */
@InstallIn(ActivityComponent.class)
@OriginatingElement(
        topLevelClass = BaseActivity.class
)
@GeneratedEntryPoint
public abstract interface BaseActivityInjector {
    /**
     * HiltBaseActivity casts its generated component to this type, so it must stay installed in
     * ActivityComponent.
     */
    public abstract void inject(BaseActivity activity);
}
