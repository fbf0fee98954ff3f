/*
 * Maps a banner action type code to a fixed report name with a single switch; it keeps no state.
 */
package app.ui.tag.view;

/**
 * Report names of the banner action types (BannerAction.dataType), as BannerActionHandler acts on
 * them.
 */
public final class BannerTypeNames {
    private BannerTypeNames() {
    }

    /**
     * Pairs share a name: 21 reads as 1, 35 as 2.
     */
    public static String getTypeName(int dataType) {
        switch (dataType) {
            case 1:
            case 21:
                return "游戏详情";
            case 2:
            case 35:
                return "网页";
            case 40:
                return "回收记录";
            case 44:
                return "送648";
            case 45:
                return "0元首充";
            case 46:
                return "福利中心";
            case 47:
                return "小号回收";
            case 48:
                return "个人资料";
            // Any unlisted code, e.g. 3, gets this catch-all.
            default:
                return "其他";
        }
    }
}
