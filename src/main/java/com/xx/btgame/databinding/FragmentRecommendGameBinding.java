/*
 * Holds typed references to the views of the recommend-game layout. That layout is a
 * SwipeRefreshLayout root containing an app bar, a banner pager with its page tip, a search text,
 * a status bar view and a game list. Callers either call inflate, which inflates the layout and
 * hands its root to bind, or call bind directly on a root they already inflated. bind resolves
 * each view by id and either returns a fully populated binding or throws. All fields are final and
 * set once in the constructor, so a binding never switches to other views.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.xx.btgame.R;
import com.xx.btgame.module.common.view.widget.NestedScrollableHost;

public final class FragmentRecommendGameBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final NestedScrollableHost bannerHost;

  @NonNull
  public final RecyclerView gameRecyclerView;

  @NonNull
  public final AppBarLayout headerTap;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final ViewPager2 topBanner;

  /** The banner page tip, e.g. "2/5". */
  @NonNull
  public final TextView tvBannerPageTip;

  public FragmentRecommendGameBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull NestedScrollableHost bannerHost, @NonNull RecyclerView gameRecyclerView,
      @NonNull AppBarLayout headerTap, @NonNull TextView searchText,
      @NonNull View statusBarView, @NonNull ViewPager2 topBanner,
      @NonNull TextView tvBannerPageTip) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.bannerHost = bannerHost;
    this.gameRecyclerView = gameRecyclerView;
    this.headerTap = headerTap;
    this.searchText = searchText;
    this.statusBarView = statusBarView;
    this.topBanner = topBanner;
    this.tvBannerPageTip = tvBannerPageTip;
  }

  /**
   * Returns the root given to the constructor, which for this binding is also swipeRefreshLayout.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root instead
    // of parent, which is what bind must receive. The parent still supplies layout params.
    // Attaching is done by hand below, so passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recommend_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to SwipeRefreshLayout before any lookup. A root of another type therefore
   * fails with ClassCastException before a missing-view check can run.
   */
  @NonNull
  public static FragmentRecommendGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;
    int id;
    // The labeled block is left at the first lookup that returns null, with id still holding that
    // view's id. Only a complete set of seven views reaches the return inside the block.
    missingId: {
      id = R.id.banner_host;
      NestedScrollableHost bannerHost = rootView.findViewById(id);
      if (bannerHost == null) {
        break missingId;
      }

      id = R.id.game_recyclerView;
      RecyclerView gameRecyclerView = rootView.findViewById(id);
      if (gameRecyclerView == null) {
        break missingId;
      }

      id = R.id.header_Tap;
      AppBarLayout headerTap = rootView.findViewById(id);
      if (headerTap == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextView searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.top_banner;
      ViewPager2 topBanner = rootView.findViewById(id);
      if (topBanner == null) {
        break missingId;
      }

      id = R.id.tv_banner_page_tip;
      TextView tvBannerPageTip = rootView.findViewById(id);
      if (tvBannerPageTip == null) {
        break missingId;
      }

      // rootView appears twice here, filling both the root field and the swipeRefreshLayout field.
      return new FragmentRecommendGameBinding(swipeRefreshLayout, swipeRefreshLayout, bannerHost,
          gameRecyclerView, headerTap, searchText, statusBarView, topBanner, tvBannerPageTip);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. For example, a
    // missing top banner is reported by the full name of R.id.top_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
