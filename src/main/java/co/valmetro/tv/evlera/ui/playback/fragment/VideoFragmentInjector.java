/*
 * Hilt entry point, installed in the fragment component, through which injectIfNeeded performs
 * member injection on a WTvVideoFragment.
 */
package co.valmetro.tv.evlera.ui.playback.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = WTvVideoFragment.class
)
@GeneratedEntryPoint
public interface VideoFragmentInjector {
  void inject(WTvVideoFragment wTvVideoFragment);
}
