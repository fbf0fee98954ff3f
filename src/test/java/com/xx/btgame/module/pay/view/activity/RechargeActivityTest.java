package com.xx.btgame.module.pay.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandInServer.await;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;

import com.heepay.plugin.api.HeepayPlugin;
import com.ipaynow.wechatpay.plugin.api.WechatPayPlugin;
import com.xx.btgame.R;
import com.xx.btgame.module.account.view.activity.AccountLoginActivity;
import com.xx.btgame.module.main.view.activity.XXMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import core.app.main.module.home.event.RechargeEvent;
import lib.proto.model.RechargeInfo;
import lib.proto.model.RechargeState;
import server.PlatformServer;
import testsupport.AppScreens;
import testsupport.Screens;
import testsupport.DetailScreens;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
  private PlatformServer server;
  /**
   * Only counts once openLoaded has registered this test; tests that skip openLoaded never count.
   */
  private int paidEvents;

  @Subscribe
  public void onRecharge(RechargeEvent event) {
    paidEvents++;
  }

  @Before
  public void setUp() throws Exception {
    server = StandInServer.use();
  }

  @After
  public void tearDown() {
    EventBus.getDefault().unregister(this);
    Screens.closeAll();
    AppScreens.logout();
  }

  /** The mine tab's balance (余额), as the user opens recharge. */
  static RechargeActivity openFromMineTab() {
    // The mine tab's settings_item opens recharge when logged in; the last test shows it opens the
    // login screen when logged out.
    XXMainActivity main = AppScreens.openMainTab("我的");
    main.findViewById(R.id.settings_item).performClick();
    return AppScreens.startNext(RechargeActivity.class).get();
  }

  /** Recharge opened logged in as payer01, its channels loaded; RechargeEvents counted from here. */
  private RechargeActivity openLoaded() {
    AppScreens.loginInApp("payer01", "pay00001");
    RechargeActivity recharge = openFromMineTab();
    await(() -> DetailScreens.find(recharge.getWindow().getDecorView(), "招行微信支付") != null);
    EventBus.getDefault().register(this);
    return recharge;
  }

  /**
   * Registers a package named com.tencent.mm with the shadow package manager, so the code under
   * test finds WeChat installed.
   */
  static void installWeChat() {
    PackageInfo info = new PackageInfo();
    info.packageName = "com.tencent.mm";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
  }

  /** Types the text at the cursor, one character at a time, as a keyboard does. */
  private static void type(EditText input, String text) {
    for (char c : text.toCharArray()) {
      input.getText().insert(input.getSelectionEnd(), String.valueOf(c));
    }
  }

  /**
   * Ids present on the server now but missing from before, in the order of the server map's key
   * set.
   */
  private List<String> newOrders(List<String> before) {
    List<String> ids = new ArrayList<>(server.orders().keySet());
    ids.removeAll(before);
    return ids;
  }

  @Test
  public void mineBalanceOpensRechargeThatPaysAPresetThroughWeChat() {
    RechargeActivity recharge = openLoaded();
    View root = recharge.getWindow().getDecorView();
    // texts brackets each text; the replaceAll drops empty "[]" pairs, leaving the five channel
    // titles in list order.
    assertEquals("[微信支付][微信支付（备用）][支付宝][汇付宝微信支付][招行微信支付]",
        AppScreens.texts(recharge.findViewById(R.id.type_list)).replaceAll("\\[\\]", ""));
    assertEquals("50", ((EditText) recharge.findViewById(R.id.et_input)).getText().toString());

    recharge.findViewById(R.id.amount_text1).performClick();
    assertTrue(recharge.findViewById(R.id.amount_text1).isSelected());
    assertFalse(recharge.findViewById(R.id.amount_text4).isSelected());
    // Picking the amount_text1 preset selects it, writes 100 into the input, and leaves
    // amount_text4 unselected.
    assertEquals("100", ((EditText) recharge.findViewById(R.id.et_input)).getText().toString());
    installWeChat();
    WechatPayPlugin.setNextResult("00", "支付成功");
    List<String> before = new ArrayList<>(server.orders().keySet());
    AppScreens.tap(root, "微信支付");
    await(() -> paidEvents == 1);

    List<String> created = newOrders(before);
    assertEquals(1, created.size());
    RechargeInfo order = server.orders().get(created.get(0));
    // The order records the WeChat channel's id, 512, and marking it paid adds the chosen 100 to
    // the balance.
    assertEquals(512, order.getPayId());
    float coins = server.balanceOf("payer01");
    assertTrue(server.markPaid(order.getOrderId()));
    assertEquals(coins + 100, server.balanceOf("payer01"), 0.001);
    assertEquals("", AppScreens.dialogText());
  }

  @Test
  public void amountInputKeepsSevenCharactersTwoDecimalsAndTheLimits() {
    RechargeActivity recharge = openLoaded();
    EditText input = recharge.findViewById(R.id.et_input);
    input.setText("");
    assertFalse(recharge.findViewById(R.id.amount_text4).isSelected());
    // Typed key by key: "12.345" loses its third decimal, "123456789" stops at seven characters,
    // and ".5" loses the leading point, giving "5".
    type(input, "12.345");
    assertEquals("12.34", input.getText().toString());
    input.setText("");
    type(input, "123456789");
    assertEquals("1234567", input.getText().toString());
    input.setText("");
    type(input, ".5");
    assertEquals("a leading point is taken back", "5", input.getText().toString());

    recharge.findViewById(R.id.amount_text5).performClick();
    input.setSelection(input.length());
    // Appending ".00" to the 500 preset gives "500.00", which still counts as 500, so the preset
    // stays selected.
    type(input, ".00");
    assertTrue("500.00 still is the 500 preset", recharge.findViewById(R.id.amount_text5).isSelected());

    List<String> before = new ArrayList<>(server.orders().keySet());
    View root = recharge.getWindow().getDecorView();
    // Pairs of input text and the name of the string resource the toast must show: empty and zero
    // are refused as empty, and 50000.01 as too large. The assert message is the amount, so a
    // failure names it.
    String[][] refused = {{"", "recharge_amount_empty"}, {"0.00", "recharge_amount_empty"},
        {"50000.01", "recharge_amount_too_large"}};
    for (String[] amount : refused) {
      input.setText(amount[0]);
      AppScreens.tap(root, "微信支付（备用）");
      StandInServer.settle();
      int id = recharge.getResources().getIdentifier(amount[1], "string", recharge.getPackageName());
      assertEquals(amount[0], recharge.getString(id), ShadowToast.getTextOfLatestToast());
    }
    // None of the refused amounts reached the server as an order.
    assertEquals(List.of(), newOrders(before));

    // 50000 is allowed: the order is made; the backup WeChat channel then finds no WeChat
    input.setText("50000");
    AppScreens.tap(root, "微信支付（备用）");
    await(() -> AppScreens.dialogText().contains("交易失败，请检查您是否安装微信客户端"));
    assertEquals(1, newOrders(before).size());
  }

  @Test
  public void aPointTypedOverTheSelectedPresetIsTakenBack() {
    RechargeActivity recharge = openLoaded();
    EditText input = recharge.findViewById(R.id.et_input);
    recharge.findViewById(R.id.amount_text1).performClick();
    // Replacing the whole preset text with "." leaves the input empty and clears the preset's
    // selection.
    input.getText().replace(0, input.length(), ".");
    assertEquals("", input.getText().toString());
    assertFalse(recharge.findViewById(R.id.amount_text1).isSelected());
  }

  @Test
  public void cancelledUnpaidAndFailedAnswersOfTheChannels() {
    RechargeActivity recharge = openLoaded();
    View root = recharge.getWindow().getDecorView();
    List<String> before = new ArrayList<>(server.orders().keySet());

    // WeChat through ipaynow is refused before any order while WeChat is missing
    AppScreens.tap(root, "微信支付");
    StandInServer.settle();
    assertEquals(recharge.getString(R.string.wx_not_installed), ShadowToast.getTextOfLatestToast());
    assertEquals(List.of(), newOrders(before));

    // the stand-ins' own answers: ipaynow cancelled, Heepay not paid
    installWeChat();
    for (String channel : new String[] {"微信支付", "汇付宝微信支付"}) {
      // Each of these channels must raise at least two more toasts, and the latest must be the
      // screen's pay_cancelled.
      int toasts = ShadowToast.shownToastCount();
      AppScreens.tap(root, channel);
      // the channel's own 支付已取消, then the screen's, once the payment has ended
      await(() -> ShadowToast.shownToastCount() >= toasts + 2
          && recharge.getString(R.string.pay_cancelled).equals(ShadowToast.getTextOfLatestToast()));
    }
    List<String> created = newOrders(before);
    assertEquals(2, created.size());
    for (String id : created) {
      assertEquals(RechargeState.XXPayRechargeState_Ing, server.orders().get(id).getState());
    }
    assertEquals(0, paidEvents);

    // Heepay paid: the screen hears it
    HeepayPlugin.setNextResult("01", "支付成功");
    AppScreens.tap(root, "汇付宝微信支付");
    await(() -> paidEvents == 1);

    // Alipay through Heepay: Alipay missing fails the order, and confirming closes the screen
    AppScreens.tap(root, "支付宝");
    await(() -> AppScreens.dialogText().contains("抱歉，充值失败！"));
    assertEquals(recharge.getString(R.string.ali_not_installed), ShadowToast.getTextOfLatestToast());
    AppScreens.tapDialog(R.id.dialog_btn_positive);
    // Confirming the failure dialog finishes the screen; the earlier Heepay event stays the only
    // one.
    assertTrue(recharge.isFinishing());
    assertEquals(1, paidEvents);
  }

  @Test
  public void loggedOutTheBalanceOpensTheLoginScreenNotRecharge() {
    // No login here, so tearDown's unregister runs for a test that never registered.
    AppScreens.logout();
    XXMainActivity main = AppScreens.openMainTab("我的");
    main.findViewById(R.id.settings_item).performClick();
    AppScreens.startNext(AccountLoginActivity.class);
  }
}
