/*
 * Holds a forum subject and its message for Gson. The field forumMessage is read and written under
 * the JSON key forumMsg, and toString shows it under that key.
 */
package app.forum.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class AddForumModel {

    @SerializedName("subject")
    public String subject;

    @SerializedName("forumMsg")
    public String forumMessage;

    @Override
    public String toString() {
        return "AddForumModel{" +
                "subject='" + subject + '\'' +
                ", forumMsg='" + forumMessage + '\'' +
                '}';
    }
}
