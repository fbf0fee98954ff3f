package app.activity.list.adapter.item;

import app.activity.list.view.DetailHost;
import app.video.model.VideoModel;
import core.proto.model.GameInfo;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** The activities-and-gifts row at the top of a game's activity tab. */
public class GameActivityItem extends DetailItem {
  public static final int ITEM_TYPE = 21;

  private GameInfo gameInfo;
  private DetailHost host;
  private VideoModel videoModel;

  public void bindData(GameInfo gameInfo, DetailHost host) {
    this.gameInfo = gameInfo;
    this.host = host;
    this.videoModel = VideoModel.of(gameInfo.getBase());
  }

  public GameInfo getGameInfo() {
    return gameInfo;
  }

  public DetailHost getHost() {
    return host;
  }

  /** The game's video shown ahead of its screenshots (its url is empty when it has none). */
  public VideoModel getVideoModel() {
    return videoModel;
  }

  public void setVideoModel(VideoModel videoModel) {
    this.videoModel = videoModel;
  }

  @Override
  public int getItemType() {
    return ITEM_TYPE;
  }
}
