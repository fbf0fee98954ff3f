/*
 * Tests the recycle record screen for recycler01, reached from the home tab's 回收记录 quick entrance
 * once InitManager has loaded the entrance list. Records are listed with 战机回收号 before 问道回收号.
 * Redeeming a record costs the coins its recycle paid, and with too few coins a dialog offers
 * recharge. setUp leaves the screen open with its rows loaded, and row reuses
 * AccountRecycleActivityTest's lookup on the record list.
 */
package com.xx.btgame.module.account_recycle.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;

import android.view.View;

import com.xx.btgame.R;
import com.xx.btgame.module.bill.view.activity.BillActivity;
import com.xx.btgame.module.pay.view.activity.RechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.InitManager;
import server.PlatformServer;
import testsupport.AppScreens;
import testsupport.DetailScreens;
import testsupport.Screens;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RecycleRecordActivityTest {
  private PlatformServer server;
  private RecycleRecordActivity records;

  @Before
  public void setUp() throws Exception {
    server = StandInServer.use();
    AppScreens.loginInApp("recycler01", "recy0001");
    // the app's route: the home's quick entrance 回收记录 (data type 40), listed once the entrances have loaded
    AppScreens.openMainTab("推荐");
    await(() -> InitManager.INSTANCE.getTopList() != null);
    // The tab is opened again after getTopList is non-null, so the decor view searched is the one
    // that holds the loaded entrances.
    View home = AppScreens.openMainTab("推荐").getWindow().getDecorView();
    await(() -> DetailScreens.find(home, "回收记录") != null);
    AppScreens.tap(home, "回收记录");
    records = AppScreens.startNext(RecycleRecordActivity.class).get();
    // Waiting for a known row means the record data has arrived before any test body runs.
    await(() -> row("问道回收号") != null);
  }

  @After
  public void tearDown() {
    Screens.closeAll();
    AppScreens.logout();
  }

  private View row(String account) {
    return AccountRecycleActivityTest.row(records.binding.recordList, account);
  }

  @Test
  public void recordsShowTheirStatesAndRedeemingCostsTheCoinsRecyclingPaid() {
    // Order is checked by comparing where each name first appears in the joined texts of the list.
    assertTrue(AppScreens.texts(records.binding.recordList).indexOf("战机回收号")
        < AppScreens.texts(records.binding.recordList).indexOf("问道回收号"));
    View fighter = row("战机回收号");
    // The row's texts are passed as the failure message so a mismatch shows what was actually
    // displayed.
    assertTrue(AppScreens.texts(fighter), AppScreens.texts(fighter).contains("[回收成功][赎回]"));

    float coins = server.balanceOf("recycler01");
    fighter.findViewById(R.id.extra_text).performClick();
    // The confirm dialog names the price, 3 coins for this record.
    await(() -> AppScreens.dialogText().contains("赎回需要支付您回收所得的平台币3，\n是否确认赎回？"));
    AppScreens.tapDialog(R.id.dialog_btn_positive);
    await(() -> AppScreens.dialogText().contains("[操作成功]"));
    // After confirming, the balance drops by exactly that 3. For example, 20 becomes 17.
    assertEquals(coins - 3, server.balanceOf("recycler01"), 0.001);
    AppScreens.tapDialog(R.id.dialog_btn_positive);
    await(() -> AppScreens.texts(row("战机回收号")).contains("[已赎回]"));
    // A redeemed row shows 已赎回 and hides its redeem control.
    assertEquals(View.GONE, row("战机回收号").findViewById(R.id.extra_text).getVisibility());
  }

  @Test
  public void tooFewCoinsOffersRechargeAndMyCoinsOpensTheBills() {
    float coins = server.balanceOf("recycler01");
    row("问道回收号").findViewById(R.id.extra_text).performClick();
    // This record costs 50 coins. The dialog after confirming reports too few coins, and the
    // balance stays as it was.
    await(() -> AppScreens.dialogText().contains("平台币50，"));
    AppScreens.tapDialog(R.id.dialog_btn_positive);
    await(() -> AppScreens.dialogText().contains("[平台币不足，赎回需要50.0平台币，请先充值][我再想想][去充值]"));
    assertEquals(coins, server.balanceOf("recycler01"), 0.001);
    // Earlier starts are cleared so that startNext finds the RechargeActivity opened by the
    // dialog's 去充值 button.
    AppScreens.clearStarted();
    AppScreens.tapDialog(R.id.dialog_btn_positive);
    AppScreens.startNext(RechargeActivity.class);

    // The "我的平台币" text on the record screen must open the bills screen.
    AppScreens.tap(records.getWindow().getDecorView(), "我的平台币");
    AppScreens.startNext(BillActivity.class);
  }
}
