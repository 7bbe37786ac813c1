package app.album.images.model;

/**
 * Gson model of one album image: its id, its URL in images, and selected, read from the server's
 * "img_status" key as a boolean. The long-press listener then toggles that same flag locally.
 */
public class AlbumImageModel {
    @com.google.gson.annotations.SerializedName("id")
    public String id;

    @com.google.gson.annotations.SerializedName("images")
    public String images;

    @com.google.gson.annotations.SerializedName("img_status")
    public boolean selected;

    @Override
    public String toString() {
        return "AlbumImageModel{" +
                "id='" + id + '\'' +
                ", images='" + images + '\'' +
                ", isSelected=" + selected +
                '}';
    }
}
