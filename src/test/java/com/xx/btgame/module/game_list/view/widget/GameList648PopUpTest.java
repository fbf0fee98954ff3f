/*
 * Robolectric test of GameList648PopUp, built with a code, a game id, a game name and a package
 * name, and shown over an AppCompatActivity. It checks that the popup shows the code next to a 复制
 * button and that the binding root's grandparent is the popup. It then checks that tapping 复制 puts
 * the code on the clipboard and dismisses the popup.
 */
package com.xx.btgame.module.game_list.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameList648PopUpTest {
  @Test
  public void showsTheGiftCodeAndCopyingItClosesThePopup() {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    // Arguments in order: the gift code, the game id, the game name and the game's package name.
    GameList648PopUp popup = new GameList648PopUp(activity, "XX648-A1B2", 1001, "剑侠情缘", "com.xx.game.jianxia");
    popup.show();

    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertEquals("XX648-A1B2", popup.binding.nameView.getText().toString());
    assertEquals("复制", popup.binding.priceView.getText().toString());
    assertEquals(popup, popup.binding.getRoot().getParent().getParent());

    // priceView is the 复制 button, as the assertion above shows; clicking it both copies and
    // closes.
    popup.binding.priceView.performClick();

    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    // Item 0 of the primary clip holds the copied code as plain text.
    assertEquals("XX648-A1B2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }
}
