package app.client.core.ui.game.detail;

import android.view.View;
import android.view.ViewGroup;

import app.activity.list.view.DetailHost;
import core.proto.model.GameInfo;

/** The bar at the bottom of a game's detail page, with its download button. */
public interface DetailBottomView {
    View getView();

    ViewGroup.LayoutParams getViewLayoutParams();

    void setHost(DetailHost host);

    void setSoftData(GameInfo gameInfo);

    /** Acts as a tap on the download button. */
    void performDownloadClick();
}
