package lib.app.core.module.detail.contract;

import core.proto.model.GameInfo;

/** The detail page as its presenter sees it. */
public interface GameDetailView {
    void hideStatus();

    void onDataLoaded(GameInfo data);

    /** No such game. */
    void showEmpty();

    void showError();
}
