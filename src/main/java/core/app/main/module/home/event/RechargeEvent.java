package core.app.main.module.home.event;

/** Posted when a recharge was paid, or the recharge screen has loaded: the balance may have changed. */
public class RechargeEvent {
}
