package app.visitor.model;

public class VisitorTypeModel {
    public VisitorTypeModel() {
    }

    /**
     * Every instance returns this same fixed text.
     */
    @Override
    public String toString() {
        return "VisitorTypeModel{" +
                "type_id='" + null + '\'' +
                ", vistor_type='" + null + '\'' +
                '}';
    }
}
