/*
 * Wraps the fragment_download_manager layout: a RelativeLayout root with a LinearLayout, two
 * TextViews and a RecyclerView. Field names differ from the layout ids, and bind is the one place
 * that maps each id to its field. Either inflate overload creates the tree and delegates to bind.
 * bind returns a complete binding or throws a NullPointerException naming the first id it failed
 * to find.
 */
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
 * Binding for R.layout.fragment_download_manager. The fields are named as DownloadManagerFragment
 * reads them; the ids keep the layout's names (the list's is R.id.recyclerview, in lower case).
 */
public final class FragmentDownloadManagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Filled from R.id.downloadHeadLayout.
   */
  @NonNull
  public final LinearLayout downloadManSubTitleBar;

  /**
   * Filled from R.id.downloadModelBtn.
   */
  @NonNull
  public final TextView downloadManagerStartOrStopAll;

  /**
   * Filled from R.id.downloadTextView.
   */
  @NonNull
  public final TextView downloadManagerProcessing;

  /**
   * Filled from R.id.recyclerview.
   */
  @NonNull
  public final RecyclerView downloadRecyclerView;

  public FragmentDownloadManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout downloadManSubTitleBar, @NonNull TextView downloadManagerStartOrStopAll,
      @NonNull TextView downloadManagerProcessing, @NonNull RecyclerView downloadRecyclerView) {
    this.rootView = rootView;
    this.downloadManSubTitleBar = downloadManSubTitleBar;
    this.downloadManagerStartOrStopAll = downloadManagerStartOrStopAll;
    this.downloadManagerProcessing = downloadManagerProcessing;
    this.downloadRecyclerView = downloadRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, so the root's
    // own layout_ attributes are not turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached guarantees that bind receives the layout root, because an attached
    // inflate would return the parent instead.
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
      // Lookups run in the order head layout, mode button, text, list. The first one missing stops
      // the chain and is the one named in the error.
      id = R.id.downloadHeadLayout;
      LinearLayout downloadManSubTitleBar = rootView.findViewById(id);
      if (downloadManSubTitleBar == null) {
        break missingId;
      }

      id = R.id.downloadModelBtn;
      // findViewById is generic, so assigning to TextView inserts a cast. A view of another type
      // at this id throws ClassCastException, not the NullPointerException below.
      TextView downloadManagerStartOrStopAll = rootView.findViewById(id);
      if (downloadManagerStartOrStopAll == null) {
        break missingId;
      }

      id = R.id.downloadTextView;
      TextView downloadManagerProcessing = rootView.findViewById(id);
      if (downloadManagerProcessing == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView downloadRecyclerView = rootView.findViewById(id);
      if (downloadRecyclerView == null) {
        break missingId;
      }

      // The four views are passed in the constructor's parameter order. Both TextViews share a
      // type, so swapping them would compile but bind the wrong views.
      return new FragmentDownloadManagerBinding((RelativeLayout) rootView, downloadManSubTitleBar,
          downloadManagerStartOrStopAll, downloadManagerProcessing, downloadRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
