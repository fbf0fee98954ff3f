package app.game.detail.bottom;

import android.content.Context;

import com.xx.btgame.R;

/** The bottom bar of the game detail page: web page, share and the large download button. */
public final class GameDetailBottomDownloadView extends BaseGameDetailBottomDownloadView {
    public GameDetailBottomDownloadView(Context context) {
        super(context);
    }

    /** What a download on mobile data asks the user to confirm. */
    @Override
    public CharSequence getDownloadConfirmContent() {
        return getContext().getString(R.string.download_mobile_network_tips);
    }
}
