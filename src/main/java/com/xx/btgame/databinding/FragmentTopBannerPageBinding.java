/*
 * Binds the views of a banner page layout with a ConstraintLayout root: a flow layout, a
 * replacement image, two content rows and a scrolling text view. inflate creates the layout and
 * delegates to bind. bind looks up each child by id and builds the binding only when all five are
 * present; otherwise it throws, naming the first absent id.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.FlowLayout;
import com.flamingo.basic_lib.widget.ScrollTextView;
import com.xx.btgame.R;

public final class FragmentTopBannerPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final ImageView ivReplace;

  @NonNull
  public final LinearLayout llContent1;

  @NonNull
  public final LinearLayout llContent2;

  @NonNull
  public final ScrollTextView scrollTv;

  public FragmentTopBannerPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlowLayout flowLayout, @NonNull ImageView ivReplace,
      @NonNull LinearLayout llContent1, @NonNull LinearLayout llContent2,
      @NonNull ScrollTextView scrollTv) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.ivReplace = ivReplace;
    this.llContent1 = llContent1;
    this.llContent2 = llContent2;
    this.scrollTv = scrollTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopBannerPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent, so the new root is neither given parent
    // layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopBannerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the page's own root for bind. Attaching
    // happens manually, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_top_banner_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast only at construction, so all five child lookups run first. A missing child is
   * reported before a wrong root type would surface.
   */
  @NonNull
  public static FragmentTopBannerPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported. flow_layout is checked first, so if it and
    // scroll_tv are both absent, only flow_layout appears in the message.
    missingId: {
      id = R.id.flow_layout;
      FlowLayout flowLayout = rootView.findViewById(id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.iv_replace;
      ImageView ivReplace = rootView.findViewById(id);
      if (ivReplace == null) {
        break missingId;
      }

      id = R.id.ll_content1;
      LinearLayout llContent1 = rootView.findViewById(id);
      if (llContent1 == null) {
        break missingId;
      }

      id = R.id.ll_content2;
      LinearLayout llContent2 = rootView.findViewById(id);
      if (llContent2 == null) {
        break missingId;
      }

      id = R.id.scroll_tv;
      ScrollTextView scrollTv = rootView.findViewById(id);
      if (scrollTv == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null. The ConstraintLayout cast throws
      // ClassCastException for any other root type.
      return new FragmentTopBannerPageBinding((ConstraintLayout) rootView, flowLayout, ivReplace,
          llContent1, llContent2, scrollTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
