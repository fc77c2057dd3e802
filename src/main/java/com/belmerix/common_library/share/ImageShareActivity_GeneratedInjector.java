package com.belmerix.common_library.share;

import dagger.hilt.internal.GeneratedEntryPoint;

/** Implemented by the activity component: injects an ImageShareActivity. */
@GeneratedEntryPoint
public interface ImageShareActivity_GeneratedInjector {
  void injectImageShareActivity(ImageShareActivity imageShareActivity);
}
