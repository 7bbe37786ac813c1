/*
 * A plain topic record with no Gson annotations. ForumAdapter shows its name and creator and opens
 * a chat with its id and name.
 */
package app.forum.model;

@SuppressWarnings("unused")
public class ForumModel {
    public String topicName;
    public String topicId;
    public String userName;

    @Override
    public String toString() {
        return "ForumModel{topicName='" + topicName + "', topicId='" + topicId + "', userName='" + userName + "'}";
    }
}
