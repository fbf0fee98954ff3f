/*
 * Builds a typed holder for one screen's views. inflate creates the view tree from a fixed layout
 * resource, bind finds each required child by id in a set order, and the constructor stores them
 * in public final fields. The first lookup that returns null ends the labeled block early and
 * becomes a NullPointerException naming that id, so no binding is built from a partial tree.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sdk.R;
import com.xx.btgame.view.widget.CommonTitleBar;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView aboutUsVersion;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView userUin;

  public ActivityAboutUsBinding(@NonNull LinearLayout rootView, @NonNull CommonTitleBar titleBar,
      @NonNull TextView aboutUsVersion, @NonNull TextView appNameText, @NonNull LinearLayout rootLayout,
      @NonNull TextView contentText, @NonNull TextView userUin) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.aboutUsVersion = aboutUsVersion;
    this.appNameText = appNameText;
    this.contentText = contentText;
    this.userUin = userUin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root, since with true the inflater would
    // hand back the parent, so bind sees this layout's own root. Attaching happens by hand below,
    // and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(2131427372, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      id = 2131230753;
      CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131230754;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appNameText = (TextView) rootView.findViewById(id);
      if (appNameText == null) {
        break missingId;
      }

      // There is no lookup here: the root itself is cast, so a root that is not a LinearLayout
      // throws ClassCastException. That root is then passed for two constructor arguments.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = 2131231855;
      TextView contentText = (TextView) rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = 2131232227;
      TextView footerText = (TextView) rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      return new ActivityAboutUsBinding(rootLayout, titleBar, titleText, appNameText, rootLayout,
          contentText, footerText);
    }
    // getResourceName turns the value left in id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
