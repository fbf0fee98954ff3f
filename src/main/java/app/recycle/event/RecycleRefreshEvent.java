package app.recycle.event;

/** Posted when an account was recycled or redeemed: the list of recyclable accounts reloads. */
public class RecycleRefreshEvent {
}
