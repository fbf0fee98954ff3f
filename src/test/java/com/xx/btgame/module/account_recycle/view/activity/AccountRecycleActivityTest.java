/*
 * Tests the secondary-account recycling screen reached from the 我的 tab, using accounts recycler01
 * and recycler02 known to the server. Tapping an account's 回收 button shows a notice, and
 * continuing opens AccountExchangeVerifyCodeActivity, which takes an SMS code sent to the bound
 * phone. The right code credits the recycle amount and removes the row, while a wrong code changes
 * nothing. Without a bound phone a dialog asks to bind one, and logged out the screen offers login
 * and loads no data. row finds an account's row in a laid-out list and is reused by
 * RecycleRecordActivityTest.
 */
package com.xx.btgame.module.account_recycle.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;
import testsupport.AppScreens;
import testsupport.Screens;
import testsupport.DetailScreens;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountRecycleActivityTest {
  /**
   * recycler01's bound phone, which the verify screen shows masked as 139****0201.
   */
  private static final String PHONE = "13900000201";
  /**
   * Scene under which the server keeps recycle codes.
   */
  private static final int SMS_SCENE_RECYCLE = 201;
  private PlatformServer server;

  @Before
  public void setUp() throws Exception {
    server = StandInServer.use();
  }

  @After
  public void tearDown() {
    Screens.closeAll();
    // Logging out after each test keeps every test starting from the login state it sets itself.
    AppScreens.logout();
  }

  /** The mine tab's 小号回收 entrance, as the user reaches the screen. */
  private static AccountRecycleActivity openFromMineTab() {
    // The screen is reached the way a user does, through firstEntrance on the 我的 tab, rather than
    // by starting it directly.
    AppScreens.openMainTab("我的").findViewById(R.id.firstEntrance).performClick();
    return AppScreens.startNext(AccountRecycleActivity.class).get();
  }

  /** The list laid out, and the row of the account with the name, or null. */
  static View row(RecyclerView list, String account) {
    // The list is measured and laid out at a fixed 1080 by 4000 pixels so the adapter binds rows
    // as children before they are searched. Rows that would fall below that height are not
    // children and are not found.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
    for (int i = 0; i < list.getChildCount(); i++) {
      View found = DetailScreens.find(list.getChildAt(i), account);
      if (found != null) {
        // Climbs from the matched text view up to its row. It stops at a direct child of the
        // RecyclerView, or at a view whose parent is a history_item container, which holds one
        // view per account inside a game's card.
        while (!(found.getParent() instanceof RecyclerView)
            && ((View) found.getParent()).getId() != R.id.history_item) {
          found = (View) found.getParent();
        }
        return found;
      }
    }
    // null means no row shows the name. The tests use this to wait for a row to appear or
    // disappear.
    return null;
  }

  @Test
  public void mineEntranceListsTheAccountsAndRecyclesOneWithTheSmsCode() {
    AppScreens.loginInApp("recycler01", "recy0001");
    AccountRecycleActivity screen = openFromMineTab();
    await(() -> row(screen.binding.recyclerView, "剑侠回收号") != null);
    View account = row(screen.binding.recyclerView, "剑侠回收号");
    // texts joins the row's texts in brackets: account name, total paid ¥200, recycle amount ¥10,
    // and the 回收 button.
    assertEquals("[剑侠回收号][累计充值 ¥200][¥10][回收]", AppScreens.texts(account));
    // The other game's card lists its single recyclable account.
    assertTrue(AppScreens.texts(screen.binding.recyclerView).contains("[魔域传说][可回收小号 1 个][魔域回收号]"));

    account.findViewById(R.id.account_recycle_account_button).performClick();
    // settle lets the notice be shown after the click before its text is read.
    StandInServer.settle();
    assertTrue(AppScreens.texts(screen.recycleNoticeBinding.getRoot())
        .contains("回收后可在回收记录中赎回，赎回需支付回收所得的平台币。"));
    screen.recycleNoticeBinding.titleView.performClick();
    AccountExchangeVerifyCodeActivity verify =
        AppScreens.startNext(AccountExchangeVerifyCodeActivity.class).get();
    // The verify screen must receive the tapped row's game account, uin 6001.
    assertEquals(6001, verify.accountGameUin.getUin());
    assertTrue(AppScreens.texts(verify.binding.getRoot()).contains("验证码已发送至139****0201"));

    verify.binding.verifyCodeInput.getRightTextView().performClick();
    await(() -> server.smsCode(PHONE, SMS_SCENE_RECYCLE) != null);
    // The send text turning into a "秒后重发" countdown, together with the "操作成功" toast, shows the
    // send step succeeded.
    await(() -> verify.binding.verifyCodeInput.getRightTextView().getText().toString().endsWith("秒后重发"));
    assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    // The balance is read just before submitting, so the later check sees exactly this recycle's
    // 10 coins. For example, 50 becomes 60.
    float coins = server.balanceOf("recycler01");
    verify.binding.verifyCodeInput.setText(server.smsCode(PHONE, SMS_SCENE_RECYCLE));
    verify.binding.description1.performClick();
    await(() -> AppScreens.dialogText().contains("小号回收成功~\n奖励的平台币将稍后到账"));
    assertEquals(coins + 10, server.balanceOf("recycler01"), 0.001);
    AppScreens.tapDialog(R.id.dialog_btn_positive);
    // Dismissing the success dialog finishes the verify screen. The list then drops the recycled
    // account while the other game's account stays.
    assertTrue(verify.isFinishing());
    await(() -> row(screen.binding.recyclerView, "剑侠回收号") == null);
    assertTrue(AppScreens.texts(screen.binding.recyclerView).contains("[魔域回收号]"));
  }

  @Test
  public void aWrongCodeIsRefusedAndTheAccountStays() {
    AppScreens.loginInApp("recycler01", "recy0001");
    AccountRecycleActivity screen = openFromMineTab();
    await(() -> row(screen.binding.recyclerView, "魔域回收号") != null);
    row(screen.binding.recyclerView, "魔域回收号").findViewById(R.id.account_recycle_account_button).performClick();
    StandInServer.settle();
    screen.recycleNoticeBinding.checkBox.setChecked(true);
    screen.recycleNoticeBinding.titleView.performClick();
    AccountExchangeVerifyCodeActivity verify =
        AppScreens.startNext(AccountExchangeVerifyCodeActivity.class).get();

    // Submitting with no code is refused with "验证码不能为空".
    verify.binding.description1.performClick();
    assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
    float coins = server.balanceOf("recycler01");
    verify.binding.verifyCodeInput.setText("000000");
    verify.binding.description1.performClick();
    await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(verify.isFinishing());
    // A refused code leaves the balance unchanged and keeps the verify screen open.
    assertEquals(coins, server.balanceOf("recycler01"), 0.001);

    // "不再提示" was ticked: the next recycle skips the notice
    verify.finish();
    View again = row(screen.binding.recyclerView, "魔域回收号");
    again.findViewById(R.id.account_recycle_account_button).performClick();
    StandInServer.settle();
    // With the notice skipped, its root is attached nowhere, and the verify screen starts straight
    // away.
    assertNull(screen.recycleNoticeBinding.getRoot().getParent());
    AppScreens.startNext(AccountExchangeVerifyCodeActivity.class);
  }

  @Test
  public void withoutABoundPhoneRecyclingAsksToBindOne() {
    AppScreens.loginInApp("recycler02", "recy0002");
    AccountRecycleActivity screen = openFromMineTab();
    await(() -> row(screen.binding.recyclerView, "未绑手机小号") != null);
    row(screen.binding.recyclerView, "未绑手机小号").findViewById(R.id.account_recycle_account_button).performClick();
    await(() -> AppScreens.dialogText().contains("请先绑定手机才能参与哦"));
    // When no phone is bound, the notice binding is never created.
    assertNull(screen.recycleNoticeBinding);
  }

  @Test
  public void loggedOutTheScreenOffersLoginAndLoadsNothing() {
    AppScreens.logout();
    AccountRecycleActivity screen = openFromMineTab();
    StandInServer.settle();
    // Logged out, the content layout shows the 立即登录 prompt in place of the list, and the adapter
    // holds no items.
    assertEquals(View.VISIBLE, screen.binding.contentLayout.getVisibility());
    assertEquals(View.GONE, screen.binding.recyclerView.getVisibility());
    assertTrue(AppScreens.texts(screen.binding.contentLayout).contains("[立即登录]"));
    assertEquals(0, screen.adapter.getData().size());
  }
}
