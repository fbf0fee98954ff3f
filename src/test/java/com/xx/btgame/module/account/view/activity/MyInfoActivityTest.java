/*
 * Checks the personal-info screen. Opening it while logged out leads to AccountLoginActivity
 * instead. Logged in, it shows the account name, the masked phone and an uncertified state, and
 * each row opens its own screen. A second test feeds a picked picture through PicChooseEngine and
 * waits until the user's head image URL changes. row and tip read a TextIndicateView row and its
 * message text by view id.
 */
package com.xx.btgame.module.account.view.activity;

import static org.junit.Assert.assertEquals;
import static testsupport.StandInServer.await;

import android.app.Activity;

import com.xx.btgame.R;
import com.xx.btgame.view.activity.PicChooseMiddleEmptyActivity;
import com.xx.btgame.view.widget.TextIndicateView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import app.account.Navigator;
import app.account.UserManager;
import base.game.app.biz.pic.engine.PicChooseEngine;
import testsupport.Accounts;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

  @After
  public void tearDown() {
    Screens.closeAll();
  }

  private static TextIndicateView row(Activity screen, int id) {
    return screen.findViewById(id);
  }

  private static String tip(Activity screen, int id) {
    // Profile values are read from the row's messageText binding, which is where every assertion
    // below finds them.
    return row(screen, id).binding.messageText.getText().toString();
  }

  @Test
  public void myInfoIsGatedShowsTheProfileAndOpensItsScreens() throws Exception {
    Accounts.loggedOut();
    Navigator.openMyInfo();
    Screens.started(AccountLoginActivity.class);

    String phone = Accounts.newPhone();
    String name = Accounts.loggedInAsNew(phone);
    Navigator.openMyInfo();
    MyInfoActivity screen = Screens.started(MyInfoActivity.class);
    assertEquals(name, tip(screen, R.id.item_three));
    // Masking keeps the first three characters and everything from index 7 on. For example,
    // 13812345678 becomes 138****5678.
    assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), tip(screen, R.id.item_four));
    // A newly created account shows "未认证", meaning it has no real-name certification yet.
    assertEquals("未认证", tip(screen, R.id.item_six));

    row(screen, R.id.item_two).performClick();
    // Each target screen is told its mode through the "type" extra. item_two must pass 2 to
    // SetUserInfoActivity, and item_four must pass 3 to PhoneBindActivity.
    assertEquals(2, Screens.started(SetUserInfoActivity.class).getIntent().getIntExtra("type", 0));
    row(screen, R.id.item_four).performClick();
    assertEquals(3, Screens.started(PhoneBindActivity.class).getIntent().getIntExtra("type", 0));
    row(screen, R.id.item_five).performClick();
    Screens.started(ResetPassWordActivity.class);
    row(screen, R.id.item_six).performClick();
    Screens.started(VerifiedActivity.class);
  }

  @Test
  public void avatarRowUploadsThePickedPicture() throws Exception {
    Accounts.loggedInAsNew(null);
    Navigator.openMyInfo();
    MyInfoActivity screen = Screens.started(MyInfoActivity.class);
    row(screen, R.id.item_one).performClick();
    Screens.started(PicChooseMiddleEmptyActivity.class);

    // The file only has to exist at a path. Its three arbitrary bytes are never inspected by the
    // test, which checks the upload result instead.
    File picture = File.createTempFile("avatar", ".png");
    Files.write(picture.toPath(), new byte[] {1, 2, 3});
    // dispatchResult hands back the one-element path list as the picker's result, in the same way
    // a user's pick would.
    PicChooseEngine.getInstance().dispatchResult(0, Collections.singletonList(picture.getPath()));
    // The upload completes asynchronously. Success is seen only when the stored head image URL
    // contains "avatar/".
    await(() -> UserManager.INSTANCE.getUserInfo().getHeadImgUrl().contains("avatar/"));
  }
}
