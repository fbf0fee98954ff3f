package lib.app.core.module.common.event;

/** Posted when a keyword is picked (a hot word, a history entry or a suggestion): search for it. */
public class SearchKeywordEvent {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
