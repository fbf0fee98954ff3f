package app.recycle.event;

/** Posted while a keyword is typed: asks for the suggestions of the keyword (empty clears them). */
public class SearchRequest {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
