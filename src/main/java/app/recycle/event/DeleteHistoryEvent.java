package app.recycle.event;

/** Posted when the delete mark of the search history is tapped: asks to clear the history. */
public class DeleteHistoryEvent {
}
