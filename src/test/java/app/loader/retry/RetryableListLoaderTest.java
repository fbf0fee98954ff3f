/*
 * Checks that RetryableListLoader pages the logged-in user's favourite games as GameItemData rows.
 * Its Lifeful source always reports alive, so every reply is delivered. Login is set per test with
 * StandInServer.loginAs; without it the server refuses and its message is toasted. Each test
 * records callback lists and failures and waits with await, except when the network is off.
 */
package app.loader.retry;

import static org.junit.Assert.assertEquals;
import static testsupport.StandInServer.await;

import app.util.ApplicationUtils;
import com.xx.btgame.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.base.callback.OnLoadDataCompleteCallback;
import app.recycle.event.GameItemData;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RetryableListLoaderTest {
  /**
   * A supplier of a Lifeful that always answers true.
   */
  private final RetryableListLoader loader = new RetryableListLoader(() -> () -> true);
  private final List<List<?>> loaded = new ArrayList<>();
  private int failed;
  private final OnLoadDataCompleteCallback<Object> callback = new OnLoadDataCompleteCallback<Object>() {
    @Override
    public void onLoadSuccess(List<?> data) {
      loaded.add(data);
    }

    @Override
    public void onLoadFailed() {
      failed++;
    }
  };

  @Before
  public void setUp() throws Exception {
    StandInServer.use();
  }

  /**
   * Reduces rows to app names so pages compare as plain lists.
   */
  private List<String> names(List<?> rows) {
    List<String> names = new ArrayList<>();
    for (Object row : rows) {
      names.add(((GameItemData) row).getGame().getBase().getAppName());
    }
    return names;
  }

  @Test
  public void pagesOfTheUsersFavouriteGames() {
    StandInServer.loginAs("player01", "pass0001");
    // Page index 0 of size 2 holds the first two of this user's three favourites; page index 1
    // holds the third.
    loader.loadData(0, 2, callback);
    await(() -> loaded.size() == 1);
    assertEquals(List.of("剑侠情缘", "魔域传说"), names(loaded.get(0)));

    loader.loadData(1, 2, callback);
    await(() -> loaded.size() == 2);
    assertEquals(List.of("疾风战机"), names(loaded.get(1)));
  }

  @Test
  public void userWithoutFavouritesGetsAnEmptyPage() {
    StandInServer.loginAs("player02", "pass0002");
    loader.loadData(0, 20, callback);
    await(() -> loaded.size() == 1);
    assertEquals(0, loaded.get(0).size());
  }

  @Test
  public void refusedReplyFailsWithTheServersMessage() {
    // With no loginAs, the server refuses, and its message becomes the toast.
    loader.loadData(0, 20, callback);
    await(() -> failed == 1);
    assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    assertEquals(0, loaded.size());
  }

  @Test
  public void requestNotSentFailsAtOnce() {
    // The request is never sent, so failure and the generic error toast happen before loadData
    // returns.
    StandInServer.networkOff();
    loader.loadData(0, 20, callback);
    assertEquals(1, failed);
    assertEquals(ApplicationUtils.getContext().getString(R.string.tips_toast_unknown_error),
        ShadowToast.getTextOfLatestToast());
  }
}
