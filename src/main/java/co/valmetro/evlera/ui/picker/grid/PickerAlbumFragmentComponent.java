/*
 * Entry point in the fragment component. HiltAlbumFragment casts its component to this type and
 * calls inject once on attach to fill PickerAlbumFragment's fields.
 */
package co.valmetro.evlera.ui.picker.grid;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.InstallIn;

/**
 * Entry point for injecting into the class {@link PickerAlbumFragment}.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = PickerAlbumFragment.class)
@GeneratedEntryPoint
public interface PickerAlbumFragmentComponent {
  void inject(PickerAlbumFragment albumFragment);
}
