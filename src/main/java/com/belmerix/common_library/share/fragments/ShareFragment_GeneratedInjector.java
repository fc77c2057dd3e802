package com.belmerix.common_library.share.fragments;

import dagger.hilt.internal.GeneratedEntryPoint;

/** Implemented by the fragment component: injects a ShareFragment. */
@GeneratedEntryPoint
public interface ShareFragment_GeneratedInjector {
  void injectShareFragment(ShareFragment shareFragment);
}
