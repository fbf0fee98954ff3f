/*
 * Runs the bill screen end to end against StandInServer. A logged-in user goes from the main tab
 * through RechargeActivity to BillActivity, whose income and outlay fragments each load their
 * records. Clearing acts only on the tab that shows, and the title-bar clear text follows that
 * tab's record count. tearDown closes every screen and logs out, so the next test starts with no
 * screen open and no user logged in.
 */
package com.xx.btgame.module.bill.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;

import android.view.View;

import com.xx.btgame.R;
import com.xx.btgame.module.account.view.activity.AccountLoginActivity;
import com.xx.btgame.module.bill.view.fragment.BillRecordBaseFragment;
import com.xx.btgame.module.bill.view.fragment.IncomeRecordFragment;
import com.xx.btgame.module.bill.view.fragment.OutlayRecordFragment;
import com.xx.btgame.module.pay.view.activity.RechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.Fragment;

import app.account.Navigator;
import testsupport.AppScreens;
import testsupport.Screens;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BillActivityTest {
  @Before
  public void setUp() throws Exception {
    // Each test calls StandInServer.use before any screen opens.
    StandInServer.use();
  }

  @After
  public void tearDown() {
    Screens.closeAll();
    AppScreens.logout();
  }

  /**
   * Finds the first fragment of the given type that the activity's fragment manager holds. If
   * there is none, it fails with an AssertionError naming the type.
   */
  private static <F extends BillRecordBaseFragment> F page(BillActivity bills, Class<F> type) {
    for (Fragment fragment : bills.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(fragment)) {
        return type.cast(fragment);
      }
    }
    throw new AssertionError("no " + type.getSimpleName());
  }

  @Test
  public void rechargesBillTabsListTheRecordsAndClearOnlyTheShownTab() {
    AppScreens.loginInApp("payer01", "pay00001");
    AppScreens.openMainTab("我的").findViewById(R.id.settings_item).performClick();
    RechargeActivity recharge = AppScreens.startNext(RechargeActivity.class).get();
    AppScreens.tap(recharge.getWindow().getDecorView(), "账单");
    BillActivity bills = AppScreens.startNext(BillActivity.class).get();
    View root = bills.getWindow().getDecorView();
    IncomeRecordFragment income = page(bills, IncomeRecordFragment.class);
    OutlayRecordFragment outlay = page(bills, OutlayRecordFragment.class);
    // Income must have some records and outlay exactly one. The outlay count is checked again
    // after the clear, to show the clear left that tab untouched.
    await(() -> income.getDataCount() > 0 && outlay.getDataCount() == 1);
    View clear = bills.findViewById(R.id.title_bar_right_text);
    assertEquals(View.VISIBLE, clear.getVisibility());

    // Confirming the dialog clears the income tab. The test expects a success toast, the empty
    // text, a count of 0, and the clear text hidden.
    clear.performClick();
    assertTrue(AppScreens.dialogText().contains("清空后将无法查询到历史记录，您确定要清空记录吗？"));
    AppScreens.tapDialog(R.id.dialog_btn_positive);
    await(() -> "清空记录成功".equals(ShadowToast.getTextOfLatestToast()));
    await(() -> AppScreens.texts(income.binding.getRoot()).contains("暂无充值记录"));
    assertEquals(0, income.getDataCount());
    assertEquals(View.GONE, clear.getVisibility());

    // Switching to outlay shows its one record still there, and the clear text becomes visible
    // again because that tab has data.
    AppScreens.tap(root, "支出");
    StandInServer.settle();
    assertEquals(1, outlay.getDataCount());
    assertEquals(View.VISIBLE, clear.getVisibility());
  }

  @Test
  public void billsAskForLoginFirst() {
    // Logging out and clearing the started-activity record means startNext sees only what openBill
    // launches. The login screen opening instead of BillActivity shows that bills require a login.
    AppScreens.logout();
    AppScreens.clearStarted();
    Navigator.openBill(RuntimeEnvironment.getApplication());
    AppScreens.startNext(AccountLoginActivity.class);
  }
}
