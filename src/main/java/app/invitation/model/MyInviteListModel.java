package app.invitation.model;

public class MyInviteListModel {
    @Override
    public String toString() {
        // The class declares no fields, so this text never changes.
        return "MyInviteListModel{invtn_id='null', invtn_by_id='null', invtn_function_day='null', invtn_function_time='null', invtn_topic='null', invtn_desc='null', invtn_pic='null', invtn_to_id='null'}";
    }
}
