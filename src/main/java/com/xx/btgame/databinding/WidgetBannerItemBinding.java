/*
 * Gives typed access to a banner page's RelativeLayout root and its BannerImageView. Both inflate
 * forms end in bind, which finds the image by banner_image. When the image is absent, bind throws
 * a NullPointerException naming that id.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.R;

import app.basic.widget.BannerImageView;

/** Binds R.layout.widget_banner_item: one page of a looping banner, its image. */
public final class WidgetBannerItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BannerImageView bannerImage;

  public WidgetBannerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull BannerImageView bannerImage) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a parent and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBannerItemBinding bind(@NonNull View rootView) {
    // With only one child to find there is no labelled block; the missing case throws at once.
    int id = R.id.banner_image;
    BannerImageView bannerImage = rootView.findViewById(id);
    if (bannerImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a RelativeLayout fails this cast with ClassCastException.
    return new WidgetBannerItemBinding((RelativeLayout) rootView, bannerImage);
  }
}
