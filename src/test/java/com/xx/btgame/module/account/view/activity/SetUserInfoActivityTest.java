/*
 * Tests SetUserInfoActivity opened with extra type 2 for a newly logged-in account, where it edits
 * the nickname. The finish view is enabled only for non-blank input, and a submitted nickname
 * reaches UserManager. Input is cut to 24 bytes whether it arrives through the GameInputView
 * setter or through its inner EditText.
 */
package com.xx.btgame.module.account.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;

import android.content.Intent;
import android.view.View;

import com.xx.btgame.R;
import com.xx.btgame.view.widget.GameInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.UserManager;
import testsupport.Accounts;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class SetUserInfoActivityTest {
  private SetUserInfoActivity screen;
  private GameInputView input;
  private View finish;

  @Before
  public void setUp() throws Exception {
    Accounts.loggedInAsNew(null);
    screen = Screens.open(SetUserInfoActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), SetUserInfoActivity.class).putExtra("type", 2));
    input = screen.findViewById(R.id.signature_input);
    // nickname_text is the view that submits the nickname, held as finish.
    finish = screen.findViewById(R.id.nickname_text);
  }

  @After
  public void tearDown() {
    Screens.closeAll();
  }

  @Test
  public void newNicknameIsSaved() {
    assertFalse(finish.isEnabled());
    input.setText("新昵称");
    assertTrue(finish.isEnabled());
    finish.performClick();

    await(screen::isFinishing);
    // The stored nickname is awaited on its own rather than assumed once the screen finishes.
    await(() -> "新昵称".equals(UserManager.INSTANCE.getUserInfo().getNickName()));
  }

  @Test
  public void nicknameIsCutAt24BytesAndBlankOneCannotBeSent() {
    input.setText("一二三四五六七八九十一二三");
    // Thirteen Chinese characters are cut to twelve, and 26 letters are cut to 24. Both results
    // equal 24 bytes when each Chinese character counts two bytes and each letter one: 12×2 and
    // 24×1.
    assertEquals("一二三四五六七八九十一二", input.getText());
    // The same limit must hold when text is set on the inner EditText directly.
    input.getEditText().setText("abcdefghijklmnopqrstuvwxyz");
    assertEquals("abcdefghijklmnopqrstuvwx", input.getText());
    assertTrue(finish.isEnabled());
    // Input of only spaces counts as blank and turns finish back off.
    input.setText("   ");
    assertFalse(finish.isEnabled());
  }
}
