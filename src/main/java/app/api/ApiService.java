package app.api;

import app.album.api.model.AddAlbumApiModel;
import app.album.api.model.AddAlbumImagesModel;
import app.album.api.model.AlbumModel;
import app.album.api.model.DeleteAlbumImagesModel;
import app.album.images.model.AlbumImageModel;
import app.blood.model.BloodGroupData;
import app.blood.model.BloodTypeListModel;
import app.changepassword.ChangePasswordModel;
import app.complaint.model.AddComplaintModel;
import app.complaint.model.ComplaintDetailModel;
import app.complaint.model.ComplaintModel;
import app.complaint.model.ComplaintStatusApi;
import app.dues.model.SummaryModel;
import app.events.model.EventModel;
import app.familymember.model.AddMemberModel;
import app.familymember.model.UpdateMemberModel;
import d.a.a.i.model.ChatForumModel;
import d.a.a.i.model.ForumMessageModel;
import app.govt.model.GovtBodyDetailsModel;
import app.invitation.model.AddInvitationModel;
import app.invitation.model.MyInviteListModel;
import app.invitation.model.UnitNumberModel;
import app.invitation.model.InviteListModel;
import app.invitation.model.WingModel;
import app.login.model.LoginRequestModel;
import app.login.model.UserDataModel;
import app.maintenance.model.MaintainModel;
import app.maintenance.model.MaintenanceBillDataModel;
import app.meeting.model.MeetingListModel;
import app.meeting.model.MeetingMinutesModel;
import app.meeting.model.MeetingOptionModel;
import app.model.asset.AssetListModel;
import app.model.contact.AddEmergencyContactModel;
import app.model.contact.EmergencyContactModel;
import app.newsfeed.model.NewsFeedModel;
import app.notice.model.NoticeListModel;
import app.params.StringHolder;
import app.poll.model.PollData;
import app.poll.model.PollModel;
import app.request.model.AddRequestModel;
import app.request.model.RequestDetailModel;
import app.request.model.RequestListModel;
import app.rules.Rules;
import app.society.model.AddBookingDetailModel;
import app.society.model.BookingModel;
import app.society.model.CancelBookingRequestModel;
import app.society.model.FetchBookingPlaceModel;
import app.society.model.SocietyBookingModel;
import app.staff.model.AddStaffDetails;
import app.staff.model.EditStaffDetailsModel;
import app.tenant.model.AddVehicleDetailModel;
import app.tenant.model.ProfileDetailsModel;
import app.tenant.model.ProfileModel;
import app.tenant.model.TenantDetailModel;
import app.tenant.model.UpdateProfileModel;
import app.vendor.model.VendorDetailsModel;
import app.vendor.model.VendorModel;
import app.visitor.model.AddVisitorModel;
import app.visitor.model.VisitorModel;
import app.visitor.model.VisitorTypeModel;
import d.a.a.i.model.AddForumModel;
import d.a.a.i.model.ForumModel;

import i.b_2;
import i.d0.a_2;
import i.d0.i_2;
import i.d0.o;

import java.util.List;

/**
 * Each method pairs a path string with named arguments. The quoted key on an argument often
 * differs from the Java parameter name, so renaming a parameter changes nothing that is sent,
 * while editing a key string does. Nearly every argument is a String, so a call with two arguments
 * swapped still compiles. Check argument order against the declaration, not against a neighbouring
 * method.
 */
public interface ApiService {
    @o("forget_password_api")
    b_2<String> forgetPassword(@i_2("mobile") String mobile
            , @i_2("societyKey") String societyKey);

    /**
     * The mobile number goes under the key "contact" here. forgetPassword uses "mobile" and
     * checkLogin uses "username" for the same value. Each key belongs to its own path, so keep
     * them as declared.
     */
    @o("resend_otp_api")
    b_2<String> resendOtp(@i_2("contact") String mobile
            , @i_2("societyKey") String societyKey);

    @o("oneTimePass_api")
    b_2<String> verifyOtp(@i_2("OTP") String otp
            , @i_2("contact") String mobile, @i_2("societyKey") String societyKey);

    /**
     * The caller's mobile number is passed under the key "username".
     */
    @o("Check_login_api.php")
    b_2<String> checkLogin(@i_2("username") String mobile
            , @i_2("societyKey") String societyKey);

    /**
     * Paths with and without the ".php" suffix both appear, for example changePass_api.php here
     * and change_password_api below. They are separate strings and cannot be swapped for one
     * another.
     */
    @o("changePass_api.php")
    b_2<String> resetPassword(@i_2("contact") String mobile
            , @i_2("password") String password, @i_2("societyKey") String societyKey);

    @o("change_password_api")
    b_2<String> changePassword(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @a_2 ChangePasswordModel model);

    /**
     * login takes only the request model, with no separate societyKey or username argument.
     */
    @o("login_api")
    b_2<UserDataModel> login(@a_2 LoginRequestModel requestModel);

    @o("profile_api.php")
    b_2<ProfileDetailsModel> getProfile(@i_2("username") String username
            , @i_2("type") String type, @i_2("societyKey") String societyKey);

    @o("profilev2_api.php")
    b_2<ProfileModel> getProfileV2(@i_2("username") String username
            , @i_2("societyKey") String societyKey);

    /**
     * societyKey comes first here, ahead of visitorId, which is the reverse of most methods.
     */
    @o("expected_visitor_delete_api.php")
    b_2<String> deleteExpectedVisitor(@i_2("societyKey") String societyKey
            , @i_2("visitorId") String visitorId);

    @o("sos_remove_api.php")
    b_2<String> removeSos(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @i_2("sr_id") String srId);

    @o("event_api.php")
    b_2<List<EventModel>> getEvents(@i_2("event") String event
            , @i_2("societyKey") String societyKey);

    @o("meeting_minutes_api.php")
    b_2<List<MeetingMinutesModel>> getMeetingMinutes(@i_2("username") String username
            , @i_2("societyKey") String societyKey);

    @o("tenant_account_status_api.php")
    b_2<String> updateTenantStatus(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @i_2("tenID") String tenId
            , @i_2("type") String type);

    @o("user_wingwise_api") b_2<List<WingModel>> getWings(@i_2("societyKey") String societyKey);

    @o("user_id_dropdown_api")
    b_2<List<UnitNumberModel>> getUserIds(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @i_2("type") String type);

    /**
     * Six String arguments in a fixed order. A misplaced date, status or transactionId still
     * compiles, so match each value to its key.
     */
    @o("maint_bill_api.php")
    b_2<MaintenanceBillDataModel> getMaintenanceBill(@i_2("username") String username
            , @i_2("startDate") String startDate, @i_2("endDate") String endDate
            , @i_2("status") String status, @i_2("societyKey") String societyKey
            , @i_2("transactionId") String transactionId);

    @o("newsfeed_api.php")
    b_2<NewsFeedModel> getNewsFeed(@i_2("societyKey") String societyKey);

    @o("notice_api.php")
    b_2<List<NoticeListModel>> getNotices(@i_2("notice") String noticeLabel
            , @i_2("societyKey") String societyKey);

    @o("album_api.php")
    b_2<List<AlbumModel>> getAlbums(@i_2("album") String album
            , @i_2("societyKey") String societyKey);

    @o("meeting_api.php")
    b_2<List<MeetingListModel>> getMeetings(@i_2("username") String username
            , @i_2("meeting") String meetingString, @i_2("societyKey") String societyKey);

    @o("sos_insert_data_api")
    b_2<String> insertSos(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @a_2 AddEmergencyContactModel model);

    @o("blood_type.php")
    b_2<List<BloodTypeListModel>> getBloodTypes(@i_2("blood_type") String bloodType
            , @i_2("societyKey") String societyKey);

    @o("forum_api.php")
    b_2<List<ForumModel>> getForums(@i_2("forum") String forum
            , @i_2("societyKey") String societyKey);

    /**
     * Keep path strings spelled exactly as they stand; the method name is free to differ from its
     * path.
     */
    @o("rules_and_regulaion_api.php")
    b_2<Rules> getRules(@i_2("rules") String rules
            , @i_2("societyKey") String societyKey);

    @o("directory_api.php")
    b_2<List<GovtBodyDetailsModel>> getDirectory(@i_2("type") String type
            , @i_2("societyKey") String societyKey);

    @o("album_photo_add_api")
    b_2<String> addAlbumPhoto(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @a_2 AddAlbumImagesModel model);

    @o("album_add_api")
    b_2<String> addAlbum(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @a_2 AddAlbumApiModel model);

    @o("resi_vendor_api.php")
    b_2<List<VendorDetailsModel>> getResiVendor(@i_2("vendorId") String vendorId
            , @i_2("societyKey") String societyKey);

    /**
     * getPollOptions and votePoll share this path. They differ only in the username argument and
     * the declared result type, so callers must pick the method whose result shape matches the
     * type they pass.
     */
    @o("poll_option_api.php")
    b_2<List<Object>> getPollOptions(@i_2("pollId") String pollId
            , @i_2("societyKey") String societyKey, @i_2("type") String type);

    @o("poll_option_api.php")
    b_2<Object> votePoll(@i_2("pollId") String pollId
            , @i_2("societyKey") String societyKey, @i_2("type") String type
            , @i_2("username") String username);

    @o("polls_api.php")
    b_2<List<PollModel>> getPolls(@i_2("poll") String pollString, @i_2("societyKey") String societyKey
            , @i_2("username") String username);

    /**
     * The key "a-albumname" contains a hyphen and must stay exactly as written.
     */
    @o("album_image_api.php")
    b_2<List<AlbumImageModel>> getAlbumImages(@i_2("a-albumname") String albumName
            , @i_2("societyKey") String societyKey);

    @o("user_summary_api.php")
    b_2<SummaryModel> getUserSummary(@i_2("username") String username
            , @i_2("societyKey") String societyKey);

    /**
     * societyKey precedes username here, the opposite of most methods, and both are Strings.
     */
    @o("validate_user_api.php")
    b_2<UserDataModel> validateUser(@i_2("societyKey") String societyKey
            , @i_2("username") String username);

    @o("booking_place_api.php")
    b_2<List<FetchBookingPlaceModel>> getBookingPlaces(@i_2("username") String username
            , @i_2("societyKey") String societyKey);

    @o("booking_insert_api")
    b_2<String> insertBooking(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @a_2 AddBookingDetailModel model);

    @o("booking_cancel_api")
    b_2<String> cancelBooking(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @a_2 CancelBookingRequestModel model);

    @o("user_maintenance_api.php")
    b_2<List<MaintainModel>> getMaintenanceList(@i_2("username") String username
            , @i_2("societyKey") String societyKey);

    @o("user_request_form_api")
    b_2<String> submitRequestForm(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @a_2 AddRequestModel model);

    @o("booking_api.php")
    b_2<List<BookingModel>> getBookings(@i_2("username") String username
            , @i_2("societyKey") String societyKey);

    @o("user_request_fetch_api.php")
    b_2<List<RequestListModel>> getRequests(@i_2("username") String username
            , @i_2("societyKey") String societyKey);

    @o("user_request_data_api.php")
    b_2<RequestDetailModel> getRequestData(@i_2("username") String username
            , @i_2("reqId") String reqId, @i_2("societyKey") String societyKey);

    @o("user_complain_fetch_api.php")
    b_2<ComplaintDetailModel> getComplaintDetail(@i_2("username") String username
            , @i_2("complaintId") String complaintId, @i_2("societyKey") String societyKey);

    @o("user_sos_fetch_api.php")
    b_2<EmergencyContactModel> getUserSos(@i_2("username") String username
            , @i_2("societyKey") String societyKey);

    /**
     * Four methods share this path and the same three arguments. Only the declared list type
     * differs, so the type value a caller passes must select the records that fit the method's
     * element type. A mismatch would only surface when the result is read.
     */
    @o("user_history_data_api.php")
    b_2<List<BookingModel>> getBookingHistory(@i_2("username") String username
            , @i_2("type") String type, @i_2("societyKey") String societyKey);

    @o("user_history_data_api.php")
    b_2<List<ComplaintModel>> getComplaintHistory(@i_2("username") String username
            , @i_2("type") String type, @i_2("societyKey") String societyKey);

    @o("user_history_data_api.php")
    b_2<List<MeetingListModel>> getMeetingHistory(@i_2("username") String username
            , @i_2("type") String type, @i_2("societyKey") String societyKey);

    @o("user_history_data_api.php")
    b_2<List<NoticeListModel>> getNoticeHistory(@i_2("username") String username
            , @i_2("type") String type, @i_2("societyKey") String societyKey);

    @o("complaint_api.php")
    b_2<List<ComplaintModel>> getComplaints(@i_2("username") String username
            , @i_2("societyKey") String societyKey);

    @o("complaint_insert_api")
    b_2<String> insertComplaint(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @a_2 AddComplaintModel model);

    /**
     * The only argument is the status model; no username or societyKey is passed alongside it.
     */
    @o("complain_status_api")
    b_2<String> updateComplaintStatus(@a_2 ComplaintStatusApi model);

    @o("list_of_vendor_api.php")
    b_2<List<VendorModel>> getVendors(@i_2("username") String username
            , @i_2("societyKey") String societyKey);

    /**
     * The path is spelled "vistor", unlike the method name; keep it as is.
     */
    @o("vistor_type_api.php")
    b_2<List<VisitorTypeModel>> getVisitorTypes(@i_2("societyKey") String societyKey);

    @o("expected_visitor_api.php")
    b_2<List<VisitorModel>> getExpectedVisitors(@i_2("username") String username
            , @i_2("societyKey") String societyKey);

    @o("expected_visitor_insert_api.php")
    b_2<String> insertExpectedVisitor(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @a_2 AddVisitorModel model);

    @o("user_staff_delete_api.php") b_2<String> deleteStaff(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @i_2("staffId") String staffId);

    @o("user_staff_insert_api") b_2<String> insertStaff(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @a_2 AddStaffDetails model);

    @o("user_staff_update_api") b_2<String> updateStaff(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @a_2 EditStaffDetailsModel model);

    @o("user_vehicle_insert_api")
    b_2<String> insertVehicle(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @a_2 AddVehicleDetailModel model);

    /**
     * delete and update use the path spelling "vehical", while insertVehicle uses "vehicle". Each
     * string stands on its own.
     */
    @o("user_vehical_delete.php") b_2<String> deleteVehicle(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @i_2("vId") String vId);

    /**
     * updateVehicle takes a StringHolder rather than a vehicle model like insertVehicle does.
     */
    @o("user_vehical_update.php") b_2<String> updateVehicle(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @a_2 StringHolder params);

    @o("user_invitation_api") b_2<String> inviteUser(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @a_2 AddInvitationModel model);

    /**
     * getVisitorInvitations and getInvitations share this path and arguments and differ only in
     * the declared element type. The type argument must match the list type each method declares.
     */
    @o("user_invitation_list_api.php") b_2<List<MyInviteListModel>> getVisitorInvitations(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @i_2("type") String type);

    @o("user_invitation_list_api.php") b_2<List<InviteListModel>> getInvitations(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @i_2("type") String type);

    @o("invitation_card_delete_api.php") b_2<String> deleteInvitation(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @i_2("inviteId") String inviteId);

    @o("bloodchart.php") b_2<BloodGroupData> getBloodChart(@i_2("username") String username
            , @i_2("societyKey") String societyKey);

    @o("user_family_add_api.php") b_2<String> addFamilyMember(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @a_2 AddMemberModel model);

    @o("user_family_update_api") b_2<String> updateFamilyMember(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @a_2 UpdateMemberModel model);

    /**
     * The Java parameter is named bloodChartID, but the value is passed under the key "familyId".
     */
    @o("user_family_delete_api.php") b_2<String> deleteFamilyMember(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @i_2("familyId") String bloodChartID);

    /**
     * Five String arguments; tenantId, docId and docOldName are easy to transpose, so pass them in
     * declared order.
     */
    @o("tent_doc_remove_api.php") b_2<String> removeTenantDocument(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @i_2("tenID") String tenantId, @i_2("docID") String docId
            , @i_2("docOldName") String docOldName);

    @o("add_tenant_api.php") b_2<String> addTenant(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @a_2 TenantDetailModel model);

    /**
     * societyKey is declared before username here.
     */
    @o("society_booking_list_api.php") b_2<List<SocietyBookingModel>> getSocietyBookings(@i_2("societyKey") String societyKey
            , @i_2("username") String username);

    @o("meeting_insert_api.php") b_2<String> insertMeeting(@i_2("username") String username
            , @i_2("societyKey") String societyKey, @a_2 MeetingOptionModel model);

    @o("image_delete_api.php") b_2<String> deleteAlbumImages(@i_2("albumId") String albumId
            , @i_2("societyKey") String societyKey, @a_2 DeleteAlbumImagesModel ids);

    /**
     * The model sits between username and societyKey, so the argument order differs from the other
     * update methods.
     */
    @o("user_profile_update") b_2<String> updateProfile(@i_2("username") String username
            , @a_2 UpdateProfileModel profileModel, @i_2("societyKey") String societyKey);

    /**
     * The token is passed under the key "cloud_message_token", not under the parameter name
     * fcmToken.
     */
    @o("fms_api.php") b_2<String> updateFcmToken(@i_2("username") String username
            , @i_2("cloud_message_token") String fcmToken, @i_2("societyKey") String societyKey);

    @o("poll_insert_api.php") b_2<String> insertPoll(@i_2("username") String username
            , @i_2("societyKey") String societyKey,@a_2 PollData pollData);

    @o("society_asset_api.php") b_2<List<AssetListModel>>
    getSocietyAssets(@i_2("username") String userName, @i_2("societyKey") String societyKey);

    /**
     * The forum thread identifier goes under the plain key "id".
     */
    @o("forum_chat_api") b_2<List<ChatForumModel>>
    getForumChat(@i_2("username") String userName, @i_2("societyKey") String societyKey
            ,@i_2("id") String id);

    @o("forum_insert_api") b_2<String> insertForum(@i_2("username") String userName
            , @i_2("societyKey") String societyKey,@a_2 AddForumModel model);

    /**
     * The message model is the only argument; no username or societyKey is passed separately.
     */
    @o("forum_chat_insert_api") b_2<String> insertForumChat(@a_2 ForumMessageModel model);

}
