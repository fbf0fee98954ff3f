package com.xx.btgame.module.message.view.activity;

import static org.junit.Assert.assertEquals;
import static testsupport.CommunityScreens.awaitText;
import static testsupport.AppScreens.loginInApp;

import android.content.Intent;
import android.widget.TextView;

import com.xx.btgame.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppScreens;
import testsupport.CommunityScreens;
import testsupport.StandInServer;

/** M8 followed games: the screen has no route, so it is started directly. */
@RunWith(RobolectricTestRunner.class)
public class MyCareActivityTest {

  @Before
  public void setUp() throws Exception {
    StandInServer.use();
    AppScreens.logout();
  }

  @After
  public void tearDown() {
    CommunityScreens.closeAll();
    AppScreens.logout();
  }

  @Test
  public void itListsTheGamesTheUserFollows() {
    loginInApp("player01", "pass0001");
    MyCareActivity screen = CommunityScreens.start(MyCareActivity.class, new Intent());
    assertEquals("我的关注", ((TextView) screen.findViewById(R.id.title_bar_mid_title)).getText().toString());
    // awaitText polls because the list fills only after the server replies.
    awaitText(screen, "剑侠情缘");
    awaitText(screen, "魔域传说");
    awaitText(screen, "疾风战机");
  }
}
