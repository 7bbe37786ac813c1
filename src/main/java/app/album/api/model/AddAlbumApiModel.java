/*
 * Holds the name and description of an album to add; Gson writes each field under the JSON key in
 * its annotation, and toString prints both.
 */
package app.album.api.model;

public class AddAlbumApiModel {
    @com.google.gson.annotations.SerializedName("name")
    public String name;

    @com.google.gson.annotations.SerializedName("description")
    public String description;



    @Override
    public String toString() {
        return "AddAlbumApiModel{" +
                "name='" + name + '\'' +
                ", description='" + description + '\'' +

                '}';
    }
}
