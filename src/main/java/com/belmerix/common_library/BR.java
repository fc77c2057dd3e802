package com.belmerix.common_library;

/**
 * Ids must stay unique. _all is 0, the named variables take 1 to 16 in alphabetical order, and
 * names added later follow from 17.
 */
public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int controlsAdapter = 2;

  public static final int controlsLayoutManager = 3;

  public static final int image = 4;

  public static final int listItemCallbacks = 5;

  public static final int listItemClickCallback = 6;

  public static final int listItemData = 7;

  public static final int listItemPosition = 8;

  public static final int optionsAdapter = 9;

  public static final int photosAdapter = 10;

  public static final int previewUri = 11;

  public static final int subtitleText = 12;

  public static final int textSettingsAdapter = 13;

  public static final int textSettingsLayoutManager = 14;

  public static final int titleText = 15;

  public static final int viewModel = 16;

  public static final int builder = 17;

  public static final int onClickListener = 18;
}
