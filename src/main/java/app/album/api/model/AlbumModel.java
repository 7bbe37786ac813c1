/*
 * Plain holder of one album's id, name, date, description and image, all kept as strings; unlike
 * the other album models, its fields carry no SerializedName annotations.
 */
package app.album.api.model;

public class AlbumModel {
    public String id;
    public String name;
    public String date;
    public String description;
    public String image;

    @Override
    public String toString() {
        return "AlbumModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", date='" + date + '\'' +
                ", description='" + description + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
