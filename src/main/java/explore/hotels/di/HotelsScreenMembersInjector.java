package explore.hotels.di;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.explore.hotels.HotelsSpendMilesFragment;

import dagger.MembersInjector;

/**
 * Only the alerts field is set here; this fragment takes its view model from the activity.
 */
public abstract class HotelsScreenMembersInjector implements MembersInjector<HotelsSpendMilesFragment> {
  public static void injectExploreViewModelFactory(HotelsSpendMilesFragment instance,
      DialogHelper alerts) {
    instance.alerts = alerts;
  }
}
