package lib.banner;

import app.account.Navigator;
import app.network.request.RequestResult;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.network.wire.BannerRequest;
import app.util.ApplicationUtils;
import com.protocol.model.BannerResponse;
import core.proto.model.AppInfo;
import lib.proto.model.request.RequestManager;

/** Opens the banners pages ask for: fetches the banner and opens what it leads to. */
public final class BannerManager {
  public static final String COMMAND_BANNER = "banner/get";

  private static final BannerManager INSTANCE = new BannerManager();

  private String applicationType;

  private BannerManager() {
  }

  public static BannerManager getInstance() {
    return INSTANCE;
  }

  /** The kind of app the next banners are shown in. */
  public void setApplicationType(String applicationType) {
    this.applicationType = applicationType;
  }

  /**
   * Fetches the banner and, for a detail banner, opens its game's detail page. callback (may be
   * null) hears how the request ended. Returns false when it was not sent or the banner is hidden.
   */
  public boolean show(AppBanner banner, ResultCallback callback) {
    if (!banner.isShow()) {
      return false;
    }
    BannerRequest request = BannerRequest.newBuilder()
        .setBannerId(banner.getBannerId())
        .setApplicationType(applicationType != null ? applicationType : "")
        .build();
    return RequestManager.getInstance().post(COMMAND_BANNER, request, BannerResponse.parser(),
        new RequestTask(new ResultCallback() {
          @Override
          public void onSuccess(RequestResult result) {
            BannerResponse response = (BannerResponse) result.getData();
            if (response.getCode() == 0 && banner.getType() == AppBanner.TYPE_DETAIL
                && response.getBanner().hasGame()) {
              AppInfo app = response.getBanner().getGame().getBase();
              Navigator.openGameDetailSimple(ApplicationUtils.getContext(), app.getAppName(),
                  app.getPkgName(), app.getId());
            }
            if (callback != null) {
              callback.onSuccess(result);
            }
          }

          @Override
          public void onFailure(RequestResult result) {
            if (callback != null) {
              callback.onFailure(result);
            }
          }

          @Override
          public void onProgress(int current, int total) {
          }
        }));
  }
}
