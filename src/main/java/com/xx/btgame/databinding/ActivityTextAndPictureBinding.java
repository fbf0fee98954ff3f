/*
 * Binds a screen made of a title bar, a text block and an image, giving callers typed fields for
 * the three views. inflate creates the layout and hands its root to bind, which looks each child
 * up by ID and throws with the resource name of the first one absent.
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

import com.flamingo.basic_lib.widget.CommonImageView;
import com.xx.btgame.view.widget.CommonTitleBar;

public final class ActivityTextAndPictureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final CommonImageView contentImage;

  @NonNull
  public final CommonTitleBar title;

  /**
   * Only stores the references; bind is where their presence is checked.
   */
  public ActivityTextAndPictureBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull CommonImageView contentImage, @NonNull CommonTitleBar title) {
    this.rootView = rootView;
    this.content = content;
    this.contentImage = contentImage;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextAndPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextAndPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here, and attachment happens below if
    // requested, so a true flag with a null parent fails in addView.
    View root = inflater.inflate(2131427412, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextAndPictureBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves this block early with id still set to that view, so the message
    // below names it.
    missingId: {
      id = 2131230890;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = 2131230891;
      CommonImageView contentImage = rootView.findViewById(id);
      if (contentImage == null) {
        break missingId;
      }

      id = 2131230892;
      CommonTitleBar title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Runs only after all three views were found; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ActivityTextAndPictureBinding((LinearLayout) rootView, content, contentImage,
          title);
    }
    // The message carries the resource name rather than the bare integer, which makes the missing
    // view readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
