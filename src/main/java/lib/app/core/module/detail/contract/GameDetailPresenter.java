package lib.app.core.module.detail.contract;

/** Loads the game a detail page shows. */
public interface GameDetailPresenter {
    void loadDetail();
}
