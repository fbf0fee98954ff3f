package com.lxj.xpopup.enums;

/**
 * Stand-in for XPopup's PopupAnimation (com.github.li-xiaojun:XPopup, not served): the animations
 * a popup may be shown with. The stand-in popups show as plain dialogs, without animation.
 */
public enum PopupAnimation {
    ScaleAlphaFromCenter
}
