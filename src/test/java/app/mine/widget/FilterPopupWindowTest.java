/*
 * Checks FilterPopupWindow's option clicks: the listener hears the chosen type, a
 * PopupDismissEvent goes out on EventBus and the popup closes. The test subscribes itself, so
 * listener calls and dismiss events land in one list in the order they happen.
 */
package app.mine.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.recycle.event.PopupDismissEvent;

@RunWith(RobolectricTestRunner.class)
public class FilterPopupWindowTest {
  private final List<String> heard = new ArrayList<>();
  private FilterPopupWindow popup;

  @Before
  public void setUp() {
    // Registered before the popup is shown so no dismiss event is missed; tearDown unregisters.
    EventBus.getDefault().register(this);
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    popup = new FilterPopupWindow();
    popup.initView();
    popup.setOnItemSelectedListener((window, type) -> heard.add("type " + type));
    // Shown against the activity's decor view, so isShowing is true before any click.
    popup.showAsDropDown(activity.getWindow().getDecorView());
  }

  @After
  public void tearDown() {
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onDismiss(PopupDismissEvent event) {
    heard.add("dismissed");
  }

  @Test
  public void choosingTheSecondOptionTellsTheListenerAndCloses() {
    popup.secondOptionView.performClick();

    assertEquals(2, popup.selectedType);
    // The listener hears the type before the dismiss event is posted.
    assertEquals(List.of("type 2", "dismissed"), heard);
    assertFalse(popup.isShowing());
  }

  @Test
  public void anUnknownViewKeepsTheTypeButStillReportsAndCloses() {
    popup.secondOptionView.performClick();
    // A view that is not an option leaves selectedType at 2, yet the listener and the dismiss
    // event fire again.
    popup.onClick(new View(popup.getContentView().getContext()));

    assertEquals(2, popup.selectedType);
    assertEquals(List.of("type 2", "dismissed", "type 2", "dismissed"), heard);
  }
}
