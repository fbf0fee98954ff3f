package lib.app.core.module.common.event;

/** Posted while the try-play tasks load: show (true) or hide (false) the loading dialog. */
public class TryPlayTaskLoadingEvent {
    private final boolean show;

    public TryPlayTaskLoadingEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
