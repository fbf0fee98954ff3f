package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.R;

/**
 * Binding for R.layout.fragment_download_manager. The field recyclerview is spelled in lower case,
 * the same as its ID R.id.recyclerview, unlike recyclerView in the other bindings.
 */
public final class FragmentDownloadManagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout downloadHeadLayout;

  @NonNull
  public final TextView downloadModelBtn;

  @NonNull
  public final TextView downloadTextView;

  @NonNull
  public final RecyclerView recyclerview;

  public FragmentDownloadManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout downloadHeadLayout, @NonNull TextView downloadModelBtn,
      @NonNull TextView downloadTextView, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.downloadHeadLayout = downloadHeadLayout;
    this.downloadModelBtn = downloadModelBtn;
    this.downloadTextView = downloadTextView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is attached nowhere, and the inflater has nothing to build its
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_download_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadManagerBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      // Views are checked in this order. The first one absent is the only ID named in the
      // exception, even when several are missing.
      id = R.id.downloadHeadLayout;
      LinearLayout downloadHeadLayout = rootView.findViewById(id);
      if (downloadHeadLayout == null) {
        break missingId;
      }

      id = R.id.downloadModelBtn;
      TextView downloadModelBtn = rootView.findViewById(id);
      if (downloadModelBtn == null) {
        break missingId;
      }

      id = R.id.downloadTextView;
      TextView downloadTextView = rootView.findViewById(id);
      if (downloadTextView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast.
      return new FragmentDownloadManagerBinding((RelativeLayout) rootView, downloadHeadLayout,
          downloadModelBtn, downloadTextView, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
