package core.data.module.bean;

/** The title of a page module. */
public class ModuleTitleInfo {
    private final String title;

    public ModuleTitleInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
