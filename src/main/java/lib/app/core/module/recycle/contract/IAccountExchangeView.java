package lib.app.core.module.recycle.contract;

import app.network.request.Lifeful;

/** The SMS-code screen of recycling an account. */
public interface IAccountExchangeView {
    Lifeful requestTag();

    void hideLoading();

    /** The SMS code was sent. */
    void onExchangeSuccess();

    /** The account was recycled. */
    void onBindSuccess();
}
