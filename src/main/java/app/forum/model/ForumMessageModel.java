/*
 * Holds the four string fields of one forum message for Gson: user name, society key, forum id and
 * message text. Each JSON key matches its field name exactly, including the lower-case username.
 * toString prints all four fields.
 */
package app.forum.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class ForumMessageModel {

    @SerializedName("username")
    public String username;

    @SerializedName("societyKey")
    public String societyKey;

    @SerializedName("forumId")
    public String forumId;

    @SerializedName("forumMsg")
    public String forumMsg;

    @Override
    public String toString() {
        return "ForumMessageModel{" +
                "username='" + username + '\'' +
                ", societyKey='" + societyKey + '\'' +
                ", forumId='" + forumId + '\'' +
                ", forumMsg='" + forumMsg + '\'' +
                '}';
    }
}
