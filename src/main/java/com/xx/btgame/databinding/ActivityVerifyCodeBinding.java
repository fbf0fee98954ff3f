/*
 * Binds a verification screen made of a title bar, two lines of description text and a code input
 * view. inflate creates the layout and passes its root to bind, which looks each child up by ID in
 * order. The first lookup that returns null ends the search, and the method throws
 * NullPointerException naming that view's resource.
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

import com.xx.btgame.view.widget.CommonTitleBar;
import com.xx.btgame.view.widget.GameInputView;

/**
 * Every field is final and set once, so a binding always refers to the same views it was built
 * from.
 */
public final class ActivityVerifyCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView description1;

  @NonNull
  public final TextView description2;

  @NonNull
  public final CommonTitleBar title;

  @NonNull
  public final GameInputView verifyCodeInput;

  public ActivityVerifyCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description1, @NonNull TextView description2,
      @NonNull CommonTitleBar title, @NonNull GameInputView verifyCodeInput) {
    this.rootView = rootView;
    this.description1 = description1;
    this.description2 = description2;
    this.title = title;
    this.verifyCodeInput = verifyCodeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; attachment is a separate step
    // below, which needs parent to be non-null.
    View root = inflater.inflate(2131427414, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyCodeBinding bind(@NonNull View rootView) {
    int id;
    // All four lookups sit inside this labeled block so that one shared exit reports whichever ID
    // failed.
    missingId: {
      id = 2131232228;
      TextView description1 = rootView.findViewById(id);
      if (description1 == null) {
        break missingId;
      }

      id = 2131232229;
      TextView description2 = rootView.findViewById(id);
      if (description2 == null) {
        break missingId;
      }

      id = 2131232230;
      CommonTitleBar title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = 2131232231;
      // The code input is a custom view type, so the layout must declare this ID on that exact
      // class or the assignment from findViewById fails with ClassCastException.
      GameInputView verifyCodeInput = rootView.findViewById(id);
      if (verifyCodeInput == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ActivityVerifyCodeBinding((LinearLayout) rootView, description1, description2,
          title, verifyCodeInput);
    }
    // id is still the value set just before the failed lookup, so the name matches the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
