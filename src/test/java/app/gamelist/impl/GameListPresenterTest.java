package app.gamelist.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;
import static testsupport.StandInServer.settle;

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
import app.base.model.CategoryInfo;
import app.game.center.module.gamelist.contract.GameListView;
import app.gamelist.data.FindGameCategoryData;
import app.network.request.Lifeful;
import core.proto.model.GameInfo;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.proto.model.request.RequestManager;
import server.PlatformServer;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameListPresenterTest {
  /**
   * Kept so tests can point requests at a path it does not serve.
   */
  private PlatformServer server;
  private final GameListPresenter presenter = new GameListPresenter();
  private final List<String> games = new ArrayList<>();
  private final List<Integer> gameStatus = new ArrayList<>();
  private final List<List<CategoryInfo>> shownCategories = new ArrayList<>();
  private final List<Integer> categoryStatus = new ArrayList<>();
  /**
   * Read on every check of the Lifeful that requestTag returns, so flipping it mid-test changes
   * whether replies count.
   */
  private boolean alive = true;

  private final List<List<?>> loaded = new ArrayList<>();
  private int failed;
  private final OnLoadDataCompleteCallback<DetailItem> callback =
      new OnLoadDataCompleteCallback<DetailItem>() {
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
    server = StandInServer.use();
    presenter.attachView(new GameListView() {
      @Override
      public void showGames(int categoryId, List<GameInfo> list) {
        for (GameInfo game : list) {
          // For example, category 1 and 剑侠情缘 give "1:剑侠情缘".
          games.add(categoryId + ":" + game.getBase().getAppName());
        }
        // Status 0 marks every showGames call, so a non-empty gameStatus means the reply was
        // handled, even with an empty page.
        gameStatus.add(0);
      }

      @Override
      public void showGameStatus(int status) {
        gameStatus.add(status);
      }

      @Override
      public void showCategories(List<CategoryInfo> categories) {
        shownCategories.add(categories);
      }

      @Override
      public void showCategoryStatus(int status) {
        categoryStatus.add(status);
      }

      @Override
      public Lifeful requestTag() {
        return () -> alive;
      }
    });
  }

  @Test
  public void categoriesOfATypeReachCallbackAndViewWithTheFirstSelected() {
    presenter.loadCategoryList(1, callback);
    await(() -> !loaded.isEmpty());

    List<?> items = loaded.get(0);
    assertEquals(4, items.size());
    FindGameCategoryData first = (FindGameCategoryData) items.get(0);
    assertEquals("角色扮演", first.getCategory().getName());
    // Only the first row starts selected.
    assertTrue(first.isSelected());
    assertFalse(((FindGameCategoryData) items.get(1)).isSelected());
    assertEquals(4, shownCategories.get(0).size());
    // No status is shown when categories arrive.
    assertEquals(0, categoryStatus.size());
  }

  @Test
  public void typeWithoutCategoriesGivesAnEmptyListAndStatus2() {
    // Type 9 has no categories: the callback gets an empty list, the view gets status 2 and
    // showCategories is never called.
    presenter.loadCategoryList(9, callback);
    await(() -> !loaded.isEmpty());
    assertEquals(0, loaded.get(0).size());
    assertEquals(List.of(2), categoryStatus);
    assertEquals(0, shownCategories.size());
  }

  @Test
  public void failedCategoryReplyFailsCallbackAndView() {
    // The server answers this unknown path with a failure, which gives status 4.
    RequestManager.getInstance().setServerUrl(server.url() + "/no-such-api");
    presenter.loadCategoryList(1, callback);
    await(() -> failed == 1);
    assertEquals(List.of(4), categoryStatus);
  }

  @Test
  public void categoryRequestNotSentFailsAtOnceWithAToast() {
    // With the network off, failure, status 3 and the unknown-error toast all happen before
    // loadCategoryList returns.
    StandInServer.networkOff();
    presenter.loadCategoryList(1, callback);
    assertEquals(1, failed);
    assertEquals(List.of(3), categoryStatus);
    assertEquals(ApplicationUtils.getContext().getString(R.string.tips_toast_unknown_error),
        ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void gamesAreFilteredByCategoryThenByTheStoredType() {
    // Category 1, page 0: three games.
    presenter.loadGames(1, 0);
    await(() -> !gameStatus.isEmpty());
    assertEquals(List.of("1:剑侠情缘", "1:魔域传说", "1:仙侠问道"), games);

    // Returns true when the stored type changes and false when the same value is set again.
    assertTrue(presenter.updateGameType(2));
    assertFalse(presenter.updateGameType(2));
    games.clear();
    gameStatus.clear();
    // Category 0 with the stored type 2 gives a different set of four games.
    presenter.loadGames(0, 0);
    await(() -> !gameStatus.isEmpty());
    assertEquals(List.of("0:剑侠情缘", "0:三国战记", "0:魔域传说", "0:疾风战机"), games);
  }

  @Test
  public void pagePastTheEndShowsNoGames() {
    // Category 1 has three games, so page 1 is empty, yet showGames still runs and records status
    // 0.
    presenter.loadGames(1, 1);
    await(() -> !gameStatus.isEmpty());
    assertEquals(0, games.size());
    assertEquals(List.of(0), gameStatus);
  }

  @Test
  public void failedGameReplyShowsStatus4() {
    RequestManager.getInstance().setServerUrl(server.url() + "/no-such-api");
    presenter.loadGames(1, 0);
    await(() -> !gameStatus.isEmpty());
    assertEquals(List.of(4), gameStatus);
  }

  @Test
  public void repliesForAGoneOwnerOrADetachedViewAreDropped() {
    alive = false;
    presenter.loadGames(1, 0);
    // Nothing should arrive, so the test lets pending work finish with settle instead of waiting
    // on a condition.
    settle();
    assertEquals(0, gameStatus.size());

    alive = true;
    presenter.loadCategoryList(1, callback);
    // Detached right after sending: the callback still hears the reply, but the view does not.
    presenter.detachView();
    await(() -> !loaded.isEmpty());
    assertEquals(0, shownCategories.size());
  }
}
