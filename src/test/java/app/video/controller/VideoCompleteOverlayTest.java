/*
 * Builds the app's video player the way ExoVideoView does, inside a Robolectric activity. It then
 * finds the CustomPlayerController in the view tree and drives it with setPlayState directly, with
 * no real playback. setUp makes the shadow media player accept the source and the device report
 * Wi-Fi, binds a VideoModel carrying info to a DKVideoContainer and plays it. The ReplayListener
 * writes into heard, which the tests read to see which callbacks fired and with which
 * PlaybackInfo.
 */
package app.video.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.xx.btgame.R;
import com.xx.btgame.view.video.widget.DKVideoContainer;
import com.xx.btgame.view.video.widget.ExoVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.video.listener.ReplayListener;
import app.video.model.VideoModel;
import xyz.doikki.videoplayer.player.VideoView;

/** The app's player controller and its end-of-video overlay, as ExoVideoView puts them together. */
@RunWith(RobolectricTestRunner.class)
public class VideoCompleteOverlayTest {
  /**
   * Callback log with one entry per onReplay or onOpenDetail call; onStart and onReset leave no
   * trace.
   */
  private final List<String> heard = new ArrayList<>();
  private final VideoModel.PlaybackInfo info = new VideoModel.PlaybackInfo(1001, "剑侠情缘", "com.xx.game.jianxia", 1);
  private VideoView player;
  private CustomPlayerController controller;

  @Before
  public void setUp() {
    // the player prepares any address
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
    // the app plays no video on mobile data (its Application's player config): the device is on Wi-Fi
    ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    // setup() takes the activity through create, start and resume, so the player is attached to a
    // live window.
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    ExoVideoView exo = new ExoVideoView();
    exo.init(activity);
    exo.setReplayListener(new ReplayListener() {
      @Override
      public void onStart(VideoModel.PlaybackInfo i) {
      }

      @Override
      public void onReset(VideoModel.PlaybackInfo i) {
      }

      @Override
      public void onReplay(VideoModel.PlaybackInfo i) {
        // Logs whether the listener got the very PlaybackInfo bound to the container, compared by
        // identity, so "replay true" proves the same object came through.
        heard.add("replay " + (i == info));
      }

      @Override
      public void onOpenDetail(VideoModel.PlaybackInfo i) {
        heard.add("detail");
      }
    });
    DKVideoContainer container = new DKVideoContainer(activity);
    activity.setContentView(container);
    // Binds the model holding info, the object onReplay is later expected to hand back.
    container.bindVideoModel(new VideoModel("http://127.0.0.1:9/v.mp4", "", info), null);
    exo.play(container);
    // The VideoView that play just built; the controller sits somewhere below it.
    player = exo.currentPlayerView();
    // find returns null when no controller is there, and every test would then fail on its first
    // controller call.
    controller = find(player);
  }

  /**
   * Depth-first search from view that returns the first CustomPlayerController it meets, or null.
   */
  private static CustomPlayerController find(View view) {
    if (view instanceof CustomPlayerController) {
      return (CustomPlayerController) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        CustomPlayerController found = find(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void theOverlayShowsWhenTheVideoEndsAndItsReplayTellsTheListener() {
    // The overlay is taken to be the replay icon's parent, so the test relies on that icon sitting
    // directly in it.
    View overlay = (View) player.findViewById(R.id.replay_icon).getParent();
    // States are set by hand, so no real media has to play or finish; playing keeps the overlay
    // hidden.
    controller.setPlayState(VideoView.STATE_PLAYING);
    assertEquals(View.GONE, overlay.getVisibility());

    controller.setPlayState(VideoView.STATE_PLAYBACK_COMPLETED);
    assertEquals(View.VISIBLE, overlay.getVisibility());
    // not full screen: no button to leave it
    assertEquals(View.GONE, player.findViewById(R.id.share_icon).getVisibility());

    // Clicking next_icon on the overlay is what reaches onReplay; its effects are posted, so the
    // main looper is run before the checks.
    player.findViewById(R.id.next_icon).performClick();
    ShadowLooper.idleMainLooper();

    // Exactly one entry: a replay with the bound info, and no detail call.
    assertEquals(List.of("replay true"), heard);
    // the player starts again, which takes the overlay away
    assertEquals(View.GONE, overlay.getVisibility());
  }

  @Test
  public void loadingShowsWhilePreparingOrBufferingOnly() {
    // The loading indicator is checked across four states: shown for preparing and buffering,
    // hidden for playing and buffered.
    View loading = player.findViewById(R.id.view_custom_player_controller_progress_bar);
    controller.setPlayState(VideoView.STATE_PREPARING);
    assertEquals(View.VISIBLE, loading.getVisibility());
    controller.setPlayState(VideoView.STATE_PLAYING);
    assertEquals(View.GONE, loading.getVisibility());
    controller.setPlayState(VideoView.STATE_BUFFERING);
    assertEquals(View.VISIBLE, loading.getVisibility());
    controller.setPlayState(VideoView.STATE_BUFFERED);
    assertEquals(View.GONE, loading.getVisibility());
  }

  @Test
  public void backWhileLockedIsConsumedWithATip() {
    // Clicking the lock image toggles it: selected means locked, and each change shows a toast.
    View lock = player.findViewById(R.id.view_custom_player_controller_image);
    lock.performClick();
    assertTrue(lock.isSelected());
    assertEquals("已锁定屏幕", ShadowToast.getTextOfLatestToast());

    // While locked, back is consumed (true) and a toast asks the user to unlock first.
    assertTrue(controller.onBackPressed());
    assertEquals("屏幕已锁定，请先解锁", ShadowToast.getTextOfLatestToast());

    // A second click unlocks, with its own toast, and clears the selection.
    lock.performClick();
    assertEquals("已解锁屏幕", ShadowToast.getTextOfLatestToast());
    assertFalse(lock.isSelected());
  }
}
