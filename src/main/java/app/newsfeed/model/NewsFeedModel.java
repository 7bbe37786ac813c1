/*
 * Holds the news-feed response as two lists, one of news and one of birthdays. Either getter
 * returns null while its field is unset, so NewsFeedFragment checks each list for null and for
 * emptiness.
 */
package app.newsfeed.model;

import androidx.annotation.NonNull;

import java.util.List;

public class NewsFeedModel {
    private List<NewsListModel>newsModelList;
    private List<BirthdayModel>birthdayModels;

    public NewsFeedModel() {
    }

    public List<NewsListModel> getNewsModelList() {
        return newsModelList;
    }

    public List<BirthdayModel> getBirthdayModels() {
        return birthdayModels;
    }

    @NonNull
    @Override
    public String toString() {
        return "NewsFeedModel{" +
                "birthdayModels=" + birthdayModels +
                ", newsModelList=" + newsModelList +
                '}';
    }
}
