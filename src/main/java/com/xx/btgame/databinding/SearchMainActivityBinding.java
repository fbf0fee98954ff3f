/*
 * Wraps the search_main_activity layout, a FrameLayout holding three RecyclerViews (result,
 * history and suggest lists) and a SearchTopView. inflate builds the tree and forwards it to bind.
 * bind looks the children up by ID and constructs the binding, throwing a NullPointerException
 * that names the first ID it cannot find. The three lists are separate fields, so code switching
 * between result, history and suggestions works on distinct views.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.R;
import com.xx.btgame.module.search.view.widget.SearchTopView;

public final class SearchMainActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final RecyclerView suggestList;

  @NonNull
  public final SearchTopView topView;

  /**
   * root is received in addition to rootView. bind passes the same object for both.
   */
  public SearchMainActivityBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView resultList, @NonNull RecyclerView historyList,
      @NonNull FrameLayout root, @NonNull RecyclerView suggestList,
      @NonNull SearchTopView topView) {
    this.rootView = rootView;
    this.resultList = resultList;
    this.historyList = historyList;
    this.suggestList = suggestList;
    this.topView = topView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding afterwards keeps the parent's layout params
    // on the root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.search_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMainActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.result_list;
      RecyclerView resultList = (RecyclerView) rootView.findViewById(id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = (RecyclerView) rootView.findViewById(id);
      if (historyList == null) {
        break missingId;
      }

      // The root cast happens between the history and suggest lookups. A root that is not a
      // FrameLayout throws ClassCastException here, after result_list and history_list were
      // already found.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.suggest_list;
      RecyclerView suggestList = (RecyclerView) rootView.findViewById(id);
      if (suggestList == null) {
        break missingId;
      }

      id = R.id.top_view;
      // top_view must be a SearchTopView. A view of any other class with this ID fails the cast
      // instead of reaching the null check.
      SearchTopView topView = (SearchTopView) rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      return new SearchMainActivityBinding((FrameLayout) rootView, resultList, historyList, root,
          suggestList, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
