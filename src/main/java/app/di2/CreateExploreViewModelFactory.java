/*
 * Produces an ExploreViewModelFactory from a single SearchApi through
 * ViewModelFactory.createExploreViewModel.
 */
package app.di2;

import app.explore.di.ExploreViewModelFactory;
import app.search.SearchApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CreateExploreViewModelFactory implements Factory<ExploreViewModelFactory> {
  public static ExploreViewModelFactory create(ViewModelFactory instance, SearchApi tripRepository) {
    // The SearchApi is passed under the name tripRepository. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createExploreViewModel(tripRepository));
  }
}
