/*
 * Holds the data of one recommendation block of the home list, always of item type 1001. Its
 * title, subtitle, optional video and game list are all filled through setters after construction.
 */
package lib.app.core.module.home.model;

import java.util.ArrayList;

import app.video.model.VideoModel;
import core.proto.model.GameInfo;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** A titled game list of the home page, with the video of its first game when it has one. */
public class MainMenuItem extends DetailItem {
    /** MainRecommendAdapter.RECOMMEND_VIEW_TYPE */
    public static final int ITEM_TYPE = 1001;

    /**
     * Every field stays null until its setter runs.
     */
    private String title;
    private String subTitle;
    private VideoModel videoModel;
    private ArrayList<GameInfo> gameList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public VideoModel getVideoModel() {
        return videoModel;
    }

    public void setVideoModel(VideoModel videoModel) {
        this.videoModel = videoModel;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this row's data.
     */
    public ArrayList<GameInfo> getGameList() {
        return gameList;
    }

    public void setGameList(ArrayList<GameInfo> gameList) {
        this.gameList = gameList;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
