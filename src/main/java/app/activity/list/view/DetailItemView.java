package app.activity.list.view;

import android.view.View;
import android.view.ViewGroup;

import core.proto.model.GameInfo;

/**
 * A part of the game detail page: the page adds getView() with getViewLayoutParams(), hands it
 * the page as its host and then the game it shows.
 */
public interface DetailItemView {
    View getView();

    ViewGroup.LayoutParams getViewLayoutParams();

    void setHost(DetailHost host);

    void setSoftData(GameInfo gameInfo);

    /** What a part does with its host when it needs none of the page's callbacks: nothing. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void setHost(DetailItemView view, DetailHost host) {
        }
    }
}
