/*
 * Dagger factory that builds a ThemeViewModel from a SettingsManager, a SystemUiManager and a
 * VideoPlaybackController. The constructor stores the three providers. get() reads each provider
 * and passes the values by position to newInstance, which calls the ThemeViewModel constructor.
 * create is a static alias for the constructor.
 */
package co.valmetro.evlera.base.android.viewmodel;

import co.valmetro.evlera.base.android.manager.SettingsManager;
import co.valmetro.evlera.base.android.manager.SystemUiManager;
import co.valmetro.evlera.base.android.manager.VideoPlaybackController;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ThemeViewModelFactory implements Factory<ThemeViewModel> {
  public final Provider<SettingsManager> jobProvider;

  public final Provider<SystemUiManager> userProvider;

  public final Provider<VideoPlaybackController> themeProvider;

  public ThemeViewModelFactory(final Provider<SettingsManager> jobProvider,
      final Provider<SystemUiManager> userProvider,
      final Provider<VideoPlaybackController> themeProvider) {
    this.jobProvider = jobProvider;
    this.userProvider = userProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public ThemeViewModel get() {
    // Each call asks every provider again and returns a new ThemeViewModel. The argument order
    // must match newInstance and the ThemeViewModel constructor.
    return newInstance(jobProvider.get(), userProvider.get(), themeProvider.get());
  }

  public static ThemeViewModelFactory create(final Provider<SettingsManager> jobProvider,
      final Provider<SystemUiManager> userProvider,
      final Provider<VideoPlaybackController> themeProvider) {
    return new ThemeViewModelFactory(jobProvider, userProvider, themeProvider);
  }

  public static ThemeViewModel newInstance(final SettingsManager job, final SystemUiManager user,
      final VideoPlaybackController theme) {
    return new ThemeViewModel(job, user, theme);
  }
}
