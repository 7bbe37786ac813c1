package app.params;

/**
 * Has no fields, so every instance is the same whichever constructor built it.
 */
public class StringHolder {
    public StringHolder() {
    }

    // The arguments are accepted but not stored.
    public StringHolder(String itemvalue, String composition, String manufacture, String framework, String packSize, String imageUrl, String id) {
    }
}
