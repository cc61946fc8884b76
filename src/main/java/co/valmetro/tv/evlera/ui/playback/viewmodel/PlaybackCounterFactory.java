/*
 * Stateless Dagger factory that constructs a PlaybackCounter, with one factory instance shared
 * through InstanceHolder.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlaybackCounterFactory implements Factory<PlaybackCounter> {
  @Override
  public PlaybackCounter get() {
    return newInstance();
  }

  public static PlaybackCounterFactory create() {
    return InstanceHolder.instance();
  }

  public static PlaybackCounter newInstance() {
    // Nothing is cached, so each call returns a separate counter whose flow starts at 0.
    return new PlaybackCounter();
  }

  public static final class InstanceHolder {
    public static final PlaybackCounterFactory INSTANCE = new PlaybackCounterFactory();

    public static PlaybackCounterFactory instance() {
      return INSTANCE;
    }
  }
}
