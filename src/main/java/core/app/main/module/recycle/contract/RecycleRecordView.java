package core.app.main.module.recycle.contract;

import app.network.request.Lifeful;

/** The screen of the recycle records, told how a redeem ended. */
public interface RecycleRecordView {
    Lifeful requestTag();

    void hideLoading();

    void onExchangeApplySuccess();

    /** resultCode: the server's result (1012 too few platform coins); resultMsg may be empty. */
    void onExchangeApplyFail(int resultCode, String resultMsg);
}
