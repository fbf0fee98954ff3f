/*
 * Shows a paged game list in a RecyclerView whose adapter asks for pages through an
 * OnLoadDataListener. onCreate inflates the binding, then initPresenter creates and attaches a
 * WelfarePresenter, then initView configures the title bar, adapter, layout manager and spacing.
 * Each load request stores the adapter's completion callback in loadMoreCallback and forwards the
 * page and page size to the presenter. showWelfareList turns a page of WelfareInfo into list items
 * and hands them to that stored callback. onDestroy detaches the presenter.
 */
package com.xx.btgame.module.game_list.view.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.databinding.ActivityGameList0PlayBinding;
import com.xx.btgame.module.game_list.view.adapter.SpecialGameListAdapter;
import com.xx.btgame.view.activity.BaseActivity;
import com.xx.btgame.view.widget.CommonTitleBar;

import app.base.model.GameInfoResult;
import app.base.model.WelfareInfo;
import app.base.model.host.UiHost;
import app.recycle.event.GameItemData;
import app.common.core.module.game.data.GameItemEvent;
import app.common.core.module.welfare.contract.WelfarePresenterContract;
import app.common.core.module.welfare.contract.WelfareView;
import app.common.core.module.welfare.item.BannerItem;
import app.common.core.module.welfare.item.EmptyItem;
import app.welfare.presenter.WelfarePresenter;
import app.analytics.Analytics;
import lib.util.common.DisplayUtils;
import app.base.callback.OnLoadDataCompleteCallback;
import core.list.adapter.paging.load.OnLoadDataListener;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import core.list.adapter.paging.load.empty.EmptyView;
import core.proto.model.GameInfo;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Screen listing games through the welfare presenter. The activity is its own view host and
 * receives each page through showWelfareList.
 */
public final class GameList0PlayActivity extends BaseActivity implements WelfareView {
   /**
    * Inflated in onCreate; every later access checks it and throws if onCreate has not run.
    */
   public ActivityGameList0PlayBinding binding;
   public SpecialGameListAdapter adapter;
   /**
    * Created in initPresenter, read by the load listener through getPresenter, and detached in
    * onDestroy.
    */
   public WelfarePresenterContract presenter;
   /**
    * Callback from the most recent load request. Each request overwrites it, so a page delivered
    * after a newer request goes to the newer callback. It stays null until the first request.
    */
   public OnLoadDataCompleteCallback<DetailItem> loadMoreCallback;

   /**
    * Static accessor used by the anonymous load listener; it throws
    * UninitializedPropertyAccessException rather than returning null when initPresenter has not
    * run.
    */
   public static final WelfarePresenterContract getPresenter(GameList0PlayActivity activity) {
      WelfarePresenterContract presenter = activity.presenter;
      if (presenter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("presenter");
         throw null;
      } else {
         return presenter;
      }
   }

   /**
    * Static setter used by the load listener; it replaces any earlier callback without completing
    * it.
    */
   public static final void setLoadMoreCallback(GameList0PlayActivity activity, OnLoadDataCompleteCallback callback) {
      activity.loadMoreCallback = callback;
   }

   /**
    * Builds the page in display order: an optional banner, then one game row per entry, each game
    * wrapped in GameItemData inside a GameItemEvent. Example: page 0 with banner text "x" and an
    * empty list yields BannerItem then EmptyItem. Page 2 with no banner and an empty list yields
    * an empty list, which is still passed on.
    */
   @Override
   public void showWelfareList(int page, String bannerDesc, List<WelfareInfo> welfareInfoList) {
      Intrinsics.checkNotNullParameter(bannerDesc, "bannerDesc");
      Intrinsics.checkNotNullParameter(welfareInfoList, "welfareInfoList");
      ArrayList data = new ArrayList();
      // The banner is added only for non-empty text.
      if (!TextUtils.isEmpty((CharSequence) bannerDesc)) {
         BannerItem item = new BannerItem();
         item.setText(bannerDesc);
         Unit unit = Unit.INSTANCE;
         data.add(item);
      }

      Iterator iterator = welfareInfoList.iterator();

      while (iterator.hasNext()) {
         WelfareInfo welfareInfo = (WelfareInfo) iterator.next();
         GameItemData itemData = new GameItemData();
         GameInfo game = welfareInfo.getGame();
         // An entry with a null game throws here, so no part of the page reaches the callback.
         Intrinsics.checkNotNullExpressionValue(game, "item.game");
         itemData.setGame(game);
         GameItemEvent itemEvent = new GameItemEvent();
         itemEvent.setGameItem(itemData);
         Unit unit = Unit.INSTANCE;
         data.add(itemEvent);
      }

      // first page without entries shows the empty placeholder
      if (page == 0 && welfareInfoList.isEmpty()) {
         data.add(new EmptyItem());
      }

      // If no load has been requested yet, the built items are dropped.
      OnLoadDataCompleteCallback<DetailItem> loadMoreCallback = this.loadMoreCallback;
      if (loadMoreCallback != null) {
         loadMoreCallback.onLoadSuccess(data);
      }

   }

   public void onGameInfoResult(long requestTime, GameInfoResult info, String msg) {
      Intrinsics.checkNotNullParameter(info, "info");
      Intrinsics.checkNotNullParameter(msg, "msg");
   }

   /**
    * Returns the activity itself as the UI host.
    */
   @Override
   public UiHost getViewOwner() {
      return this;
   }

   /**
    * Runs before initView, so the presenter already exists when the load listener installed there
    * asks for it; getPresenter throws while it is unset.
    */
   public final void initPresenter() {
      this.presenter = new WelfarePresenter();
      WelfarePresenterContract presenter = this.presenter;
      if (presenter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("presenter");
         throw null;
      } else {
         // attach receives this activity, which implements WelfareView.
         presenter.attach(this);
      }
   }

   /**
    * Sets up the title bar, then the adapter with its empty-state view and load listener, then the
    * RecyclerView layout, spacing and scroll flags, and finally sends analytics event 1411. Every
    * step rereads binding and adapter and throws if either is unset.
    */
   public final void initView() {
      this.setDarkStatusBar();
      ActivityGameList0PlayBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      CommonTitleBar titleBar = binding.titleBar;
      titleBar.setTitleBarBackground(titleBar.getResources().getColor(2131034196));
      titleBar.setTextColor(titleBar.getResources().getColor(17170443));
      titleBar.setImgTint(titleBar.getResources().getColor(17170443));
      titleBar.setTitle("0元首充");
      // The left image acts as back navigation.
      titleBar.setLeftImgRes(2131165650, new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            GameList0PlayActivity.this.onBackPressed();
         }
      });
      binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      // The adapter receives the nested scroll view from the binding, which is separate from the
      // RecyclerView it is attached to later.
      this.adapter = new SpecialGameListAdapter(binding.gameListNestedScrollView);
      EmptyView statusView = new EmptyView();
      binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      } else {
         RecyclerView statusRecyclerView = binding.topAppsRecyclerView;
         Intrinsics.checkNotNullExpressionValue(statusRecyclerView, "binding.topAppsRecyclerView");
         // The state view borrows its context from the RecyclerView.
         statusView.setContext(statusRecyclerView.getContext());
         SpecialGameListAdapter adapter = this.adapter;
         if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
         } else {
            adapter.setStateView(statusView);
            adapter = this.adapter;
            if (adapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               throw null;
            } else {
               // The listener receives a page index, a page size and a completion callback for
               // that request.
               adapter.setOnLoadDataListener(new OnLoadDataListener<DetailItem>() {
                  @Override
                  public final void onLoadData(int page, int pageSize, OnLoadDataCompleteCallback<DetailItem> onLoadDataCompleteCallback) {
                     // The callback is stored before the presenter is asked, so
                     // showWelfareList has somewhere to deliver the page.
                     GameList0PlayActivity.setLoadMoreCallback(GameList0PlayActivity.this, onLoadDataCompleteCallback);
                     WelfarePresenterContract presenter = GameList0PlayActivity.getPresenter(GameList0PlayActivity.this);
                     Intrinsics.checkNotNullExpressionValue(onLoadDataCompleteCallback, "onLoadDataCompleteCallback");
                     // The first argument is fixed at 1 for every request. Page and pageSize pass
                     // through unchanged, and the callback goes to the presenter as well as being
                     // stored.
                     presenter.loadWelfareList(1, page, pageSize, onLoadDataCompleteCallback);
                  }
               });
               // Auto-measure lets the RecyclerView take wrap_content sizes from its children.
               LinearLayoutManager lm = new LinearLayoutManager(this);
               lm.setSmoothScrollbarEnabled(true);
               lm.setAutoMeasureEnabled(true);
               binding = this.binding;
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               } else {
                  RecyclerView recyclerView = binding.topAppsRecyclerView;
                  Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.topAppsRecyclerView");
                  recyclerView.setLayoutManager(lm);
                  binding = this.binding;
                  if (binding == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                     throw null;
                  } else {
                     recyclerView = binding.topAppsRecyclerView;
                     Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.topAppsRecyclerView");
                     adapter = this.adapter;
                     if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                     } else {
                        recyclerView.setAdapter(adapter);
                        binding = this.binding;
                        if (binding == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("binding");
                           throw null;
                        } else {
                           // Adds 12dp below every item, the last one included, and no other
                           // offset. The dp value is converted on each call from the parent's
                           // context.
                           binding.topAppsRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                              @Override
                              public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                 Intrinsics.checkNotNullParameter(outRect, "outRect");
                                 Intrinsics.checkNotNullParameter(view, "view");
                                 Intrinsics.checkNotNullParameter(parent, "parent");
                                 Intrinsics.checkNotNullParameter(state, "state");
                                 super.getItemOffsets(outRect, view, parent, state);
                                 Context context = parent.getContext();
                                 Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                                 int bottom = DisplayUtils.dp2px(context, 12.0F);
                                 outRect.set(0, 0, 0, bottom);
                              }
                           });
                           binding = this.binding;
                           if (binding == null) {
                              Intrinsics.throwUninitializedPropertyAccessException("binding");
                              throw null;
                           } else {
                              recyclerView = binding.topAppsRecyclerView;
                              Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.topAppsRecyclerView");
                              // With nested scrolling off, the RecyclerView does not dispatch
                              // nested scroll events to its parents.
                              recyclerView.setNestedScrollingEnabled(false);
                              binding = this.binding;
                              if (binding == null) {
                                 Intrinsics.throwUninitializedPropertyAccessException("binding");
                                 throw null;
                              } else {
                                 recyclerView = binding.topAppsRecyclerView;
                                 Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.topAppsRecyclerView");
                                 // Not focusable, so the list cannot take focus.
                                 recyclerView.setFocusable(false);
                                 Analytics.getInstance().newEvent().send(1411);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The binding is stored before initPresenter and initView run, since initView reads it at
      // every step.
      ActivityGameList0PlayBinding binding = ActivityGameList0PlayBinding.inflate(this.getLayoutInflater());
      Intrinsics.checkNotNullExpressionValue(binding, "ActivityGameList0PlayBin\u2026g.inflate(layoutInflater)");
      this.binding = binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      } else {
         this.setContentView(binding.getRoot());
         this.initPresenter();
         this.initView();
      }
   }

   /**
    * super.onDestroy runs first, then the presenter is detached. If onCreate never reached
    * initPresenter, this throws instead.
    */
   @Override
   public void onDestroy() {
      super.onDestroy();
      WelfarePresenterContract presenter = this.presenter;
      if (presenter != null) {
         presenter.detach();
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("presenter");
         throw null;
      }
   }
}
