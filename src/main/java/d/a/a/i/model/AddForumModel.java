package d.a.a.i.model;

import c.h.c.z.b_2;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class AddForumModel {

    @b_2("subject")
    public String subject;

    @b_2("forumMsg")
    public String forumMessage;

    @Override
    public String toString() {
        return "AddForumModel{" +
                "subject='" + subject + '\'' +
                ", forumMsg='" + forumMessage + '\'' +
                '}';
    }
}
