package lib.platform.base.module.common.event;

/** Posted when the app's update check has run. */
public class UpdateCheckEvent {
}
