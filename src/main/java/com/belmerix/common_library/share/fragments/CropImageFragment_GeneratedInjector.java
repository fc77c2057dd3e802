package com.belmerix.common_library.share.fragments;

import dagger.hilt.internal.GeneratedEntryPoint;

/** Implemented by the fragment component: injects a CropImageFragment. */
@GeneratedEntryPoint
public interface CropImageFragment_GeneratedInjector {
  void injectCropImageFragment(CropImageFragment cropImageFragment);
}
