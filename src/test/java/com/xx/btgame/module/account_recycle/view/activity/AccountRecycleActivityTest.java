package com.xx.btgame.module.account_recycle.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xx.btgame.R;
import com.xx.btgame.module.main.view.activity.XXMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.exchange.model.RecyclableItem;
import server.PlatformServer;
import testsupport.AppScreens;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountRecycleActivityTest {
  private PlatformServer server;

  @Before
  public void setUp() throws Exception {
    server = StandInServer.use();
  }

  @After
  public void tearDown() {
    AppScreens.logout();
  }

  /** The mine tab's 小号回收 entrance, as the user reaches it. */
  private static AccountRecycleActivity openFromMineTab() {
    XXMainActivity main = Robolectric.buildActivity(XXMainActivity.class).setup().get();
    AppScreens.tap(main.getWindow().getDecorView(), "我的");
    StandInServer.settle();
    AppScreens.clearStarted();
    main.findViewById(R.id.firstEntrance).performClick();
    return AppScreens.startNext(AccountRecycleActivity.class).get();
  }

  @Test
  public void walk() {
    AppScreens.loginInApp("recycler01", "recy0001");
    AccountRecycleActivity screen = openFromMineTab();
    await(() -> screen.adapter.getData().size() == 2);
    RecyclableItem first = (RecyclableItem) screen.adapter.getData().get(0);
    System.out.println("first " + first.getAppName() + " " + first.getGameUinList().size());
    View root = screen.getWindow().getDecorView();
    screen.binding.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
    screen.binding.recyclerView.layout(0, 0, 1080, 2400);
    View row = screen.binding.recyclerView.getChildAt(0);
    System.out.println(texts(row));
    row.findViewById(R.id.account_recycle_account_button).performClick();
    StandInServer.settle();
    System.out.println("notice " + (screen.recycleNoticeBinding != null ? texts(screen.recycleNoticeBinding.getRoot()) : "-"));
    AppScreens.clearStarted();
    screen.recycleNoticeBinding.titleView.performClick();
    AccountExchangeVerifyCodeActivity verify = AppScreens.startNext(AccountExchangeVerifyCodeActivity.class).get();
    System.out.println("verify " + texts(verify.binding.getRoot()) + " account " + verify.accountGameUin);
    verify.binding.verifyCodeInput.getRightTextView().performClick();
    await(() -> server.smsCode("13900000201", 201) != null);
    StandInServer.settle();
    System.out.println("after send " + texts(verify.binding.getRoot()) + " toast " + ShadowToast.getTextOfLatestToast());
    verify.binding.verifyCodeInput.setText(server.smsCode("13900000201", 201));
    verify.binding.description1.performClick();
    StandInServer.settle();
    Dialog d = ShadowDialog.getLatestDialog();
    System.out.println("dialog " + texts(d.getWindow().getDecorView()) + " balance " + server.balanceOf("recycler01"));
    d.findViewById(R.id.dialog_btn_positive).performClick();
    StandInServer.settle();
    System.out.println("finishing " + verify.isFinishing() + " list " + screen.adapter.getData().size()
        + " " + ((RecyclableItem) screen.adapter.getData().get(0)).getGameUinList().size());
  }

  static String texts(View v) {
    StringBuilder b = new StringBuilder();
    collect(v, b);
    return b.toString();
  }

  static void collect(View v, StringBuilder b) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView) b.append("[").append(((TextView) v).getText()).append("]");
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), b);
    }
  }
}
