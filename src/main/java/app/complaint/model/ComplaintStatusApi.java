package app.complaint.model;

public class ComplaintStatusApi {
    @c.h.c.z.b_2("complaintId")
    public String complaintId;

    @c.h.c.z.b_2("userName")
    public String userName;

    @c.h.c.z.b_2("status")
    public String status;

    @c.h.c.z.b_2("reasonMsg")
    public String reasonMsg;

    @c.h.c.z.b_2("societyKey")
    public String societyKey;

    /**
     * Prints all five fields in declaration order. A null field appears as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ComplaintStatusApi{");
        sb.append("complaintId='").append(complaintId).append('\'');
        sb.append(", userName='").append(userName).append('\'');
        sb.append(", status='").append(status).append('\'');
        sb.append(", reasonMsg='").append(reasonMsg).append('\'');
        sb.append(", societyKey='").append(societyKey).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
