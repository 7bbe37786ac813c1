/*
 * Holds one news item whose only value, nl_desc, is read by NewsAdapter as the row text.
 */
package app.newsfeed.model;

import androidx.annotation.NonNull;

public class NewsListModel {
    private String nl_desc;

    public NewsListModel() {
    }

    public String getNl_desc() {
        return nl_desc;
    }

    @NonNull
    @Override
    public String toString() {
        return "NewsListModel{" +
                "nl_desc='" + nl_desc + '\'' +
                '}';
    }
}
