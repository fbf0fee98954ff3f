package com.xx.btgame.module.main.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;

import android.view.View;

import com.shared.app.business.download.task.DownloadTask;
import com.shared.app.widget.progress.helper.DownloadProgressHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.download.DownloadManager;
import app.network.request.RequestResult;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.request.GameRequests;
import app.util.ApplicationUtils;
import core.proto.model.GameInfo;
import core.util.common.prefs.PreferenceUtils;
import proto.XXBoxGameProto;
import server.PlatformServer;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FloatCircleProgressBarTest {
  /**
   * Preference key whose value makes up the middle field of each snapshot; the tests expect it to
   * hold a task key during a download and to be empty once the download ends.
   */
  private static final String KEY = "KEY_PURCHASE_AMOUNT_TASK_ID";

  private PlatformServer server;
  /**
   * Filled by the request callback; onFailure does nothing, so a failed request leaves the list
   * empty and the await in setUp unsatisfied.
   */
  private final List<GameInfo> games = new ArrayList<>();
  /** What the bar showed at each event it heard: state, stored task key, visibility. */
  private final List<String> seen = new ArrayList<>();

  @Before
  public void setUp() throws Exception {
    // Kept so tests can build package addresses by hand from server.url().
    server = StandInServer.use();
    GameRequests.INSTANCE.requestGames(0, 0, 0, new RequestTask(new ResultCallback() {
      @Override
      public void onSuccess(RequestResult result) {
        games.addAll(((XXBoxGameProto) result.getData()).getGameList().getGamesList());
      }

      @Override
      public void onFailure(RequestResult result) {
      }

      @Override
      public void onProgress(int current, int total) {
      }
    }));
    // Blocks until the callback has added the games, so game(id) searches a filled list.
    await(() -> !games.isEmpty());
  }

  /**
   * Linear search by base id; the AssertionError makes a missing id fail with the id in the
   * message rather than return null into the test.
   */
  private GameInfo game(long id) {
    for (GameInfo game : games) {
      if (game.getBase().getId() == id) {
        return game;
      }
    }
    throw new AssertionError("no game " + id);
  }

  /** A bar following game, and a listener after it that notes what the bar shows. */
  private FloatCircleProgressBar barFor(GameInfo game) {
    FloatCircleProgressBar bar = new FloatCircleProgressBar(ApplicationUtils.getContext(), null);
    bar.setSoftData(game);
    // Each entry is "state key visible"; for example, "2 com.xx.game.jianxia true" means state 2,
    // that stored key, and the bar showing.
    DownloadManager.getInstance().addListener(game.getBase().getPkgName(), task -> seen.add(
        task.getState() + " " + PreferenceUtils.getString(KEY) + " " + (bar.getVisibility() == View.VISIBLE)));
    return bar;
  }

  private DownloadTask download(String key, String url) {
    DownloadTask task = new DownloadTask(key, url);
    DownloadManager.getInstance().start(task);
    // Requiring more than one event as well as an ended state guarantees that seen.get(1) exists
    // in every test.
    await(() -> seen.size() > 1 && (task.getState() == DownloadTask.STATE_COMPLETED
        || task.getState() == DownloadTask.STATE_FAILED));
    // Lets pending work finish after the final state, so the last snapshot follows the bar's
    // reaction to the end.
    StandInServer.settle();
    return task;
  }

  @Test
  public void followsTheDownloadOfItsGamesPackageAndHidesWhenItEnds() throws Exception {
    GameInfo game = game(1001);
    FloatCircleProgressBar bar = barFor(game);
    DownloadProgressHelper helper = new DownloadProgressHelper(game);

    // The helper gives the key and address that belong to this game, which is the pair the bar is
    // expected to follow.
    DownloadTask task = download(helper.getKey(), helper.getUrl());

    // The first two events show the key stored as the package name while the bar is visible.
    assertEquals("4 com.xx.game.jianxia true", seen.get(0));
    assertEquals("2 com.xx.game.jianxia true", seen.get(1));
    // The two spaces come from an empty stored key between the separators: the key has been
    // cleared and the bar hidden.
    assertEquals("6  false", seen.get(seen.size() - 1));
    assertEquals(View.GONE, bar.getVisibility());
    // 262144 bytes is 256 KiB; the saved file starts with the 19 bytes of the package name, and
    // the last assertion checks them.
    assertEquals(262144, task.getDownloadedSize());
    byte[] saved = Files.readAllBytes(new File(task.getSavePath()).toPath());
    assertEquals(262144, saved.length);
    assertEquals("com.xx.game.jianxia", new String(saved, 0, 19, "UTF-8"));
  }

  @Test
  public void aTaskKeyStoredEarlierStaysUntilTheDownloadEnds() {
    // A key stored before the download is still there at the second event and is cleared only at
    // the end.
    PreferenceUtils.putString(KEY, "com.xx.game.other");
    GameInfo game = game(1003);
    barFor(game);
    DownloadProgressHelper helper = new DownloadProgressHelper(game);

    download(helper.getKey(), helper.getUrl());

    assertEquals("2 com.xx.game.other true", seen.get(1));
    assertEquals("6  false", seen.get(seen.size() - 1));
  }

  @Test
  public void aDownloadOfAnotherAddressUnderTheGamesKeyIsIgnored() {
    GameInfo game = game(1003);
    FloatCircleProgressBar bar = barFor(game);

    // Same key as the bar's game but a different address; the listener still hears the events, and
    // the bar stays visible even though the stored key ends up empty.
    DownloadTask task = download("com.xx.game.moyu", server.url() + "/package/1005");

    assertEquals(DownloadTask.STATE_COMPLETED, task.getState());
    assertEquals("6  true", seen.get(seen.size() - 1));
    assertEquals(View.VISIBLE, bar.getVisibility());
  }

  @Test
  public void aFailedDownloadHidesTheBarAndLeavesNoFile() {
    GameInfo game = game(1005);
    // the server has no package for game 1002
    GameInfo missing = game.toBuilder().setBase(game.getBase().toBuilder().setPackageFile(
        game.getBase().getPackageFile().toBuilder().setUrl(server.url() + "/package/1002"))).build();
    FloatCircleProgressBar bar = barFor(missing);
    DownloadProgressHelper helper = new DownloadProgressHelper(missing);

    DownloadTask task = download(helper.getKey(), helper.getUrl());

    assertEquals(DownloadTask.STATE_FAILED, task.getState());
    assertEquals("3  false", seen.get(seen.size() - 1));
    assertEquals(View.GONE, bar.getVisibility());
    // A failed download leaves no file at the save path. The size check restates the await
    // condition in download.
    assertFalse(new File(task.getSavePath()).exists());
    assertTrue(seen.size() >= 2);
  }
}
