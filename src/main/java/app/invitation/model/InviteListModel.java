package app.invitation.model;

public class InviteListModel {
    @Override
    public String toString() {
        // The class declares no fields, so this text never changes.
        return "InviteListModel{invtn_id='null', invtn_by_id='null', invtn_function_day='null', invtn_function_time='null', invtn_topic='null', invtn_desc='null', invtn_pic='null', invtn_by_name='null'}";
    }
}
