/*
 * Robolectric tests for the 送648 gift list GameList648Activity. open() starts it through Navigator
 * and waits for its first page to end in the 没有更多了 footer. The tests then tap texts in the list,
 * read toasts and the latest dialog, and check which screens were started. Login state and the
 * static DebugFlags.giftButtonMode carry over between tests, so tearDown closes the screens, logs
 * out and clears the flag.
 */
package com.xx.btgame.module.game_list.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;
import static testsupport.Screens.started;
import static testsupport.Screens.closeAll;
import static testsupport.ListScreens.nextStarted;
import static testsupport.ListScreens.texts;
import static testsupport.ListScreens.tap;
import static testsupport.DetailScreens.loginApp;
import static testsupport.AppScreens.logout;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.xx.btgame.R;
import com.xx.btgame.module.account.view.activity.AccountLoginActivity;
import com.xx.btgame.module.account.view.activity.VerifiedActivity;
import com.xx.btgame.view.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.account.DebugFlags;
import app.account.Navigator;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameList648ActivityTest {
  @Before
  public void setUp() throws Exception {
    StandInServer.use();
  }

  @After
  public void tearDown() {
    closeAll();
    logout();
    // giftButtonMode is a static field. If it were not cleared here, every later test would run in
    // gift-button mode.
    DebugFlags.giftButtonMode = false;
  }

  /** Opens 送648 as its banner and quick entrance do (dataType 44), its first page loaded. */
  private static GameList648Activity open() {
    Navigator.openGameList648(RuntimeEnvironment.getApplication());
    GameList648Activity activity = started(GameList648Activity.class);
    // Waiting for the footer means callers always get an activity whose first page has finished
    // loading.
    await(() -> texts(root(activity)).contains("没有更多了"));
    return activity;
  }

  private static View root(GameList648Activity activity) {
    return activity.binding.getRoot();
  }

  /** The row at the position, as the list shows it now. */
  private static View row(GameList648Activity activity, int position) {
    // The result is ignored. The call is made first so the list is brought to its current state
    // before findViewHolderForAdapterPosition, which returns null for a position that has no row.
    texts(activity.binding.topAppsRecyclerView);
    return activity.binding.topAppsRecyclerView.findViewHolderForAdapterPosition(position).itemView;
  }

  /** The code the gift code popup shows. */
  private static String giftCode() {
    List<String> shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    // The code is taken to be the first shown text starting with G. When no text matches, the
    // method returns every shown text as one string, so a failing assertion prints what the popup
    // showed.
    return shown.stream().filter(text -> text.startsWith("G")).findFirst().orElse(shown.toString());
  }

  @Test
  public void claimingAGiftShowsItsCardWhoseCodeStaysTheUsersAndIsCopiedFromThePopup() {
    loginApp("player01", "pass0001");
    GameList648Activity activity = open();
    List<String> rows = texts(activity.binding.topAppsRecyclerView);
    // The first row is checked by position; the two later games are checked by looking up their
    // titles.
    assertEquals(List.of("剑侠情缘", "三国战记", "疾风战机"),
        List.of(rows.get(0), rows.get(rows.indexOf("三国战记")), rows.get(rows.indexOf("疾风战机"))));
    // Before any claim, three games show an unclaimed 领礼包 button.
    assertEquals(3, rows.stream().filter("领礼包"::equals).count());

    tap(root(activity), "领礼包");
    await(() -> "领取成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    rows = texts(activity.binding.topAppsRecyclerView);
    // The texts before 三国战记 belong to the first game's row, where the claimed card appears.
    List<String> first = rows.subList(0, rows.indexOf("三国战记"));
    // After the claim, the first row shows the gift's name, its contents and 查看礼包码 in place of the
    // claim button.
    assertEquals(List.of("648元宝礼包", "元宝×648、强化石×20", "查看礼包码"),
        first.subList(first.indexOf("648元宝礼包"), first.size()));
    assertFalse(first.contains("领礼包"));
    assertEquals(2, rows.stream().filter("领礼包"::equals).count());

    tap(root(activity), "查看礼包码");
    String code = giftCode();
    // The code is passed as the failure message, so a wrong code is printed.
    assertTrue(code, code.startsWith("G1001"));
    // All screens are closed so that the next open() builds a fresh activity, whose card must come
    // from the server's stored claim.
    closeAll();

    // the card, with the same code, is there when the page is opened again
    activity = open();
    assertTrue(texts(root(activity)).contains("648元宝礼包"));
    tap(root(activity), "查看礼包码");
    assertEquals(code, giftCode());
  }

  @Test
  public void claimingLoggedOutOpensTheLoginScreenAndWithoutRealNameAsksForIt() {
    GameList648Activity activity = open();
    tap(root(activity), "领礼包");
    // A logged-out claim starts AccountLoginActivity instead of sending a claim.
    assertEquals(AccountLoginActivity.class.getName(),
        nextStarted().getComponent().getClassName());
    // settle lets pending replies finish, so a toast from a claim request would have appeared by
    // the next line.
    StandInServer.settle();
    assertNull(ShadowToast.getTextOfLatestToast());
    closeAll();

    loginApp("player02", "pass0002");
    activity = open();
    tap(root(activity), "领礼包");
    await(() -> ShadowDialog.getLatestDialog() != null
        && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先实名认证才能参与哦"));
    Dialog dialog = ShadowDialog.getLatestDialog();
    // While the real-name dialog is shown, all three games remain unclaimed.
    assertEquals(3, texts(activity.binding.topAppsRecyclerView).stream().filter("领礼包"::equals).count());
    // The positive button dismisses the dialog and starts VerifiedActivity.
    dialog.findViewById(R.id.dialog_btn_positive).performClick();
    assertFalse(dialog.isShowing());
    assertEquals(VerifiedActivity.class.getName(), nextStarted().getComponent().getClassName());
  }

  @Test
  public void inGiftButtonModeTheClaimedRowsButtonShowsTheCode() {
    DebugFlags.giftButtonMode = true;
    loginApp("player01", "pass0001");
    GameList648Activity activity = open();
    // row(activity, 2) is the third adapter position; the tap is searched only inside that row.
    tap(row(activity, 2), "领礼包");
    await(() -> texts(row(activity, 2)).contains("648战机礼包"));
    // In this mode the claimed row shows no 查看礼包码. Its 云玩 button opens the code popup instead.
    assertFalse(texts(row(activity, 2)).contains("查看礼包码"));
    tap(row(activity, 2), "云玩");
    assertTrue(giftCode().startsWith("G1005"));
  }

  @Test
  public void rulesAndRecordsOpenTheirWebPages() {
    loginApp("player01", "pass0001");
    GameList648Activity activity = open();
    activity.binding.priceDesc.performClick();
    Intent rules = nextStarted();
    assertEquals(SimpleWebViewActivity.class.getName(), rules.getComponent().getClassName());
    // The rules URL is checked with endsWith and the records URL with contains, so the records URL
    // may carry more text after its path.
    assertTrue(rules.getStringExtra("webview_url").endsWith("h5/rules"));

    activity.binding.priceDesc2.performClick();
    Intent records = nextStarted();
    assertEquals(SimpleWebViewActivity.class.getName(), records.getComponent().getClassName());
    assertTrue(records.getStringExtra("webview_url").contains("h5/my_gift"));
  }
}
