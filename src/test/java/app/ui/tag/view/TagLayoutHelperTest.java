/*
 * Checks how TagLayoutHelper.INSTANCE fills a FlowLayout with tag views and a LinearLayout with
 * content texts, under Robolectric with real resources. Each test calls the helper on the
 * container and reads the children back through shown(), comparing text, text colour and
 * background colour. Colour resource ids go through color(), so the asserts compare actual colour
 * values. DebugFlags.hideTags is static, process-wide state, so tearDown puts it back after every
 * test.
 */
package app.ui.tag.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flamingo.basic_lib.widget.FlowLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.DebugFlags;
import app.lib.utils.ViewUtils;
import app.protocol.message.GameTag;
import app.util.ApplicationUtils;

@RunWith(RobolectricTestRunner.class)
public class TagLayoutHelperTest {
  // the colours the default-argument masks stand for
  private static final int TAG_TEXT_DEFAULT = 2131034223;
  private static final int TAG_BG_DEFAULT = 2131034226;
  private static final int TEXT_SECONDARY = 2131034225;
  private static final int TEXT_ON_THEME = 2131034489;
  private static final int TAG_BG_ON_THEME = 2131034222;

  /**
   * JUnit builds a new instance for every test, so each test gets a fresh, empty container, while
   * helper is one shared object.
   */
  private final Context context = ApplicationUtils.getContext();
  private final TagLayoutHelper helper = TagLayoutHelper.INSTANCE;
  private final FlowLayout container = new FlowLayout(context);

  @After
  public void tearDown() {
    // Resets the static flag that hiddenTagsLeaveTheContainerEmptyAndGone sets, so later tests in
    // the same process see tags again, even when that test fails midway.
    DebugFlags.hideTags = false;
  }

  /**
   * Builds one GameTag per name, in the given order, with only the name set.
   */
  private static List<GameTag> tags(String... names) {
    List<GameTag> list = new ArrayList<>();
    for (String name : names) {
      list.add(GameTag.newBuilder().setName(name).build());
    }
    return list;
  }

  /**
   * Reads the children's texts in order; every child must be a TextView or the cast throws, so any
   * other view in the tag row fails the test.
   */
  private List<String> shown() {
    List<String> names = new ArrayList<>();
    for (int i = 0; i < container.getChildCount(); i++) {
      names.add(((TextView) container.getChildAt(i)).getText().toString());
    }
    return names;
  }

  /**
   * Turns a colour resource id into the colour value the views hold, which is what
   * getCurrentTextColor and the background return.
   */
  private int color(int res) {
    return context.getResources().getColor(res);
  }

  /**
   * The tag background must be a GradientDrawable with a solid colour; its default colour is the
   * fill compared against color().
   */
  private static int background(View view) {
    return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
  }

  @Test
  public void maskBitsPickTheDefaultTagColours() {
    // Mask 24 is 8 + 16: per the checks below, bit 8 makes the text colour and bit 16 the
    // background take their defaults, so the two 0 arguments are ignored, and the width 10_000
    // leaves room for both tags.
    TagLayoutHelper.fillTags$default(helper, container, tags("武侠", "MMO"), 10_000, 0, 0, 24, null);
    assertEquals(Arrays.asList("武侠", "MMO"), shown());
    TextView first = (TextView) container.getChildAt(0);
    assertEquals(color(TAG_TEXT_DEFAULT), first.getCurrentTextColor());
    assertEquals(color(TAG_BG_DEFAULT), background(first));

    // bit 8 only: the default text colour with the given background
    TagLayoutHelper.fillTags$default(helper, container, tags("三国"), 10_000, 0, TAG_BG_ON_THEME, 8, null);
    // Refilling replaces the earlier two tags, so child 0 is now the single new tag.
    assertEquals(color(TAG_TEXT_DEFAULT), ((TextView) container.getChildAt(0)).getCurrentTextColor());
    assertEquals(color(TAG_BG_ON_THEME), background(container.getChildAt(0)));

    // no bits: both colours as given
    TagLayoutHelper.fillTags$default(helper, container, tags("魔幻"), 10_000, TEXT_ON_THEME, TAG_BG_ON_THEME, 0, null);
    // With mask 0 neither default applies, so TEXT_ON_THEME reaches the text unchanged.
    assertEquals(color(TEXT_ON_THEME), ((TextView) container.getChildAt(0)).getCurrentTextColor());
    assertEquals(color(TAG_BG_ON_THEME), background(container.getChildAt(0)));
  }

  @Test
  public void tagsStopAtTheFirstOneThatReachesTheWidth() {
    List<GameTag> list = tags("武侠", "MMO", "满V");
    // The widths are measured on the same kind of views the helper builds, so the limits below
    // match its own layout arithmetic.
    int spacing = TagLayoutHelper.itemSpacing;
    int w0 = ViewUtils.measureWidth(helper.createTagView(context, list.get(0), TAG_TEXT_DEFAULT, TAG_BG_DEFAULT));
    int w1 = ViewUtils.measureWidth(helper.createTagView(context, list.get(1), TAG_TEXT_DEFAULT, TAG_BG_DEFAULT));
    // Each tag counts its width plus one spacing. Example: widths 40 and 50 with spacing 8 give
    // 106; a width of 107 fits both, 106 does not.
    int twoTags = w0 + spacing + w1 + spacing;

    // One pixel over two tags: both show, the third does not fit, and nothing after it is tried.
    helper.fillTags(container, list, twoTags + 1, TAG_TEXT_DEFAULT, TAG_BG_DEFAULT);
    assertEquals(Arrays.asList("武侠", "MMO"), shown());

    // exactly reaching the width drops the tag too
    helper.fillTags(container, list, twoTags, TAG_TEXT_DEFAULT, TAG_BG_DEFAULT);
    // The second tag's running total equals the width, so it is dropped, and so is everything
    // after it.
    assertEquals(Arrays.asList("武侠"), shown());
  }

  @Test
  public void hiddenTagsLeaveTheContainerEmptyAndGone() {
    // A visible first fill, so the hidden fill below is seen to remove existing children, not just
    // to add none.
    helper.fillTags(container, tags("武侠"), 10_000, TAG_TEXT_DEFAULT, TAG_BG_DEFAULT);
    assertEquals(1, container.getChildCount());

    DebugFlags.hideTags = true;
    // With the flag on, the new tags are not added and the earlier one is removed.
    helper.fillTags(container, tags("三国", "策略"), 10_000, TAG_TEXT_DEFAULT, TAG_BG_DEFAULT);
    assertEquals(0, container.getChildCount());
    assertEquals(View.GONE, container.getVisibility());

    DebugFlags.hideTags = false;
    // Turning the flag off and refilling makes the container visible again with the new tags.
    helper.fillTags(container, tags("三国", "策略"), 10_000, TAG_TEXT_DEFAULT, TAG_BG_DEFAULT);
    assertEquals(View.VISIBLE, container.getVisibility());
    assertEquals(Arrays.asList("三国", "策略"), shown());
  }

  @Test
  public void shortDescReplacesTheTagsWithTheMaskBit4DefaultColour() {
    // Tags are filled first, so the check shows that the short description replaces them rather
    // than being added to them.
    helper.fillTags(container, tags("武侠", "MMO"), 10_000, TAG_TEXT_DEFAULT, TAG_BG_DEFAULT);
    // Mask 4 marks the colour argument as defaulted, so TEXT_ON_THEME is ignored and the text gets
    // TEXT_SECONDARY.
    TagLayoutHelper.setShortDesc$default(helper, container, "经典武侠", TEXT_ON_THEME, 4, null);
    assertEquals(Arrays.asList("经典武侠"), shown());
    assertEquals(color(TEXT_SECONDARY), ((TextView) container.getChildAt(0)).getCurrentTextColor());

    // Mask 0 keeps the given colour, and the second description again leaves a single child.
    TagLayoutHelper.setShortDesc$default(helper, container, "回合制仙侠", TEXT_ON_THEME, 0, null);
    assertEquals(Arrays.asList("回合制仙侠"), shown());
    assertEquals(color(TEXT_ON_THEME), ((TextView) container.getChildAt(0)).getCurrentTextColor());
  }

  @Test
  public void contentsAreSeparatedByDotsAndEmptyOnesSkipped() {
    LinearLayout info = new LinearLayout(context);
    // Four entries, one empty and one null, give two texts with one separator between them: the
    // empty and null entries add nothing, not even a separator.
    helper.fillContents(Arrays.asList("角色扮演", "", "1.2G", null), info, TEXT_SECONDARY);
    assertEquals(3, info.getChildCount());
    assertEquals("角色扮演", ((TextView) info.getChildAt(0)).getText().toString());
    // The separator is some view other than a TextView.
    assertTrue(!(info.getChildAt(1) instanceof TextView));
    assertEquals("1.2G", ((TextView) info.getChildAt(2)).getText().toString());

    // A later call clears the earlier children, and a single entry gets no separator.
    helper.fillContents(Arrays.asList("单机"), info, TEXT_SECONDARY);
    assertEquals(1, info.getChildCount());
  }
}
