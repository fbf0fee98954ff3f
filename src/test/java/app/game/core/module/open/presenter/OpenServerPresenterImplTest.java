package app.game.core.module.open.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.base.callback.OnLoadDataCompleteCallback;
import app.game.core.module.open.contract.OpenServerView;
import core.proto.model.AppInfo;
import core.proto.model.GameInfo;
import lib.app.core.module.open.model.OpenServerInfo;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OpenServerPresenterImplTest {
  private final OpenServerPresenterImpl presenter = new OpenServerPresenterImpl();
  /**
   * Lists the view received, and the count of view failures.
   */
  private final List<List<?>> shown = new ArrayList<>();
  private int viewFailed;
  /**
   * Pages the load callback received, and the count of callback failures.
   */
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
    presenter.attachView(new OpenServerView() {
      @Override
      public void onServerListLoaded(List data) {
        shown.add(data);
      }

      @Override
      public void onLoadFailed() {
        viewFailed++;
      }
    });
  }

  /**
   * Only the base app id is set, the one field these tests vary.
   */
  private static GameInfo game(long id) {
    return GameInfo.newBuilder().setBase(AppInfo.newBuilder().setId(id)).build();
  }

  @Test
  public void serversOfTheGameComePageByPage() {
    presenter.setSoftData(game(1001));
    // Page index 0 with a page size of 2.
    presenter.loadData(0, 2, callback);
    await(() -> loaded.size() == 1);
    List<?> first = loaded.get(0);
    assertEquals(2, first.size());
    OpenServerInfo open = (OpenServerInfo) first.get(0);
    assertEquals("烟雨江南", open.getName());
    // The first two rows carry status types 1 and 2, and the first row's open time is already
    // past.
    assertEquals(1, open.getStatus().getType());
    assertTrue(open.getTime() < System.currentTimeMillis());
    assertEquals(2, ((OpenServerInfo) first.get(1)).getStatus().getType());
    assertEquals(OpenServerInfo.ITEM_TYPE, open.getItemType());
    // The view receives the same list as the callback.
    assertEquals(first, shown.get(0));

    // Page index 1 of size 2 starts at the third row.
    presenter.loadData(1, 2, callback);
    await(() -> loaded.size() == 2);
    assertEquals("剑气纵横", ((OpenServerInfo) loaded.get(1).get(0)).getName());
  }

  @Test
  public void gameWithoutServersGivesAnEmptyList() {
    presenter.setSoftData(game(1004));
    presenter.loadData(0, 10, callback);
    await(() -> loaded.size() == 1);
    assertEquals(0, loaded.get(0).size());
    assertEquals(0, shown.get(0).size());
  }

  @Test
  public void unknownGameFailsListAndView() {
    presenter.setSoftData(game(42));
    presenter.loadData(0, 10, callback);
    await(() -> failed == 1);
    assertEquals(1, viewFailed);
    assertEquals(0, shown.size());
  }

  @Test
  public void afterDetachOnlyTheListHears() {
    presenter.setSoftData(game(1003));
    // Detached before loading, so the reply reaches only the callback.
    presenter.detachView();
    presenter.loadData(0, 10, callback);
    await(() -> loaded.size() == 1);
    assertEquals(2, loaded.get(0).size());
    assertEquals(0, shown.size());
  }

  @Test
  public void requestNotSentFailsAtOnce() {
    StandInServer.networkOff();
    presenter.setSoftData(game(1001));
    presenter.loadData(0, 10, callback);
    // No await is needed: with the network off the request is never sent, and both failures are
    // counted synchronously.
    assertEquals(1, failed);
    assertEquals(1, viewFailed);
  }
}
