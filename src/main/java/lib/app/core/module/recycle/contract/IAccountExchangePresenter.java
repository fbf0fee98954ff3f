package lib.app.core.module.recycle.contract;

import core.proto.model.GameAccount;

/** Recycles one game account: sends the SMS code, then recycles the account with it. */
public interface IAccountExchangePresenter {
    /** Sends an SMS code of codeType to the user's bound phone. */
    void exchange(int codeType);

    void bindGameAccount(GameAccount account, String verifyCode);
}
