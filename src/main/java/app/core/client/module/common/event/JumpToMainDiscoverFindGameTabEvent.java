package app.core.client.module.common.event;

/** Asks the home screen to show its find-game tab. */
public class JumpToMainDiscoverFindGameTabEvent {
}
