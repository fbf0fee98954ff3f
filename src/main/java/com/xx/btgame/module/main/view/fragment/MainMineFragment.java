/*
 * Shows the user's profile tab: a header filled from business data, VIP and month-card banners,
 * and a set of named function entrances, all reached through a view binding. onCreateView inflates
 * the binding and registers the fragment as a login listener and an EventBus subscriber, and
 * onDestroy undoes both. onViewCreated wires up refresh, the presenter, the banners and the
 * entrances, and the presenter's load results come back through showData into the user layout. A
 * load is requested on swipe refresh, on login status 1, and on recharge and user-data refresh
 * events; the initial load and the swipe check login first, the others do not. onResume may also
 * show a one-time guide over the header.
 */
package com.xx.btgame.module.main.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xx.btgame.databinding.FragmentMainMineBinding;
import com.xx.btgame.module.common.view.fragment.BasePageFragment;
import com.xx.btgame.module.main.view.widget.MineTabFuncEntrance;

import kotlin.jvm.internal.Intrinsics;

import lib.page.base.contract.PageContract;
import common.app.core.config.AppConfig;
import app.game.core.base.login.LikeListener;
import app.login.LoginDialogHelper;
import app.account.ActivityStack;
import app.account.DebugFlags;
import app.account.Navigator;
import app.account.UserManager;
import core.app.main.module.home.event.RechargeEvent;
import lib.platform.base.module.common.event.RefreshUserDataEvent;
import lib.platform.base.module.common.event.UpdateCheckEvent;
import lib.platform.base.module.mine.contract.BusinessPresenterContract;
import lib.platform.base.module.mine.contract.BusinessView;
import app.main.menu.BusinessData;
import app.business.presenter.BusinessPresenter;
import lib.platform.base.ui.widget.guide.GuideHelper;
import lib.platform.base.ui.widget.guide.builder.GuideBuilder;
import lib.platform.base.ui.widget.guide.core.GuideConfig;
import lib.platform.base.ui.widget.guide.core.GuideItem;
import lib.platform.base.ui.widget.guide.core.GuideView;
import app.analytics.Analytics;
import lib.util.common.DisplayUtils;
import lib.box.app.module.message.manager.MessageManager;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MainMineFragment
 * <br>Description: 首页个人信息
 */
public final class MainMineFragment extends BasePageFragment implements BusinessView, LikeListener {
   /**
    * Set in onCreateView; every reader throws an uninitialized-property exception while it is
    * still null, so binding-based methods must run after inflation.
    */
   public FragmentMainMineBinding binding;
   /**
    * Created and attached in initPresenter; the event handlers and onLoginStatusChanged call load
    * without a login check, but they throw if this is still null.
    */
   public BusinessPresenterContract presenter;
   /**
    * Per-instance flag, so showUserInfoGuide builds the guide at most once for this fragment
    * object; it resets only with a new instance.
    */
   public boolean guideShown;

   /**
    * Static accessors used by the anonymous listeners below; they read the field at the moment a
    * listener fires rather than capturing it when the listener is created.
    */
   public static final FragmentMainMineBinding getBinding(MainMineFragment fragment) {
      FragmentMainMineBinding currentBinding = fragment.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      return currentBinding;
   }

   /**
    * The same pattern for the presenter, used by the swipe-refresh listener.
    */
   public static final BusinessPresenterContract getPresenter(MainMineFragment fragment) {
      BusinessPresenterContract currentPresenter = fragment.presenter;
      if (currentPresenter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("presenter");
      }

      return currentPresenter;
   }

   /**
    * With DebugFlags.enabled, both banners are hidden and get no click listener. Otherwise both
    * are shown, and each click opens its page from AppConfig and sends its own analytics event
    * code.
    */
   public final void setupBannerVisibility() {
      FragmentMainMineBinding currentBinding;
      if (DebugFlags.enabled) {
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         ImageView hiddenBanner = currentBinding.mineTabBannerVip;
         Intrinsics.checkNotNullExpressionValue(hiddenBanner, "binding.mineTabBannerVip");
         hiddenBanner.setVisibility(View.GONE);
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         hiddenBanner = currentBinding.mineTabBannerMonthCard;
         Intrinsics.checkNotNullExpressionValue(hiddenBanner, "binding.mineTabBannerMonthCard");
         hiddenBanner.setVisibility(View.GONE);
      } else {
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         ImageView shownBanner = currentBinding.mineTabBannerVip;
         Intrinsics.checkNotNullExpressionValue(shownBanner, "binding.mineTabBannerVip");
         shownBanner.setVisibility(View.VISIBLE);
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         shownBanner = currentBinding.mineTabBannerMonthCard;
         Intrinsics.checkNotNullExpressionValue(shownBanner, "binding.mineTabBannerMonthCard");
         shownBanner.setVisibility(View.VISIBLE);
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         currentBinding.mineTabBannerVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               ViewGroup root = MainMineFragment.getBinding(MainMineFragment.this).getRoot();
               Intrinsics.checkNotNullExpressionValue(root, "binding.root");
               Context context = root.getContext();
               Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
               // The page URL is read from AppConfig at click time, not when the listener is set.
               Navigator.openWebViewAfterLogin(context, "", AppConfig.INSTANCE.getVipUrl());
               Analytics.getInstance().newEvent().send(2118);
            }
         });
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         currentBinding.mineTabBannerMonthCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               ViewGroup root = MainMineFragment.getBinding(MainMineFragment.this).getRoot();
               Intrinsics.checkNotNullExpressionValue(root, "binding.root");
               Navigator.openSimpleWebViewWithDefaults(root.getContext(), "", AppConfig.INSTANCE.getMonthCardUrl(), false, null, false, 0, 120, null);
               Analytics.getInstance().newEvent().send(2119);
            }
         });
      }

   }

   /**
    * Names each entrance and attaches its click handler. The seventh entrance's label and the
    * rebate entrance's presence depend on DebugFlags. The follow-game, rebate and transfer-support
    * handlers are given their own entrance view as a constructor argument.
    */
   public final void setupFuncEntrances() {
      FragmentMainMineBinding currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      MineTabFuncEntrance entrance = currentBinding.seventhEntrance;
      if (DebugFlags.enabled) {
         entrance.setEntranceName("关注游戏");
      } else {
         String myGame = this.getString(2131624242);
         Intrinsics.checkNotNullExpressionValue(myGame, "getString(R.string.my_game)");
         entrance.setEntranceName(myGame);
      }

      entrance.setEntranceClickListener(new FollowGameClick(entrance));
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      entrance = currentBinding.fourthEntrance;
      entrance.setEntranceName("我的点评");
      entrance.setEntranceClickListener(new MyReviewClick());
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      entrance = currentBinding.fifthEntrance;
      entrance.setEntranceName("我的收藏");
      entrance.setEntranceClickListener(new MyFavoritesClick());
      // In debug mode the rebate entrance is only hidden; no name or listener is set on it here.
      if (DebugFlags.enabled) {
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         FrameLayout hiddenEntrance = currentBinding.gameRebateEntrance;
         Intrinsics.checkNotNullExpressionValue(hiddenEntrance, "binding.gameRebateEntrance");
         hiddenEntrance.setVisibility(View.GONE);
      } else {
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         FrameLayout shownEntrance = currentBinding.gameRebateEntrance;
         Intrinsics.checkNotNullExpressionValue(shownEntrance, "binding.gameRebateEntrance");
         shownEntrance.setVisibility(View.VISIBLE);
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         // The same field is used as a FrameLayout above and as a MineTabFuncEntrance here, so its
         // declared type supports both uses.
         entrance = currentBinding.gameRebateEntrance;
         entrance.setEntranceName("游戏返利");
         entrance.setEntranceClickListener(new GameRebateClick(entrance));
      }

      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      entrance = currentBinding.firstEntrance;
      entrance.setEntranceName("小号回收");
      entrance.setEntranceClickListener(new AccountRecycleClick());
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      entrance = currentBinding.secondEntrance;
      entrance.setEntranceName("转游扶持");
      entrance.setEntranceClickListener(new TransferSupportClick(entrance));
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      entrance = currentBinding.settingsEntrance;
      entrance.setEntranceName("设置");
      entrance.setEntranceClickListener(new SettingsClick());
   }

   /**
    * attach comes before load so the presenter has this fragment as its view when results arrive
    * through showData. A logged-out user gets no load here, only later via onLoginStatusChanged or
    * an event.
    */
   public final void initPresenter() {
      this.presenter = new BusinessPresenter();
      BusinessPresenterContract currentPresenter = this.presenter;
      if (currentPresenter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("presenter");
      }

      currentPresenter.attach(this);
      if (UserManager.INSTANCE.getUserInfo().isLogined()) {
         currentPresenter = this.presenter;
         if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
         }

         currentPresenter.load();
      }

   }

   public final void setupRefresh() {
      FragmentMainMineBinding currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      currentBinding.mineRefresh.setColorSchemeResources(2131034424);
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      currentBinding.mineRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
         @Override
         public final void onRefresh() {
            SwipeRefreshLayout refreshLayout = MainMineFragment.getBinding(MainMineFragment.this).mineRefresh;
            Intrinsics.checkNotNullExpressionValue(refreshLayout, "binding.mineRefresh");
            // The spinner is stopped at once rather than when the load finishes, so it never waits
            // on the presenter; a swipe while logged out just clears it.
            refreshLayout.setRefreshing(false);
            if (UserManager.INSTANCE.getUserInfo().isLogined()) {
               MainMineFragment.getPresenter(MainMineFragment.this).load();
            }

         }
      });
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      // Sets the first image's background during the same setup pass; it is separate from refresh
      // behaviour.
      currentBinding.firstImage.setBackgroundResource(2131165384);
   }

   // Raises the refresh layout's touch slop through reflection
   public final void setupTouchSlop() {
      try {
         FragmentMainMineBinding currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         // getClass returns the root's runtime class, and getDeclaredField only finds fields
         // declared on that exact class, not inherited ones. A missing field or an access failure
         // lands in the catch and leaves the slop unchanged.
         Class classZZ = currentBinding.getRoot().getClass();
         Field touchSlopField = classZZ.getDeclaredField("mTouchSlop");
         Intrinsics.checkNotNullExpressionValue(touchSlopField, "classZZ.getDeclaredField(\"mTouchSlop\")");
         touchSlopField.setAccessible(true);
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         // A larger slop means a drag must travel farther before the refresh gesture starts.
         touchSlopField.setInt(currentBinding.getRoot(), 150);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void showUserInfoGuide() {
      // Runs only for a logged-in user and only once per instance. guideShown is set before the
      // guide is built, so a later onResume skips it even if building throws.
      if (UserManager.INSTANCE.getUserInfo().isLogined() && !this.guideShown) {
         this.guideShown = true;
         GuideConfig guideConfig = new GuideConfig();
         guideConfig.listener = GuideDismissListener.INSTANCE;
         Activity topActivity = ActivityStack.getTopActivity();
         // Throws if no activity is on the stack, because the guide builder needs one.
         Intrinsics.checkNotNull(topActivity);
         GuideBuilder guideBuild = GuideHelper.with(topActivity);
         guideBuild.setTag("user_info_view_guide");
         Activity currentActivity = ActivityStack.getTopActivity();
         Window window;
         View decorView;
         // The top activity is fetched again for the decor view; if it or its window is missing,
         // null is passed to setView.
         if (currentActivity != null && (window = currentActivity.getWindow()) != null) {
            decorView = window.getDecorView();
         } else {
            decorView = null;
         }

         guideBuild.setView(decorView);
         GuideItem guideItem = GuideItem.create();
         FragmentMainMineBinding currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         // Highlights one view inside the user layout as a rounded rectangle. The 8 dp and 10 dp
         // arguments are converted to pixels for the screen density, for example 16 px and 20 px
         // at density 2.
         guideItem.addHighlight(currentBinding.userLayout.findViewById(2131231359), GuideView.Shape.ROUND_RECTANGLE, DisplayUtils.dp2px(this.getContext(), 8.0F), DisplayUtils.dp2px(this.getContext(), 10.0F), guideConfig);
         guideItem.setCancelable(false);
         guideItem.setLayout(2131427563);
         guideBuild.addGuide(guideItem);
         guideBuild.show();
      }

   }

   @Override
   public void onLoginStatusChanged(int status) {
      // Only status 1 requests a load; any other status leaves the shown data as it is.
      if (status == 1) {
         BusinessPresenterContract currentPresenter = this.presenter;
         if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
         }

         currentPresenter.load();
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      FragmentMainMineBinding currentBinding = FragmentMainMineBinding.inflate(inflater, container, false);
      Intrinsics.checkNotNullExpressionValue(currentBinding, "FragmentMainMineBinding.…flater, container, false)");
      this.binding = currentBinding;
      LoginDialogHelper.INSTANCE.addListener(this);
      // The isRegistered check stops a second onCreateView on the same fragment from registering
      // twice, which EventBus rejects with an exception.
      if (!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      SwipeRefreshLayout root = currentBinding.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "binding.root");
      return root;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      LoginDialogHelper.INSTANCE.removeListener(this);
      // The listener and subscriber stay registered for the fragment's whole life, across any view
      // recreation, until this point.
      EventBus.getDefault().unregister(this);
   }

   @Subscribe(
           threadMode = ThreadMode.MAIN
   )
   public final void onRechargeSuccess(RechargeEvent event) {
      // Delivered on the main thread; it reloads without a login check and depends on the
      // presenter having been set in onViewCreated.
      BusinessPresenterContract currentPresenter = this.presenter;
      if (currentPresenter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("presenter");
      }

      currentPresenter.load();
   }

   @Subscribe(
           threadMode = ThreadMode.MAIN
   )
   public final void onRefreshUserData(RefreshUserDataEvent event) {
      // Same reload path as a recharge: any user-data refresh event triggers a full presenter
      // load.
      BusinessPresenterContract currentPresenter = this.presenter;
      if (currentPresenter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("presenter");
      }

      currentPresenter.load();
   }

   @Subscribe(
           threadMode = ThreadMode.MAIN
   )
   public final void onUpdateCheckEvent(UpdateCheckEvent event) {
   }

   @Override
   public void onResume() {
      super.onResume();
      // The guide check runs before onPageShown.
      this.showUserInfoGuide();
      // The unread message count is reloaded on every resume, with no login check here.
      this.onPageShown();
      MessageManager.getInstance().loadUnread();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // Order matters: the binding-based setup needs the view, and initPresenter may start a load
      // whose showData writes into the binding.
      this.setupRefresh();
      this.initPresenter();
      this.setupBannerVisibility();
      this.setupFuncEntrances();
      // Touch slop is adjusted last, and its failures are caught, so it cannot stop the setup
      // above.
      this.setupTouchSlop();
   }

   @Override
   public void onLoadFinished() {
   }

   @Override
   public void showData(BusinessData data) {
      Intrinsics.checkNotNullParameter(data, "data");
      FragmentMainMineBinding currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      // The user layout takes the whole BusinessData object; this is the only place presenter
      // results reach the screen.
      currentBinding.userLayout.setData(data);
   }

   @Override
   public PageContract getPageContract() {
      // Returns the fragment itself as its page contract.
      return this;
   }
}
