/*
 * Entry point that Hilt installs into the fragment component; Hilt_ImageCropFragment casts its
 * component to this type and calls inject once per fragment instance.
 */
package co.valmetro.evlera.ui.crop.image;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = ImageCropFragment.class)
@GeneratedEntryPoint
public interface ImageCropFragmentComponent {
  void inject(ImageCropFragment imageCropFragment);
}
