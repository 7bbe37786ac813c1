package app.album.images.model;

public class AlbumImageModel {

    /**
     * Carries the key "img_status". ImageLongClickListener flips it on each long press.
     */
    @c.h.c.z.b_2("img_status")
    public boolean selected;

    @Override
    public String toString() {
        return "AlbumImageModel{" +
                "id='" + (String)null + '\'' +
                ", images='" + (String)null + '\'' +
                ", isSelected=" + selected +
                '}';
    }
}
