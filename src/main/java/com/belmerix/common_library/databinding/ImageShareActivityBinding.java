/*
 * Holds direct references to the views of the image-share screen layout, so callers reach them
 * without repeated lookups. A binding comes either from inflate, which builds
 * R.layout.image_share_activity and then calls bind, or from bind on a root that is already
 * inflated. bind looks up each required view by id and throws an exception naming the first one it
 * cannot find. A binding therefore exists only when all five child views are present.
 */
package com.belmerix.common_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.belmerix.common_library.R;
import com.belmerix.utilities.ads.view.HubAdView;

public final class ImageShareActivityBinding implements ViewBinding {
  @NonNull
  public final HubAdView adView;

  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final ConstraintLayout shareContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * rootView is kept private and exposed only through getRoot, which returns the ConstraintLayout
   * the layout was built on.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private ImageShareActivityBinding(@NonNull ConstraintLayout rootView, @NonNull HubAdView adView,
      @NonNull AppBarLayout appbarlayout, @NonNull FrameLayout layoutAd,
      @NonNull ConstraintLayout shareContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.appbarlayout = appbarlayout;
    this.layoutAd = layoutAd;
    this.shareContainer = shareContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageShareActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the new view is not attached; the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageShareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the new root; attaching is done by
    // hand below, because LayoutInflater.inflate returns the parent rather than the new root when
    // it attaches.
    View root = inflater.inflate(R.layout.image_share_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageShareActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup, so when a lookup returns null and the block is left, id
      // still names the view that was missing.
      id = R.id.ad_view;
      HubAdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.appbarlayout;
      AppBarLayout appbarlayout = rootView.findViewById(id);
      if (appbarlayout == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.share_container;
      ConstraintLayout shareContainer = rootView.findViewById(id);
      if (shareContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top view is not a ConstraintLayout
      // makes this throw ClassCastException.
      return new ImageShareActivityBinding((ConstraintLayout) rootView, adView, appbarlayout,
          layoutAd, shareContainer, toolbar);
    }
    // This is reached only through a break; the numeric id is turned into its resource name so the
    // message names the missing view, and the throw keeps a half-filled binding from reaching the
    // caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
