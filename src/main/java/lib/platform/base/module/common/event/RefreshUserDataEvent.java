package lib.platform.base.module.common.event;

/** Posted when the user's data should be loaded again (the mine tab reloads it). */
public class RefreshUserDataEvent {
}
