package lib.app.core.module.detail.item;

/** A part of the detail page that follows the page's life. */
public interface DetailItemLifecycle {
    void pause();

    void release();

    /** True when the part handled the back key itself. */
    boolean consumesBackPress();
}
