/*
 * Holds one chat message as three strings that Gson fills from JSON keys of the same names. The
 * no-argument constructor serves deserialization, the three-argument one builds a message in code,
 * and toString prints all three fields for logging.
 */
package app.forum.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ChatForumModel {

    @SerializedName("userName")
    public String userName;

    @SerializedName("forumMessage")
    public String forumMessage;

    @SerializedName("forumtime")
    public String forumtime;


    public ChatForumModel(){}

    // Argument order is name, message, time, as AppendMessageTask passes them.
    public ChatForumModel(String userName, String forumMessage, String forumtime) {

        this.userName = userName;
        this.forumMessage = forumMessage;
        this.forumtime = forumtime;
    }

    @Override
    public String toString() {
        return "ChatForumModel{" +
                "userName='" + userName + '\'' +
                ", forumMessage='" + forumMessage + '\'' +
                ", forumtime='" + forumtime + '\'' +
                '}';
    }
}//end of ChatForumModel class
