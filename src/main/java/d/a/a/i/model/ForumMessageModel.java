package d.a.a.i.model;

import c.h.c.z.b_2;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class ForumMessageModel {

    @b_2("username")
    public String username;

    @b_2("societyKey")
    public String societyKey;

    @b_2("forumId")
    public String forumId;

    @b_2("forumMsg")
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
