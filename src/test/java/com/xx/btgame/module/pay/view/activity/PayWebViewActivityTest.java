package com.xx.btgame.module.pay.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandInServer.await;

import android.content.Intent;

import com.xx.btgame.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import core.app.main.module.home.event.RechargeEvent;
import lib.proto.model.RechargeState;
import server.PlatformServer;
import testsupport.AppScreens;
import testsupport.Screens;
import testsupport.DetailScreens;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PayWebViewActivityTest {
  private PlatformServer server;
  /**
   * RechargeEvents seen since setUp registered this test on the default EventBus.
   */
  private int paidEvents;
  private RechargeActivity recharge;

  @Subscribe
  public void onRecharge(RechargeEvent event) {
    paidEvents++;
  }

  @Before
  public void setUp() throws Exception {
    server = StandInServer.use();
    AppScreens.loginInApp("payer01", "pay00001");
    recharge = RechargeActivityTest.openFromMineTab();
    await(() -> DetailScreens.find(recharge.getWindow().getDecorView(), "招行微信支付") != null);
    EventBus.getDefault().register(this);
    RechargeActivityTest.installWeChat();
  }

  @After
  public void tearDown() {
    EventBus.getDefault().unregister(this);
    Screens.closeAll();
    AppScreens.logout();
  }

  /** Taps CMBC and confirms its notice: its pay page opens the order's page in the browser. */
  private ActivityController<PayWebViewActivity> payWithCmbc(List<String> orderIds) {
    // Order ids from before the tap; the new order is the difference after it, and exactly one
    // must appear.
    List<String> before = new ArrayList<>(server.orders().keySet());
    AppScreens.tap(recharge.getWindow().getDecorView(), "招行微信支付");
    await(() -> AppScreens.dialogText().contains("请在打开的页面中完成支付"));
    AppScreens.clearStarted();
    AppScreens.tapDialog(R.id.dialog_btn_positive);
    ActivityController<PayWebViewActivity> page = AppScreens.startNext(PayWebViewActivity.class);
    orderIds.addAll(server.orders().keySet());
    orderIds.removeAll(before);
    assertEquals(1, orderIds.size());
    // Besides the pay page, the tap must start a VIEW intent whose URL names the new order on the
    // server's /pay/cmbc path.
    Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals(server.url() + "/pay/cmbc?order=" + orderIds.get(0), browser.getDataString());
    return page;
  }

  @Test
  public void backFromTheBrowserPollsTheOrderUnpaidThenPaid() {
    List<String> orders = new ArrayList<>();
    ActivityController<PayWebViewActivity> page = payWithCmbc(orders);
    // Pausing, stopping, restarting and resuming stands for going to the browser and returning,
    // which is when the page asks about the order.
    page.pause().stop().restart().start().resume();
    await(() -> AppScreens.dialogText().contains("正在查询支付结果，请确认是否已完成支付"));
    AppScreens.tapDialog(R.id.dialog_btn_positive);
    assertTrue(page.get().isFinishing());
    await(() -> AppScreens.dialogText().contains("抱歉，充值失败！"));
    // Nothing paid the order, so the server still holds it in the Ing state after the failure
    // dialog.
    assertEquals(RechargeState.XXPayRechargeState_Ing, server.orders().get(orders.get(0)).getState());
    AppScreens.tapDialog(R.id.dialog_btn_positive);

    // The first round closed the pay page, so recharge is opened again, and the order list and
    // event count are reset for the second round.
    recharge = RechargeActivityTest.openFromMineTab();
    await(() -> DetailScreens.find(recharge.getWindow().getDecorView(), "招行微信支付") != null);
    orders.clear();
    paidEvents = 0;
    page = payWithCmbc(orders);
    float coins = server.balanceOf("payer01");
    // The order is marked paid while the page is stopped, so the check on resume finds it paid.
    // The balance must then rise by 50, the amount the recharge screen starts with.
    page.pause().stop();
    assertTrue(server.markPaid(orders.get(0)));
    page.restart().start().resume();
    await(() -> paidEvents == 1);
    assertTrue(page.get().isFinishing());
    assertEquals(coins + 50, server.balanceOf("payer01"), 0.001);
  }

  @Test
  public void leavingThePayPageCancelsThePayment() {
    ActivityController<PayWebViewActivity> page = payWithCmbc(new ArrayList<>());
    // Backing out of the pay page shows the cancel toast, with no dialog and no RechargeEvent.
    page.get().onBackPressed();
    await(() -> recharge.getString(R.string.pay_cancelled).equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(page.get().isFinishing());
    assertEquals("", AppScreens.dialogText());
    assertEquals(0, paidEvents);
  }
}
