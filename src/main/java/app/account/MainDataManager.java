package app.account;

import java.util.ArrayList;

import app.network.MainDataProto;
import app.network.request.RequestResult;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.network.wire.HomeRequest;
import app.proto.model.Banner;
import core.support.util.log.Logger;
import lib.platform.base.module.mine.model.QuickEntrance;
import lib.proto.model.request.RequestManager;

/**
 * Loads the home's data when the home screen starts (and when the network comes back): the
 * configuration and this user's floating image (ConfigLoader), and the quick entrances
 * (`main/entrances` command) into InitManager's top list.
 */
public final class MainDataManager {
  public static final String COMMAND_ENTRANCES = "main/entrances";

  private static final MainDataManager INSTANCE = new MainDataManager();

  private MainDataManager() {
  }

  public static MainDataManager getInstance() {
    return INSTANCE;
  }

  /** Returns false when the entrances could not be asked for. */
  public boolean refresh() {
    ConfigLoader.getInstance().load();
    ConfigLoader.getInstance().loadUser();
    return RequestManager.getInstance().post(COMMAND_ENTRANCES, HomeRequest.getDefaultInstance(),
        MainDataProto.parser(), new RequestTask(new ResultCallback() {
          @Override
          public void onSuccess(RequestResult result) {
            MainDataProto reply = (MainDataProto) result.getData();
            if (reply.getResult() != 0) {
              return;
            }
            ArrayList<QuickEntrance> entrances = new ArrayList<>();
            for (Banner banner : reply.getTopListList()) {
              QuickEntrance entrance = new QuickEntrance();
              entrance.setTitle(banner.getTitle());
              entrance.setIconUrl(banner.getImageUrl());
              entrance.setBanner(banner);
              entrances.add(entrance);
            }
            InitManager.INSTANCE.setTopList(entrances.isEmpty() ? null : entrances);
          }

          @Override
          public void onFailure(RequestResult result) {
            Logger.e("MainDataManager", "entrances failed: " + result.getMessage());
          }

          @Override
          public void onProgress(int current, int total) {
          }
        }));
  }
}
