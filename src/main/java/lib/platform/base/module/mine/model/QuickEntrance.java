package lib.platform.base.module.mine.model;

/** One quick entrance of the home page: an icon with a name under it. */
public class QuickEntrance {
    private String title;
    private String iconUrl;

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
}
