/*
 * Wraps the ids of album images to delete so they can be sent as one JSON list.
 */
package app.album.api.model;

import java.util.List;

public class DeleteAlbumImagesModel {

    @com.google.gson.annotations.SerializedName("imageId")
    public List<String> imageIds;


    /**
     * Stores the caller's list reference as given, so later changes to that list show up in this
     * model.
     */
    public DeleteAlbumImagesModel(List<String> imageIds) {
        this.imageIds = imageIds;
    }

    @Override
    public String toString() {
        return "DeleteAlbumImages{" +
                "imageId=" + imageIds +
                '}';
    }
}
