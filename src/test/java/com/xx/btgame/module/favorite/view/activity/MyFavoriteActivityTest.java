/*
 * Tests the favourites screen reached from the mine tab's 我的收藏 entry, for a logged-in user,
 * against StandInServer. The test logs in, opens the entry and waits for the seeded favourite
 * posts. It opens one as a web page, then removes a row locally and changes a favourite through
 * FavoriteManager to check that the list reloads.
 */
package com.xx.btgame.module.favorite.view.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.CommunityScreens.awaitText;
import static testsupport.CommunityScreens.findText;
import static testsupport.CommunityScreens.launchNext;
import static testsupport.AppScreens.loginInApp;
import static testsupport.CommunityScreens.nextStarted;
import static testsupport.CommunityScreens.rowOf;
import static testsupport.StandInServer.await;


import com.xx.btgame.R;
import com.xx.btgame.module.main.view.activity.XXMainActivity;
import com.xx.btgame.view.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.favourite.manager.FavoriteManager;
import testsupport.AppScreens;
import testsupport.CommunityScreens;
import testsupport.StandInServer;

/** M7 my favourites, from the mine tab's 我的收藏, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MyFavoriteActivityTest {

  @Before
  public void setUp() throws Exception {
    StandInServer.use();
    AppScreens.logout();
  }

  @After
  public void tearDown() {
    CommunityScreens.closeAll();
    // Logs out again after the test, because the test logs in and the login would otherwise carry
    // over to the next test.
    AppScreens.logout();
  }

  @Test
  public void theMineTabOpensTheFavouritePostsWhichReloadOnAFavouriteChange() {
    // The login has to come before the main screen opens, so the mine tab is built for a logged-in
    // user.
    loginInApp("player01", "pass0001");
    // Index 3 selects the mine tab.
    XXMainActivity main = CommunityScreens.mainOnTab(3);
    assertNotNull(findText(main.findViewById(R.id.fifthEntrance), "我的收藏"));
    main.findViewById(R.id.fifthEntrance).performClick();

    MyFavoriteActivity screen = launchNext(MyFavoriteActivity.class);
    awaitText(screen, "情怀满满");
    awaitText(screen, "新区冲级赛");
    awaitText(screen, "三国战记开荒攻略");
    rowOf(screen.binding.recyclerView, "情怀满满").performClick();
    assertTrue(nextStarted(SimpleWebViewActivity.class).getStringExtra("webview_url").endsWith("/post/90001"));

    // Drops the first row from the adapter only, so its reappearance can show up only through a
    // reload from the server.
    screen.adapter.getData().remove(0);
    screen.adapter.notifyDataSetChanged();
    // Waits until the removed post's title is really gone from the RecyclerView before the
    // favourite change.
    await(() -> findText(screen.binding.recyclerView, "情怀满满") == null);
    // Favouriting game 1004 is expected to make the screen reload, which brings 情怀满满 back.
    FavoriteManager.Companion.getInstance().favourite(1004, 1);
    awaitText(screen, "情怀满满");
    // Undoes the favourite so the server's list is as seeded for later tests, and lets
    // StandInServer settle so no request is left running at tearDown.
    FavoriteManager.Companion.getInstance().unfavourite(1004, 1);
    StandInServer.settle();
  }
}
