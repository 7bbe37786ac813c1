package app.visitor.model;

public class VisitorModel {

    public VisitorModel() {
    }

    /**
     * The class has no fields, so every instance prints the same text, with null in each slot.
     */
    @Override
    public String toString() {
        return "VisitorModel{" +
                "visitor_id='" + null + '\'' +
                ", member_id='" + null + '\'' +
                ", name='" + null + '\'' +
                ", no_person='" + null + '\'' +
                ", date='" + null + '\'' +
                ", time='" + null + '\'' +
                ", reason='" + null + '\'' +
                ", type='" + null + '\'' +
                ", contact='" + null + '\'' +
                '}';
    }
}
