/*
 * Declares the app's HTTP contract with its backend as a Retrofit interface, so Retrofit.create
 * builds the implementation at runtime and none is written by hand. Each method sends a POST to a
 * path resolved against the Retrofit instance's base URL. Short scalar values go as request
 * headers, and structured data goes as a body converted by the instance's converter. Every method
 * except login, updateComplaintStatus and insertForumChat sends a societyKey header, and most also
 * send the username. Each returned Call runs once, through execute or enqueue, and its body is
 * parsed into the declared result type.
 */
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
import app.forum.model.ChatForumModel;
import app.forum.model.ForumMessageModel;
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
import app.params.UpdateVehicleModel;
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
import app.tenant.model.AddTenantDetailsModel;
import app.tenant.model.AddVehicleDetailModel;
import app.tenant.model.FetchTenantModel;
import app.tenant.model.ProfileDetailsModel;
import app.tenant.model.ProfileModel;
import app.tenant.model.TenantDetailModel;
import app.tenant.model.UpdateProfileModel;
import app.vendor.model.VendorDetailsModel;
import app.vendor.model.VendorModel;
import app.visitor.model.AddVisitorModel;
import app.visitor.model.VisitorModel;
import app.visitor.model.VisitorTypeModel;
import app.forum.model.AddForumModel;
import app.forum.model.ForumModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import java.util.List;

/**
 * Nearly every parameter is a String, so the compiler cannot catch arguments passed in the wrong
 * order. The position of societyKey and of any body parameter varies from method to method, so
 * check each declaration before calling it.
 */
public interface ApiService {
    /**
     * Paths here are relative, some with a .php suffix and some without, and each must match its
     * server route character for character. Adding a leading slash would make Retrofit resolve the
     * path from the host root instead of below the base URL path.
     */
    @POST("forget_password_api")
    Call<String> forgetPassword(@Header("mobile") String mobile
            , @Header("societyKey") String societyKey);

    /**
     * The mobile number goes under the key "contact" here, while forgetPassword uses "mobile" for
     * the same value. Each key belongs to its own path, so keep them as declared.
     */
    @POST("resend_otp_api")
    Call<String> resendOtp(@Header("contact") String mobile
            , @Header("societyKey") String societyKey);

    /**
     * Headers go in the order OTP, contact, societyKey; the mobile number uses the "contact" key,
     * as in resendOtp.
     */
    @POST("oneTimePass_api")
    Call<String> verifyOtp(@Header("OTP") String otp
            , @Header("contact") String mobile, @Header("societyKey") String societyKey);

    /**
     * The response arrives as plain text rather than a parsed model, so the Retrofit instance
     * needs a converter that can produce String, and the caller interprets the text.
     */
    @POST("Check_login_api.php")
    Call<String> checkLogin(@Header("username") String username
            , @Header("societyKey") String societyKey);

    /**
     * The new password travels as a header named "password", with the mobile number under
     * "contact". Unlike changePassword, no body is sent.
     */
    @POST("changePass_api.php")
    Call<String> resetPassword(@Header("contact") String mobile
            , @Header("password") String password, @Header("societyKey") String societyKey);

    /**
     * Mixes header identity with a ChangePasswordModel body, which the instance's converter must
     * be able to serialize.
     */
    @POST("change_password_api")
    Call<String> changePassword(@Header("username") String username
            , @Header("societyKey") String societyKey, @Body ChangePasswordModel model);

    /**
     * No headers are attached; credentials travel only in the LoginRequestModel body, and the
     * reply is parsed into UserDataModel.
     */
    @POST("login_api")
    Call<UserDataModel> login(@Body LoginRequestModel requestModel);

    /**
     * Takes an extra "type" header and parses into ProfileDetailsModel. getProfileV2 below hits a
     * different path, takes no type and parses into ProfileModel.
     */
    @POST("profile_api.php")
    Call<ProfileDetailsModel> getProfile(@Header("username") String username
            , @Header("type") String type, @Header("societyKey") String societyKey);

    @POST("profilev2_api.php")
    Call<ProfileModel> getProfileV2(@Header("username") String username
            , @Header("societyKey") String societyKey);

    /**
     * societyKey comes first and visitorId second, the reverse of the username-then-key order most
     * methods use.
     */
    @POST("expected_visitor_delete_api.php")
    Call<String> deleteExpectedVisitor(@Header("societyKey") String societyKey
            , @Header("visitorId") String visitorId);

    /**
     * The SOS record id is sent under the header name "sr_id".
     */
    @POST("sos_remove_api.php")
    Call<String> removeSos(@Header("username") String username
            , @Header("societyKey") String societyKey, @Header("sr_id") String srId);

    /**
     * Like the notice, album, forum, rules and blood-type lookups, this sends one feature-named
     * label header plus the society key.
     */
    @POST("event_api.php")
    Call<List<EventModel>> getEvents(@Header("event") String event
            , @Header("societyKey") String societyKey);

    @POST("meeting_minutes_api.php")
    Call<List<MeetingMinutesModel>> getMeetingMinutes(@Header("username") String username
            , @Header("societyKey") String societyKey);

    /**
     * Four String headers in the order username, societyKey, tenID, type; the tenant id argument
     * fills "tenID".
     */
    @POST("tenant_account_status_api.php")
    Call<String> updateTenantStatus(@Header("username") String username
            , @Header("societyKey") String societyKey, @Header("tenID") String tenId
            , @Header("type") String type);

    /**
     * Only the society key is sent, so nothing in the request ties the wing list to a user.
     */
    @POST("user_wingwise_api") Call<List<WingModel>> getWings(@Header("societyKey") String societyKey);

    /**
     * The "type" header is passed through unchanged from the caller, alongside username and
     * society key.
     */
    @POST("user_id_dropdown_api")
    Call<List<UnitNumberModel>> getUserIds(@Header("username") String username
            , @Header("societyKey") String societyKey, @Header("type") String type);

    /**
     * Six String headers with societyKey fifth. A call with (u, s, e, st, k, t) sends username=u,
     * startDate=s, endDate=e, status=st, societyKey=k, transactionId=t. Swapping k and st still
     * compiles but sends each value under the wrong header.
     */
    @POST("maint_bill_api.php")
    Call<MaintenanceBillDataModel> getMaintenanceBill(@Header("username") String username
            , @Header("startDate") String startDate, @Header("endDate") String endDate
            , @Header("status") String status, @Header("societyKey") String societyKey
            , @Header("transactionId") String transactionId);

    /**
     * Parses into a single NewsFeedModel rather than a list.
     */
    @POST("newsfeed_api.php")
    Call<NewsFeedModel> getNewsFeed(@Header("societyKey") String societyKey);

    @POST("notice_api.php")
    Call<List<NoticeListModel>> getNotices(@Header("notice") String noticeLabel
            , @Header("societyKey") String societyKey);

    @POST("album_api.php")
    Call<List<AlbumModel>> getAlbums(@Header("album") String album
            , @Header("societyKey") String societyKey);

    /**
     * The meeting label header sits between username and societyKey.
     */
    @POST("meeting_api.php")
    Call<List<MeetingListModel>> getMeetings(@Header("username") String username
            , @Header("meeting") String meetingString, @Header("societyKey") String societyKey);

    /**
     * Identity goes in headers and the SOS entry goes in the AddEmergencyContactModel body.
     */
    @POST("sos_insert_data_api")
    Call<String> insertSos(@Header("username") String username
            , @Header("societyKey") String societyKey, @Body AddEmergencyContactModel model);

    @POST("blood_type.php")
    Call<List<BloodTypeListModel>> getBloodTypes(@Header("blood_type") String bloodType
            , @Header("societyKey") String societyKey);

    @POST("forum_api.php")
    Call<List<ForumModel>> getForums(@Header("forum") String forum
            , @Header("societyKey") String societyKey);

    /**
     * Parses into one Rules object, unlike the neighbouring lookups, which return lists.
     */
    @POST("rules_and_regulaion_api.php")
    Call<Rules> getRules(@Header("rules") String rules
            , @Header("societyKey") String societyKey);

    /**
     * The directory is selected by the "type" header and parsed as GovtBodyDetailsModel items.
     */
    @POST("directory_api.php")
    Call<List<GovtBodyDetailsModel>> getDirectory(@Header("type") String type
            , @Header("societyKey") String societyKey);

    /**
     * The album photo and album creation calls share one header layout and differ only in body
     * model and path.
     */
    @POST("album_photo_add_api")
    Call<String> addAlbumPhoto(@Header("username") String username
            , @Header("societyKey") String societyKey, @Body AddAlbumImagesModel model);

    @POST("album_add_api")
    Call<String> addAlbum(@Header("username") String username
            , @Header("societyKey") String societyKey, @Body AddAlbumApiModel model);

    /**
     * The vendor id travels as a header, not in a body.
     */
    @POST("resi_vendor_api.php")
    Call<List<VendorDetailsModel>> getResiVendor(@Header("vendorId") String vendorId
            , @Header("societyKey") String societyKey);

    /**
     * Shares its path with votePoll. This variant sends no username and yields an untyped
     * List<Object>, so callers must inspect the converted elements themselves.
     */
    @POST("poll_option_api.php")
    Call<List<Object>> getPollOptions(@Header("pollId") String pollId
            , @Header("societyKey") String societyKey, @Header("type") String type);

    /**
     * Same path as getPollOptions plus a username header. The two requests differ only in header
     * values, and the result here is a single untyped Object.
     */
    @POST("poll_option_api.php")
    Call<Object> votePoll(@Header("pollId") String pollId
            , @Header("societyKey") String societyKey, @Header("type") String type
            , @Header("username") String username);

    /**
     * The poll label comes first and the username last.
     */
    @POST("polls_api.php")
    Call<List<PollModel>> getPolls(@Header("poll") String pollString, @Header("societyKey") String societyKey
            , @Header("username") String username);

    /**
     * The album name is sent under the header "a-albumname".
     */
    @POST("album_image_api.php")
    Call<List<AlbumImageModel>> getAlbumImages(@Header("a-albumname") String albumName
            , @Header("societyKey") String societyKey);

    @POST("user_summary_api.php")
    Call<SummaryModel> getUserSummary(@Header("username") String username
            , @Header("societyKey") String societyKey);

    /**
     * societyKey comes before username, the reverse of getUserSummary just above.
     */
    @POST("validate_user_api.php")
    Call<UserDataModel> validateUser(@Header("societyKey") String societyKey
            , @Header("username") String username);

    @POST("booking_place_api.php")
    Call<List<FetchBookingPlaceModel>> getBookingPlaces(@Header("username") String username
            , @Header("societyKey") String societyKey);

    /**
     * Booking creation and cancellation send the same headers; only the body model (add versus
     * cancel) and the path differ.
     */
    @POST("booking_insert_api")
    Call<String> insertBooking(@Header("username") String username
            , @Header("societyKey") String societyKey, @Body AddBookingDetailModel model);

    @POST("booking_cancel_api")
    Call<String> cancelBooking(@Header("username") String username
            , @Header("societyKey") String societyKey, @Body CancelBookingRequestModel model);

    /**
     * Parses into a list of MaintainModel, separate from the MaintenanceBillDataModel that
     * getMaintenanceBill returns.
     */
    @POST("user_maintenance_api.php")
    Call<List<MaintainModel>> getMaintenanceList(@Header("username") String username
            , @Header("societyKey") String societyKey);

    @POST("user_request_form_api")
    Call<String> submitRequestForm(@Header("username") String username
            , @Header("societyKey") String societyKey, @Body AddRequestModel model);

    @POST("booking_api.php")
    Call<List<BookingModel>> getBookings(@Header("username") String username
            , @Header("societyKey") String societyKey);

    @POST("user_request_fetch_api.php")
    Call<List<RequestListModel>> getRequests(@Header("username") String username
            , @Header("societyKey") String societyKey);

    /**
     * The request id header is named "reqId" and sits between username and societyKey.
     */
    @POST("user_request_data_api.php")
    Call<RequestDetailModel> getRequestData(@Header("username") String username
            , @Header("reqId") String reqId, @Header("societyKey") String societyKey);

    /**
     * The complaint id sits between username and societyKey here too.
     */
    @POST("user_complain_fetch_api.php")
    Call<ComplaintDetailModel> getComplaintDetail(@Header("username") String username
            , @Header("complaintId") String complaintId, @Header("societyKey") String societyKey);

    @POST("user_sos_fetch_api.php")
    Call<EmergencyContactModel> getUserSos(@Header("username") String username
            , @Header("societyKey") String societyKey);

    /**
     * Four methods share this path with identical header sets and differ only in their declared
     * element type. The response is parsed as whichever list the called method declares, so pick
     * the method whose model matches the "type" value being sent.
     */
    @POST("user_history_data_api.php")
    Call<List<BookingModel>> getBookingHistory(@Header("username") String username
            , @Header("type") String type, @Header("societyKey") String societyKey);

    /**
     * Same request shape as getBookingHistory; parsed as ComplaintModel items.
     */
    @POST("user_history_data_api.php")
    Call<List<ComplaintModel>> getComplaintHistory(@Header("username") String username
            , @Header("type") String type, @Header("societyKey") String societyKey);

    /**
     * Same request shape as getBookingHistory; parsed as MeetingListModel items.
     */
    @POST("user_history_data_api.php")
    Call<List<MeetingListModel>> getMeetingHistory(@Header("username") String username
            , @Header("type") String type, @Header("societyKey") String societyKey);

    /**
     * Same request shape as getBookingHistory; parsed as NoticeListModel items.
     */
    @POST("user_history_data_api.php")
    Call<List<NoticeListModel>> getNoticeHistory(@Header("username") String username
            , @Header("type") String type, @Header("societyKey") String societyKey);

    @POST("complaint_api.php")
    Call<List<ComplaintModel>> getComplaints(@Header("username") String username
            , @Header("societyKey") String societyKey);

    @POST("complaint_insert_api")
    Call<String> insertComplaint(@Header("username") String username
            , @Header("societyKey") String societyKey, @Body AddComplaintModel model);

    /**
     * Body-only: no username or societyKey header is attached, so nothing outside
     * ComplaintStatusApi identifies the caller or society.
     */
    @POST("complain_status_api")
    Call<String> updateComplaintStatus(@Body ComplaintStatusApi model);

    @POST("list_of_vendor_api.php")
    Call<List<VendorModel>> getVendors(@Header("username") String username
            , @Header("societyKey") String societyKey);

    /**
     * Only the society key is sent; the path text must stay exactly as written to match its route.
     */
    @POST("vistor_type_api.php")
    Call<List<VisitorTypeModel>> getVisitorTypes(@Header("societyKey") String societyKey);

    @POST("expected_visitor_api.php")
    Call<List<VisitorModel>> getExpectedVisitors(@Header("username") String username
            , @Header("societyKey") String societyKey);

    /**
     * The expected visitor list and the visitor insert share username and society key; the insert
     * adds an AddVisitorModel body.
     */
    @POST("expected_visitor_insert_api.php")
    Call<String> insertExpectedVisitor(@Header("username") String username
            , @Header("societyKey") String societyKey, @Body AddVisitorModel model);

    /**
     * This delete names the record in a header (staffId), as the vehicle, family, invitation and
     * tenant document deletes do with their own id headers.
     */
    @POST("user_staff_delete_api.php") Call<String> deleteStaff(@Header("username") String username
            , @Header("societyKey") String societyKey, @Header("staffId") String staffId);

    /**
     * Insert and update take different body models, AddStaffDetails and EditStaffDetailsModel.
     */
    @POST("user_staff_insert_api") Call<String> insertStaff(@Header("username") String username
            , @Header("societyKey") String societyKey, @Body AddStaffDetails model);

    @POST("user_staff_update_api") Call<String> updateStaff(@Header("username") String username
            , @Header("societyKey") String societyKey, @Body EditStaffDetailsModel model);

    /**
     * The insert path is spelled "vehicle" while the delete and update paths below use "vehical";
     * each must match its own route.
     */
    @POST("user_vehicle_insert_api")
    Call<String> insertVehicle(@Header("username") String username
            , @Header("societyKey") String societyKey, @Body AddVehicleDetailModel model);

    /**
     * The vehicle id is sent under the header "vId".
     */
    @POST("user_vehical_delete.php") Call<String> deleteVehicle(@Header("username") String username
            , @Header("societyKey") String societyKey, @Header("vId") String vId);

    /**
     * updateVehicle takes an UpdateVehicleModel; insertVehicle takes an AddVehicleDetailModel.
     */
    @POST("user_vehical_update.php") Call<String> updateVehicle(@Header("username") String username
            , @Header("societyKey") String societyKey, @Body UpdateVehicleModel model);

    /**
     * The invitation content travels in the AddInvitationModel body.
     */
    @POST("user_invitation_api") Call<String> inviteUser(@Header("username") String username
            , @Header("societyKey") String societyKey, @Body AddInvitationModel model);

    /**
     * Shares its path and headers with getInvitations; only the element type differs,
     * MyInviteListModel here.
     */
    @POST("user_invitation_list_api.php") Call<List<MyInviteListModel>> getVisitorInvitations(@Header("username") String username
            , @Header("societyKey") String societyKey, @Header("type") String type);

    /**
     * Same request as getVisitorInvitations, parsed as InviteListModel items instead.
     */
    @POST("user_invitation_list_api.php") Call<List<InviteListModel>> getInvitations(@Header("username") String username
            , @Header("societyKey") String societyKey, @Header("type") String type);

    /**
     * The invitation id goes under "inviteId".
     */
    @POST("invitation_card_delete_api.php") Call<String> deleteInvitation(@Header("username") String username
            , @Header("societyKey") String societyKey, @Header("inviteId") String inviteId);

    /**
     * Parses into one BloodGroupData object, unlike getBloodTypes, which returns a list.
     */
    @POST("bloodchart.php") Call<BloodGroupData> getBloodChart(@Header("username") String username
            , @Header("societyKey") String societyKey);

    /**
     * Add sends AddMemberModel and update sends UpdateMemberModel, each to its own path.
     */
    @POST("user_family_add_api.php") Call<String> addFamilyMember(@Header("username") String username
            , @Header("societyKey") String societyKey, @Body AddMemberModel model);

    @POST("user_family_update_api") Call<String> updateFamilyMember(@Header("username") String username
            , @Header("societyKey") String societyKey, @Body UpdateMemberModel model);

    /**
     * The family member id goes under "familyId".
     */
    @POST("user_family_delete_api.php") Call<String> deleteFamilyMember(@Header("username") String username
            , @Header("societyKey") String societyKey, @Header("familyId") String familyId);

    /**
     * Five headers in the order username, societyKey, tenID, docID, docOldName.
     */
    @POST("tent_doc_remove_api.php") Call<String> removeTenantDocument(@Header("username") String username
            , @Header("societyKey") String societyKey, @Header("tenID") String tenantId, @Header("docID") String docId
            , @Header("docOldName") String docOldName);

    /**
     * Shares its path with addTenantWithDocuments. The server receives whatever fields the
     * converter produces from TenantDetailModel.
     */
    @POST("add_tenant_api.php") Call<String> addTenant(@Header("username") String username
            , @Header("societyKey") String societyKey, @Body TenantDetailModel model);

    /**
     * Same path as addTenant, but the body is an AddTenantDetailsModel.
     */
    @POST("add_tenant_api.php") Call<String> addTenantWithDocuments(@Header("username") String username
            , @Header("societyKey") String societyKey, @Body AddTenantDetailsModel model);

    /**
     * The update reuses FetchTenantModel as its body type.
     */
    @POST("update_tenant_api.php") Call<String> updateTenant(@Header("username") String username
            , @Header("societyKey") String societyKey, @Body FetchTenantModel model);

    /**
     * societyKey comes before username here.
     */
    @POST("society_booking_list_api.php") Call<List<SocietyBookingModel>> getSocietyBookings(@Header("societyKey") String societyKey
            , @Header("username") String username);

    @POST("meeting_insert_api.php") Call<String> insertMeeting(@Header("username") String username
            , @Header("societyKey") String societyKey, @Body MeetingOptionModel model);

    /**
     * The album id travels as a header, while the image ids to delete go in the
     * DeleteAlbumImagesModel body.
     */
    @POST("image_delete_api.php") Call<String> deleteAlbumImages(@Header("albumId") String albumId
            , @Header("societyKey") String societyKey, @Body DeleteAlbumImagesModel ids);

    /**
     * The body parameter sits between the two headers, so arguments go in the order username,
     * model, societyKey.
     */
    @POST("user_profile_update") Call<String> updateProfile(@Header("username") String username
            , @Body UpdateProfileModel profileModel, @Header("societyKey") String societyKey);

    /**
     * The push token is sent under the header "cloud_message_token".
     */
    @POST("fms_api.php") Call<String> updateFcmToken(@Header("username") String username
            , @Header("cloud_message_token") String fcmToken, @Header("societyKey") String societyKey);

    /**
     * The poll content travels in the PollData body.
     */
    @POST("poll_insert_api.php") Call<String> insertPoll(@Header("username") String username
            , @Header("societyKey") String societyKey,@Body PollData pollData);

    /**
     * The return type sits on this line and the method name on the next; both form one
     * declaration.
     */
    @POST("society_asset_api.php") Call<List<AssetListModel>>
    getSocietyAssets(@Header("username") String userName, @Header("societyKey") String societyKey);

    /**
     * The forum id goes under the generic header name "id".
     */
    @POST("forum_chat_api") Call<List<ChatForumModel>>
    getForumChat(@Header("username") String userName, @Header("societyKey") String societyKey
            ,@Header("id") String id);

    /**
     * A new forum goes in the AddForumModel body with the usual identity headers.
     */
    @POST("forum_insert_api") Call<String> insertForum(@Header("username") String userName
            , @Header("societyKey") String societyKey,@Body AddForumModel model);

    /**
     * No header is attached, so nothing outside the ForumMessageModel body identifies the user or
     * society.
     */
    @POST("forum_chat_insert_api") Call<String> insertForumChat(@Body ForumMessageModel model);

}
