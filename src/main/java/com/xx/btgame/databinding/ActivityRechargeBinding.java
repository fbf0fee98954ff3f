/*
 * Binds the views of the recharge layout, including a list, a scroll container, seven text views,
 * an amount input and two bottom text views, to typed final fields. The inflate overloads inflate
 * the layout and hand its root to bind. bind resolves each child by id in a fixed order and throws
 * an exception naming the first id it cannot find. The root itself is not looked up: it is cast to
 * LinearLayout and stored twice, as rootView and as rootContainer.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.view.widget.CommonTitleBar;
import com.xx.btgame.view.widget.EditTextWithClear;

/**
 * All fields are final and set only by the constructor, so the binding always reflects the one
 * view tree passed to bind.
 */
public final class ActivityRechargeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView typeList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView amountText1;

  @NonNull
  public final TextView amountText2;

  @NonNull
  public final TextView amountText3;

  @NonNull
  public final TextView amountText4;

  @NonNull
  public final TextView amountText5;

  @NonNull
  public final TextView amountText6;

  @NonNull
  public final TextView amountText7;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final EditTextWithClear amountInput;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView noticeText;

  /**
   * The first and thirteenth arguments both receive the same root object when the binding comes
   * from bind.
   */
  public ActivityRechargeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView typeList,
      @NonNull NestedScrollView scrollView, @NonNull TextView amountText1,
      @NonNull TextView amountText2, @NonNull TextView amountText3, @NonNull TextView amountText4,
      @NonNull TextView amountText5, @NonNull TextView amountText6, @NonNull TextView amountText7,
      @NonNull CommonTitleBar titleBar, @NonNull EditTextWithClear amountInput,
      @NonNull LinearLayout rootContainer, @NonNull TextView confirmText,
      @NonNull TextView noticeText) {
    this.rootView = rootView;
    this.typeList = typeList;
    this.scrollView = scrollView;
    this.amountText1 = amountText1;
    this.amountText2 = amountText2;
    this.amountText3 = amountText3;
    this.amountText4 = amountText4;
    this.amountText5 = amountText5;
    this.amountText6 = amountText6;
    this.amountText7 = amountText7;
    this.titleBar = titleBar;
    this.amountInput = amountInput;
    this.rootContainer = rootContainer;
    this.confirmText = confirmText;
    this.noticeText = noticeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root stored at construction, the same object as rootContainer when built through
    // bind.
    return rootView;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's top view, so bind searches the right
    // tree even when a parent is given.
    View root = inflater.inflate(2131427403, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out with id set to that view's id; normal completion of the block
    // always ends in the return below.
    missingId: {
      // The order of these lookups decides which id is reported when more than one view is absent.
      id = 2131230872;
      RecyclerView typeList = (RecyclerView) rootView.findViewById(id);
      if (typeList == null) {
        break missingId;
      }

      id = 2131230873;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131230874;
      TextView amountText1 = (TextView) rootView.findViewById(id);
      if (amountText1 == null) {
        break missingId;
      }

      id = 2131230875;
      TextView amountText2 = (TextView) rootView.findViewById(id);
      if (amountText2 == null) {
        break missingId;
      }

      id = 2131230876;
      TextView amountText3 = (TextView) rootView.findViewById(id);
      if (amountText3 == null) {
        break missingId;
      }

      id = 2131230877;
      TextView amountText4 = (TextView) rootView.findViewById(id);
      if (amountText4 == null) {
        break missingId;
      }

      id = 2131230878;
      TextView amountText5 = (TextView) rootView.findViewById(id);
      if (amountText5 == null) {
        break missingId;
      }

      id = 2131230879;
      TextView amountText6 = (TextView) rootView.findViewById(id);
      if (amountText6 == null) {
        break missingId;
      }

      id = 2131230880;
      TextView amountText7 = (TextView) rootView.findViewById(id);
      if (amountText7 == null) {
        break missingId;
      }

      id = 2131230881;
      CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Each assignment replaces the previous id, so after a break id holds exactly the lookup
      // that returned null.
      id = 2131231189;
      EditTextWithClear amountInput = (EditTextWithClear) rootView.findViewById(id);
      if (amountInput == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so this step cannot break out; it throws a
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = 2131232183;
      TextView confirmText = (TextView) rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = 2131232184;
      TextView noticeText = (TextView) rootView.findViewById(id);
      if (noticeText == null) {
        break missingId;
      }

      // rootContainer is passed as both rootView and rootContainer, so the two fields refer to the
      // same view.
      return new ActivityRechargeBinding(rootContainer, typeList, scrollView, amountText1,
          amountText2, amountText3, amountText4, amountText5, amountText6, amountText7, titleBar,
          amountInput, rootContainer, confirmText, noticeText);
    }
    // Converts the failing id to its resource name so the exception message points at the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
