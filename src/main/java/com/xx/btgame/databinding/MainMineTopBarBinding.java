/*
 * Builds a top bar from a fixed layout: inflate creates the view tree, and bind resolves eight
 * children by id. Five of them are kept as fields next to the root, but the others must still
 * exist in the layout or bind throws. inflate always goes through bind, so a binding from either
 * path has been checked the same way.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.CommonImageView;
import com.xx.btgame.R;

public final class MainMineTopBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonImageView avatarImage;

  @NonNull
  public final FrameLayout badgeLayout;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final FrameLayout settingsLayout;

  /**
   * Parameter order mirrors the lookup order in bind, so changing one requires changing the other.
   */
  public MainMineTopBarBinding(@NonNull LinearLayout rootView,
      @NonNull CommonImageView avatarImage, @NonNull ImageView avatarBorder,
      @NonNull FrameLayout badgeLayout, @NonNull ImageView badgeIcon, @NonNull TextView nameText,
      @NonNull ImageView nameLeftIcon, @NonNull FrameLayout settingsLayout,
      @NonNull ImageView settingsIcon) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.badgeLayout = badgeLayout;
    this.badgeIcon = badgeIcon;
    this.nameText = nameText;
    this.settingsLayout = settingsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMineTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false lets the parent supply layout params
    // while leaving attachment to the step below.
    View root = inflater.inflate(R.layout.main_mine_top_bar, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing bind still throws, but the root has
    // already been added to the parent by then.
    return bind(root);
  }

  @NonNull
  public static MainMineTopBarBinding bind(@NonNull View rootView) {
    // Example of the error path: if the name text is absent, id holds the fifth lookup's value and
    // the exception names that view; the three later lookups are skipped.
    int id;
    missingId: {
      id = 2131231654;
      CommonImageView avatarImage = (CommonImageView) rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131231655;
      ImageView avatarBorder = (ImageView) rootView.findViewById(id);
      if (avatarBorder == null) {
        break missingId;
      }

      id = 2131231656;
      FrameLayout badgeLayout = (FrameLayout) rootView.findViewById(id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = 2131231657;
      ImageView badgeIcon = (ImageView) rootView.findViewById(id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = 2131231658;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131231659;
      ImageView nameLeftIcon = (ImageView) rootView.findViewById(id);
      if (nameLeftIcon == null) {
        break missingId;
      }

      id = 2131231660;
      FrameLayout settingsLayout = (FrameLayout) rootView.findViewById(id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = 2131231661;
      ImageView settingsIcon = (ImageView) rootView.findViewById(id);
      if (settingsIcon == null) {
        break missingId;
      }

      return new MainMineTopBarBinding((LinearLayout) rootView, avatarImage, avatarBorder,
          badgeLayout, badgeIcon, nameText, nameLeftIcon, settingsLayout, settingsIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
