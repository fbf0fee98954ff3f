/*
 * Checks NoDataView's no-data page. setNoDataContent sets the message text, size and color, and
 * appends a subtitle TextView. It also gives the state view a bottom margin of 160 dp. setUp finds
 * the page once, so both tests read the same ViewGroup that setNoDataContent changes.
 */
package app.activity.list.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xx.btgame.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.ApplicationUtils;
import lib.util.common.DisplayUtils;

@RunWith(RobolectricTestRunner.class)
public class NoDataViewTest {
  private NoDataView view;
  /** The no-data page: the root's pages are those of statuses 1 to 4. */
  private ViewGroup page;

  @Before
  public void setUp() {
    view = new NoDataView();
    view.setContext(ApplicationUtils.getContext());
    // The page is picked by a fixed child index, so reordering the root's pages would break every
    // assertion here.
    page = (ViewGroup) ((ViewGroup) view.getStateView()).getChildAt(1);
  }

  @Test
  public void theNoDataPageTakesTheTextsAndSitsRaisedByABottomMargin() {
    view.setNoDataContent("暂未获取到开服信息", Color.RED, 30f, Typeface.DEFAULT_BOLD, "敬请期待", Color.BLUE, 20f);

    TextView message = page.findViewById(R.id.tv_msg);
    assertEquals("暂未获取到开服信息", message.getText().toString());
    assertEquals(30f, message.getTextSize(), 0f);
    assertEquals(Color.RED, message.getCurrentTextColor());
    // Child 2 is the first subtitle added; the children before it belong to the page itself.
    TextView subtitle = (TextView) page.getChildAt(2);
    assertEquals("敬请期待", subtitle.getText().toString());
    assertEquals(Color.BLUE, subtitle.getCurrentTextColor());
    // The expected margin goes through dp2px with the same context, so the check holds at whatever
    // density the test runs with.
    assertEquals(DisplayUtils.dp2px(ApplicationUtils.getContext(), 160f),
        ((FrameLayout.LayoutParams) view.getStateView().getLayoutParams()).bottomMargin);
  }

  @Test
  public void anEmptyTextKeepsTheMessageAndEachSubtitleIsAdded() {
    // An empty message with size 0 leaves the default message in place. Each call appends a
    // subtitle, so two calls give 4 children, with the subtitles at 2 and 3 in call order.
    view.setNoDataContent("", Color.RED, 0f, Typeface.DEFAULT, "一", Color.BLUE, 20f);
    view.setNoDataContent("", Color.RED, 0f, Typeface.DEFAULT, "二", Color.BLUE, 20f);

    assertEquals("暂无数据", ((TextView) page.findViewById(R.id.tv_msg)).getText().toString());
    assertEquals(4, page.getChildCount());
    assertEquals("一", ((TextView) page.getChildAt(2)).getText().toString());
    assertEquals("二", ((TextView) page.getChildAt(3)).getText().toString());
  }
}
