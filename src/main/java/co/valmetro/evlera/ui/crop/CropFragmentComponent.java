package co.valmetro.evlera.ui.crop;

import app.annotation.InstallIn;

import dagger.hilt.android.components.FragmentComponent;

@sw.GeneratedEntryPoint
@InstallIn(
    value = FragmentComponent.class
)
@qw.OriginatingElement(
    topLevelClass = CropFragment.class
)
public interface CropFragmentComponent {
  /**
   * Called at most once per fragment, from injectIfNeeded, which casts the component to this
   * interface.
   */
  void inject(CropFragment fragment);
}
