/*
 * Holds the fields of a request that adds images to an album: an id, the album name, image names,
 * content and a notify flag, each sent under the JSON key named in its annotation.
 */
package app.album.api.model;

public class AddAlbumImagesModel {
    @com.google.gson.annotations.SerializedName("id")
    public String id;

    @com.google.gson.annotations.SerializedName("albumName")
    public String albumName;

    @com.google.gson.annotations.SerializedName("names")
    public String names;

    @com.google.gson.annotations.SerializedName("content")
    public String content;

    /**
     * Serialized under the key "isNotify" but typed as a String, so callers set its text form
     * rather than a boolean.
     */
    @com.google.gson.annotations.SerializedName("isNotify")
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
