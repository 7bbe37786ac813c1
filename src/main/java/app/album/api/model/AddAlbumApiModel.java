package app.album.api.model;

/**
 * Holds an album's name and description under their own keys. Both stay null until set.
 */
public class AddAlbumApiModel {
    @c.h.c.z.b_2("name")
    public String name;

    @c.h.c.z.b_2("description")
    public String description;



    @Override
    public String toString() {
        return "AddAlbumApiModel{" +
                "name='" + name + '\'' +
                ", description='" + description + '\'' +

                '}';
    }
}
