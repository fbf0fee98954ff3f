package lib.platform.base.module.mine.model;

import app.proto.model.Banner;

/** One quick entrance of the home page: an icon with a name under it; a tap acts as its banner. */
public class QuickEntrance {
    private String title;
    private String iconUrl;
    private Banner banner;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }
}
