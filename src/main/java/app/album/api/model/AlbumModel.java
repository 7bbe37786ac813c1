package app.album.api.model;

public class AlbumModel {

    /**
     * This output is the same for every instance, since the class holds no state.
     */
    @Override
    public String toString() {
        return "AlbumModel{" +
                "id='" + (String)null+ '\'' +
                ", name='" + (String)null + '\'' +
                ", date='" + (String)null + '\'' +
                ", description='" + (String)null + '\'' +
                ", image='" + (String)null + '\'' +
                '}';
    }
}
