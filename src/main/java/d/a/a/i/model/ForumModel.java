package d.a.a.i.model;

/**
 * Has no fields, so toString always returns the same fixed text.
 */
@SuppressWarnings("unused")
public class ForumModel {

    @Override
    public String toString() {
        return "ForumModel{topicName='null', topicId='null', userName='null'}";
    }
}
