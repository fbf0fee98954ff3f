package app.recycle.event;

/** Posted on the EventBus when a filter popup closes, so its anchor can restore its state. */
public final class PopupDismissEvent {
}
