package com.belmerix.common_library.share;

/** Hilt's key for ShareViewModel: the view-model factory may create it. */
public final class ShareViewModel_HiltModules {
  private ShareViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
