/*
 * Entry point in the fragment component; CropFragmentBase.injectIfNeeded calls it to inject a
 * CropFragment's dependencies.
 */
package co.valmetro.evlera.ui.crop;

import dagger.hilt.InstallIn;

import dagger.hilt.android.components.FragmentComponent;

@dagger.hilt.internal.GeneratedEntryPoint
@InstallIn(
    value = FragmentComponent.class
)
@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = CropFragment.class
)
public interface CropFragmentComponent {
  void inject(CropFragment fragment);
}
