package app.newsfeed.model;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Has no getters, so the two lists are reachable only through toString within this class.
 */
public class NewsFeedModel {
    private List<NewsListModel>newsModelList;
    private List<BirthdayModel>birthdayModels;

    public NewsFeedModel() {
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
