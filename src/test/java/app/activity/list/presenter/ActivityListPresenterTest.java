/*
 * Checks how ActivityListPresenter builds one game's activity list. setSoftData gives it a
 * GameInfo, and loadData makes local rows from that game's counts and announcement. It then adds
 * rows from the game's community on the server and reports everything in one callback call. The
 * anonymous callback writes into loaded and failed, which the tests read. The tests wait with
 * await because the community reply arrives later, and setUp attaches the view first so rows can
 * carry the host.
 */
package app.activity.list.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.activity.list.adapter.item.AnnouncementItem;
import app.activity.list.adapter.item.GameActivityItem;
import app.activity.list.contract.ActivityListView;
import app.activity.list.view.DetailHost;
import app.base.callback.OnLoadDataCompleteCallback;
import app.detail.item.ActivityItem;
import app.detail.item.CommentItem;
import app.detail.item.WelfareItem;
import app.main.menu.MenuItemData;
import core.proto.model.AppInfo;
import core.proto.model.GameInfo;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityListPresenterTest {
  private final ActivityListPresenter presenter = new ActivityListPresenter();
  /**
   * A DetailHost whose methods do nothing; only its identity matters, checked with assertSame
   * against the first row's host.
   */
  private final DetailHost host = new DetailHost() {
    @Override
    public void onDataLoaded(GameInfo gameInfo) {
    }

    @Override
    public void onLikeChanged(int count) {
    }

    @Override
    public void hideStatus() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showError() {
    }
  };
  /**
   * One entry per onLoadSuccess call, in call order, so its size counts deliveries and get(n) is
   * the n-th delivered list.
   */
  private final List<List<?>> loaded = new ArrayList<>();
  private int failed;
  private final OnLoadDataCompleteCallback<Object> callback = new OnLoadDataCompleteCallback<Object>() {
    @Override
    public void onLoadSuccess(List<?> data) {
      // Copying the delivered list means later changes to it cannot alter what an assertion reads.
      loaded.add(new ArrayList<>(data));
    }

    @Override
    public void onLoadFailed() {
      failed++;
    }
  };

  @Before
  public void setUp() throws Exception {
    // The tests rely on this server's community replies: 501 and 503 answer with rows, while 999
    // fails.
    StandInServer.use();
    presenter.attachView(new ActivityListView() {
      @Override
      public DetailHost getHost() {
        return host;
      }
    });
  }

  /**
   * Only the community id, activity count, gift count and announcement vary; the app id, name and
   * package are the same for every test.
   */
  private static GameInfo game(long communityId, int activities, int gifts, String announcement) {
    return GameInfo.newBuilder().setBase(AppInfo.newBuilder()
        .setId(1001).setAppName("剑侠情缘").setPkgName("com.xx.game.jianxia")
        .setCommunityId(communityId).setActivityCount(activities).setGiftCount(gifts)
        .setAnnouncement(announcement)).build();
  }

  @Test
  public void localRowsThenCommunityRowsEachTypeUnderOneTitle() {
    // Community 501 with 2 activities, 3 gifts and an announcement gives 9 rows. Rows 0 and 1 are
    // the local activity row and announcement row; a count of 2 still yields one activity row.
    // Community rows follow, with a MenuItemData title before the first row of each type. The
    // comment at 8 gets no second title, so each type's title appears once even when its rows are
    // not adjacent.
    presenter.setSoftData(game(501, 2, 3, "新区今日开启"));
    presenter.loadData(callback);
    await(() -> !loaded.isEmpty());

    List<?> rows = loaded.get(0);
    assertEquals(9, rows.size());
    assertTrue(rows.get(0) instanceof GameActivityItem);
    assertSame(host, ((GameActivityItem) rows.get(0)).getHost());
    assertTrue(rows.get(1) instanceof AnnouncementItem);
    assertEquals("玩家点评", ((MenuItemData) rows.get(2)).title);
    CommentItem comment = (CommentItem) rows.get(3);
    assertEquals("情怀满满", comment.getComment().getBase().getTitle());
    assertEquals("玩家点评", comment.getPlateName());
    assertEquals(0, comment.getItemType());
    assertEquals("游戏活动", ((MenuItemData) rows.get(4)).title);
    assertEquals(5, ((ActivityItem) rows.get(5)).getItemType());
    assertEquals("专属福利", ((MenuItemData) rows.get(6)).title);
    assertEquals(3, ((WelfareItem) rows.get(7)).getItemType());
    assertEquals("值得一玩", ((CommentItem) rows.get(8)).getComment().getBase().getTitle());
    assertEquals(0, failed);
  }

  @Test
  public void loadingAgainDoesNotRepeatRows() {
    // Zero counts and an empty announcement give no local rows, so a delivery holds only community
    // rows. Two rows on the second load, not four, shows that rows from the first load are not
    // kept.
    presenter.setSoftData(game(503, 0, 0, ""));
    presenter.loadData(callback);
    await(() -> loaded.size() == 1);
    presenter.loadData(callback);
    await(() -> loaded.size() == 2);
    assertEquals(2, loaded.get(1).size());
    assertEquals("专属福利", ((MenuItemData) loaded.get(1).get(0)).title);
  }

  @Test
  public void failedCommunityStillDeliversTheLocalRows() {
    // Community 999 fails, yet one activity gives a local row, so that single row is delivered
    // through onLoadSuccess.
    presenter.setSoftData(game(999, 1, 0, ""));
    presenter.loadData(callback);
    await(() -> !loaded.isEmpty());
    assertEquals(1, loaded.get(0).size());
    assertTrue(loaded.get(0).get(0) instanceof GameActivityItem);
  }

  @Test
  public void failedCommunityWithoutLocalRowsFails() {
    // With no local rows and a failing community, onLoadFailed is called exactly once and nothing
    // is delivered.
    presenter.setSoftData(game(999, 0, 0, ""));
    presenter.loadData(callback);
    await(() -> failed == 1);
    assertEquals(0, loaded.size());
  }

  @Test
  public void requestNotSentDeliversTheLocalRowsAtOnce() {
    // With the network off, the request is not sent, and the local rows arrive before loadData
    // returns, so no await is needed and no community rows are added.
    StandInServer.networkOff();
    presenter.setSoftData(game(501, 0, 0, "公告"));
    presenter.loadData(callback);
    assertEquals(1, loaded.size());
    assertTrue(loaded.get(0).get(0) instanceof AnnouncementItem);
    assertEquals("公告", ((AnnouncementItem) loaded.get(0).get(0)).getAnnouncement());
  }
}
