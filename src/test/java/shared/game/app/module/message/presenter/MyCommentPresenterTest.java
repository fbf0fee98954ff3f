package shared.game.app.module.message.presenter;

import static org.junit.Assert.assertEquals;
import static testsupport.StandInServer.await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.base.callback.OnLoadDataCompleteCallback;
import app.detail.item.CommentItem;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyCommentPresenterTest {
  private final MyCommentPresenter presenter = new MyCommentPresenter();
  /**
   * Each successful page is appended, so the list's size counts the replies received.
   */
  private final List<List<?>> loaded = new ArrayList<>();
  /**
   * Counts onLoadFailed calls.
   */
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
    StandInServer.use();
  }

  @Test
  public void theUsersOwnCommentsBecomeCommentRows() {
    StandInServer.loginAs("player01", "pass0001");
    presenter.onLoadData(0, 20, callback);
    await(() -> loaded.size() == 1);
    List<?> rows = loaded.get(0);
    // player01 has two comments, and a page of 20 holds both.
    assertEquals(2, rows.size());
    CommentItem first = (CommentItem) rows.get(0);
    assertEquals("老区玩了三年，新区继续", first.getComment().getBase().getContent());
    assertEquals("剑侠情缘", first.getPlateName());
    assertEquals(1, ((CommentItem) rows.get(1)).getPosition());

    // Page 1 with size 1 holds only the second comment. Its position is 1 here as well, which fits
    // page × size + row index: 0 × 20 + 1 and 1 × 1 + 0.
    presenter.onLoadData(1, 1, callback);
    await(() -> loaded.size() == 2);
    assertEquals("魔域传说", ((CommentItem) loaded.get(1).get(0)).getPlateName());
    assertEquals(1, ((CommentItem) loaded.get(1).get(0)).getPosition());
  }

  @Test
  public void anotherUserSeesNoneOfThem() {
    StandInServer.loginAs("player02", "pass0002");
    presenter.onLoadData(0, 20, callback);
    await(() -> loaded.size() == 1);
    // A user with no comments gets an empty success, not a failure.
    assertEquals(0, loaded.get(0).size());
  }

  @Test
  public void withoutLoginThePageFailsWithTheServersMessage() {
    presenter.onLoadData(0, 20, callback);
    await(() -> failed == 1);
    // The failure shows the server's own message as a toast.
    assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
  }
}
