/*
 * Checks HomePresenter.load, which fetches the home page and passes it to the attached HomeView's
 * showPage. On failure it reports a state number through showState instead. A load issued while
 * another is pending is dropped, and a failed reply gives state 4. An unsent request gives state 3
 * with a toast, and after detach nothing reaches the view. pages and states record the view calls
 * in order.
 */
package app.business.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static testsupport.StandInServer.await;
import static testsupport.StandInServer.settle;

import app.util.ApplicationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import lib.app.core.module.home.contract.HomeView;
import lib.proto.data.PageData;
import lib.proto.model.request.RequestManager;
import server.PlatformServer;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {
  private PlatformServer server;
  private final List<PageData> pages = new ArrayList<>();
  private final List<Integer> states = new ArrayList<>();
  private final HomePresenter presenter = new HomePresenter();

  @Before
  public void setUp() throws Exception {
    server = StandInServer.use();
    presenter.attach(new HomeView() {
      @Override
      public void showPage(PageData page) {
        pages.add(page);
      }

      @Override
      public void showState(int state) {
        states.add(state);
      }
    });
  }

  @Test
  public void loadShowsTheServersHomePage() {
    presenter.load();
    await(() -> !pages.isEmpty());

    PageData page = pages.get(0);
    assertEquals(2, page.getBannersCount());
    assertEquals("剑侠情缘", page.getBanners(0).getGame().getBase().getAppName());
    assertEquals(3, page.getGameListItemsCount());
    assertEquals("热门游戏", page.getGameListItems(1).getTitle());
    assertEquals(3, page.getGameListItems(1).getGameListCount());
    assertEquals(server.url() + "/img/game_1001.png",
        page.getGameListItems(0).getGameList(0).getBase().getThumbnail().getUrl());
    // A successful load reports no state at all.
    assertEquals(0, states.size());
  }

  @Test
  public void secondLoadWhileOneIsInFlightIsDroppedAndLaterLoadsRunAgain() {
    // The second load is issued before the first reply, so it is dropped. settle lets any further
    // reply land before the count of 1 is checked, and a load after the reply runs again.
    presenter.load();
    presenter.load();
    await(() -> !pages.isEmpty());
    settle();
    assertEquals(1, pages.size());

    presenter.load();
    await(() -> pages.size() == 2);
  }

  @Test
  public void failedReplyShowsState4() {
    // Pointing RequestManager at a path the server lacks makes the reply fail rather than the
    // send.
    RequestManager.getInstance().setServerUrl(server.url() + "/no-such-api");
    presenter.load();
    await(() -> !states.isEmpty());
    assertEquals(Integer.valueOf(4), states.get(0));
    assertEquals(0, pages.size());
  }

  @Test
  public void requestNotSentShowsState3AndTheNoNetworkHint() {
    StandInServer.networkOff();
    presenter.load();
    // The state is reported before load returns, and it is exactly [3], with no later state.
    assertEquals(List.of(3), states);
    // 2131624099: the no-network hint the presenter shows by number
    assertEquals(ApplicationUtils.getContext().getString(2131624099),
        ShadowToast.getTextOfLatestToast());

    // After detach, even an unsent request reports nothing, so the state count stays at 1.
    presenter.detach();
    presenter.load();
    assertEquals(1, states.size());
  }

  @Test
  public void detachedViewHearsNothing() {
    // Detaching before loading means neither a page nor a toast appears, even after settle.
    presenter.detach();
    presenter.load();
    settle();
    assertEquals(0, pages.size());
    assertNull(ShadowToast.getLatestToast());
  }
}
