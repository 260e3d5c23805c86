package explore.hotels.di;

import app.explore.di.ExploreViewModelFactory;

import com.belbezo.guest.android.ui.explore.hotels.HotelsSpendMilesFragment;

import dagger.MembersInjector;

/**
 * Only the view model factory is set here; this fragment receives no alerts field.
 */
public abstract class HotelsScreenMembersInjector implements MembersInjector<HotelsSpendMilesFragment> {
  public static void injectExploreViewModelFactory(HotelsSpendMilesFragment instance,
      ExploreViewModelFactory exploreViewModelFactory) {
    instance.exploreViewModelFactory = exploreViewModelFactory;
  }
}
