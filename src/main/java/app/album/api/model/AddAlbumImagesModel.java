package app.album.api.model;

public class AddAlbumImagesModel {
    @c.h.c.z.b_2("id")
    public String id;

    @c.h.c.z.b_2("albumName")
    public String albumName;

    @c.h.c.z.b_2("names")
    public String names;

    @c.h.c.z.b_2("content")
    public String content;

    /**
     * The field is notify but its key is "isNotify", and toString prints it as isNotify. It holds
     * a String, not a boolean.
     */
    @c.h.c.z.b_2("isNotify")
    public String notify;

    @Override
    public String toString() {
        return "AddAlbumImagesModel{" +
                "id='" + id + '\'' +
                ", albumName='" + albumName + '\'' +
                ", names='" + names + '\'' +
                ", content='" + content + '\'' +
                ", isNotify='" + notify + '\'' +
                '}';
    }
}
