/*
 * Shows the signed-in member's society profile: personal details, family members, staff, vehicles,
 * the tenant and the tenant's documents, all fetched in one Retrofit call by loadProfile, which
 * runs on every resume. onCreate creates the dialogs and adapters and wires the views, so it must
 * finish before the first loadProfile fills them. The FAB morphs into a footer whose entries open
 * bottom sheets for adding a family member, staff member, vehicle or tenant. Each sheet stores its
 * views in public fields and hands the activity to listener classes. onActivityResult turns a
 * picked image, camera photo or PDF into Base64 text in encodedImage with a file name in
 * imageName, and reloads the profile after the edit screen returns.
 */
package in.alderia.chsvishva.Profile;

import com.afollestad.materialdialogs.MaterialDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.appcompat.app.ActionBar;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularimageview.CircularImageView;

import com.konifar.fab_transformation.FabTransformation;
import com.konifar.fab_transformation.animation.FabAnimator;
import com.konifar.fab_transformation.animation.FabAnimatorLollipop;
import com.konifar.fab_transformation.animation.FabAnimatorPreLollipop;
import com.konifar.fab_transformation.animation.TransformFromEndListener;
import com.konifar.fab_transformation.animation.TransformToEndListener;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.familymember.model.AddMemberModel;
import app.login.model.UserDataModel;
import app.download.UserPrefs;
import app.profile.listeners.AddFamilyMemberClickListener;
import app.profile.listeners.CameraPermissionClickListener;
import app.profile.listeners.CancelClickListener;
import app.profile.listeners.CancelDialogClickListener;
import app.profile.listeners.CollapseAnimation;
import app.profile.listeners.DatePickerClickListener;
import app.profile.listeners.DateSetListener;
import app.profile.listeners.DismissDialogClickListener;
import app.profile.listeners.ExpandAnimation;
import app.profile.listeners.ImagePermissionClickListener;
import app.profile.listeners.PermissionClickListener;
import app.profile.listeners.ProfileCancelListener;
import app.profile.listeners.ProfileDatePickerClickListener;
import app.profile.listeners.ProfileDateSetListener;
import app.profile.listeners.ProfileDismissListener;
import app.profile.listeners.ProfilePhotoCaptureListener;
import app.profile.listeners.ProfilePickImageListener;
import app.profile.listeners.ProfilePickPdfListener;
import app.profile.listeners.StaffSubmitListener;
import app.profile.listeners.TenantPdfListener;
import app.profile.listeners.TenantSubmitListener;
import app.profile.listeners.VehicleSubmitListener;
import app.tenant.adapter.FamilyMemberAdapter;
import app.tenant.adapter.PdfAdapter;
import app.tenant.adapter.StaffAdapter;
import app.tenant.adapter.VehicleAdapter;
import app.tenant.model.AddTenantDetailsModel;
import app.tenant.model.AddVehicleDetailModel;
import app.tenant.model.FamilyMemberModel;
import app.tenant.model.FetchTenantDocModel;
import app.tenant.model.FetchTenantModel;
import app.tenant.model.ProfileDetailsModel;
import app.profile.listeners.TenantSubmitCallback;
import in.alderia.chsvishva.Tenant.EditTenantActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.tenant.model.PdfModel;
import app.tenant.model.ProfileModel;
import app.tenant.model.StaffModel;
import app.tenant.model.VehicleModel;
import app.staff.model.AddStaffDetails;
import app.util.AppUtils;
import in.alderia.chsvishva.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * Nearly all state is kept in public fields that the static sheet builders and the listener
 * classes, which are all given this activity, can reach. Each sheet reassigns its view fields
 * every time it opens, so those fields always point at the views of the sheet shown last.
 */
public class ProfileActivity extends AppCompatActivity {

    /**
     * The request code of a gallery image pick, which onActivityResult checks.
     */
    public static final int GALLERY_REQUEST_CODE = 0;

    /**
     * Set to this in onCreate, then used for dialogs, intents, toasts, Glide and the content
     * resolver.
     */
    public Context context;
    public Toolbar toolbar;
    /**
     * The add entries live in the footer that the FAB morphs into. fullLinearLayout and
     * emptyLayout take turns: loadProfile shows one and hides the other depending on the response.
     */
    public LinearLayout addFamilyLinear, addStaffLinear, addVehicleLinear, addTenantLinear, fullLinearLayout, emptyLayout;
    /**
     * Each header row toggles its matching collapsed row when clicked. The more-info panel
     * animates; the family, staff and vehicle rows switch visibility at once.
     */
    public RelativeLayout moreInfoRelative, moreInfoCollapsedRelative, dobRelative, familyRelative, staffRelative,
            genderRelative, languageRelative, workRelative, bloodGroupRelative,
            familyCollapsedRelative, toolbarFooter, vehicleRelative, vehicleCollapsedRelative,
            tenantRelative, staffCollapsedRelative;
    public CollapsingToolbarLayout collapsingToolbar;
    /**
     * mandatoryCardView becomes visible only after a response with a non-null body, and
     * onOptionsItemSelected uses that visibility to decide whether editing is allowed.
     */
    public CardView moreInfoCard, familyCard, staffCard, vehicleCard, tenantCard, mandatoryCardView;
    public FloatingActionButton fab;
    /**
     * docTextView is shared: the staff and vehicle sheets each point it at their own label when
     * they open, and onActivityResult writes the chosen file into whichever label it holds last.
     */
    public TextView emptyTextView, addressTextView, phoneTextView, emailTextView, familyRadioErrorTextView,
            familyRelationErrorTextView, staffTypeErrorTextView, genderErrorTextView, districtErrorTextView,
            stateErrorTextView, proofErrorTextView,
            dobTextView, genderTextView, motherTongueTextView, workTextView, bloodGroupTextView,
            vehicleRadioErrorTextView, nameTextView, tenantContactTextView, tenantDobTextView,
            tenantOccupationTextView, tenantNoOfPplTextView, tenantGenderTextView,
            tenantBloodGroupTextView, tenantWishTextView, tenantDonorCardTextView, inactiveTextView,
            tenantOccErrorTextView, tenantRadioErrorTextView, docTextView, deleteTextView;
    public ImageView emptyImageView;
    /**
     * Filled from string-array resources with fresh ArrayAdapters each time the family or staff
     * sheet opens.
     */
    public Spinner familyRelationSpinner, familyBloodGroupSpinner,
            familyWishSpinner, familyWorkSpinner, familyDonorCardSpinner, staffTypeSpinner,
            staffDistrictSpinner, staffStateSpinner, staffBloodGroupSpinner,
            staffWishSpinner, staffDonorCardSpinner;
    /**
     * These tenant spinners are looked up by showAddTenantSheet; no adapter is attached to them in
     * this class.
     */
    public AppCompatSpinner tenantBloodGroupSpinner, tenantWishSpinner, tenantOccupationSpinner,
            tenantDonorCardSpinner;
    public AppCompatImageView moreInfoArrowImageView, familyCloseImageView, staffCloseImageView,
            vehicleCloseImageView, familyArrowImageView, staffArrowImageView, vehicleArrowImageView,
            tenantCloseImageView, editTenantImageView;
    public ArrayAdapter familyRelationAdapter, familyBloodGroupAdapter, familyWishAdapter, familyWorkAdapter,
            familyDonorCardAdapter, staffTypeAdapter, staffDistrictAdapter, staffStateAdapter,
            staffBloodGroupAdapter, staffWishAdapter, staffDonorCardAdapter;
    public AppBarLayout appBarLayout;
    public TextInputEditText familyNameEditText, familyDobEditText, familyContactEditText, vehicleBrandEditText,
            vehicleNumberEditText, staffNameEditText, staffAgeEditText, staffAddressEditText, staffTalukaEditText,
            staffPincodeEditText, staffMobileEditText, staffEmgNameEditText, staffEmgRelationEditText,
            staffEmgContactEditText, tenantFnameEditText, tenantMnameEditText, tenantLnameEditText,
            tenantDobEditText, tenantNoOfPeopleEditText, tenantContactEditText;
    /**
     * pdfRecyclerView sits inside the tenant sheet and is rebound on each opening.
     * tenantRecyclerView sits on the profile card and shows the saved tenant documents.
     */
    public RecyclerView familyRecyclerView, staffRecyclerView, vehicleRecyclerView, tenantRecyclerView, pdfRecyclerView;
    public FamilyMemberAdapter familyAdapter;
    public StaffAdapter staffAdapter;
    public VehicleAdapter vehicleAdapter;
    /**
     * A new PdfAdapter is created every time the tenant sheet opens, and the request-code 99
     * result appends each picked PDF to it.
     */
    public PdfAdapter pdfAdapter;
    /**
     * These three lists hold the latest profile response and may be null when the server omits a
     * section. In that case loadProfile hides the matching card.
     */
    public List<FamilyMemberModel> familyMembers;
    public List<StaffModel> staffModels;
    public List<VehicleModel> vehicleModels;
    public CircularImageView profileImageView;
    public TextView profileNameTextView;
    /**
     * Created once per activity instance; nothing here resets them between sheets.
     */
    public AddMemberModel memberModel = new AddMemberModel();
    public AddStaffDetails staffDetails = new AddStaffDetails();
    public AddVehicleDetailModel addVehicleDetail = new AddVehicleDetailModel();
    /**
     * The body of the last successful profile response with a non-null body.
     */
    public ProfileModel profileModel;
    /**
     * A full-screen overlay shown while the FAB is morphed into the footer. Touching or clicking
     * it morphs the footer back.
     */
    public View dimBackground;
    /**
     * Created once in onCreate with the same style. Each sheet opening replaces the dialog's
     * content view with a newly inflated layout.
     */
    public BottomSheetDialog familyDialog, staffDialog, vehicleDialog, tenantDialog;
    public View familySheetView, staffSheetView, vehicleSheetView, tenantSheetView;
    /**
     * Reset to the current moment whenever the family or tenant sheet opens, just before its
     * date-picker listener is attached.
     */
    public Calendar calendar;
    public TextInputLayout familyNameLayout, familyDobLayout, familyContactLayout, vehicleBrandLayout, vehicleNumberLayout,
            staffNameLayout, staffAgeLayout, staffAddressLayout, staffTalukaLayout, staffPincodeLayout,
            staffMobileLayout, staffEmgNameLayout, staffEmgRelationLayout, staffEmgContactLayout,
            tenantFnameLayout, tenantLnameLayout, tenantDobLayout,
            tenantNoOfPeopleLayout, tenantContactLayout;
    public RadioGroup familyRadioGroup, vehicleRadioGroup, tenantRadioGroup, staffRadioGroup;
    public RadioButton familyRadioButton, staffRadioButton;
    public MaterialButton familySubmitButton, staffSubmitButton, vehicleSubmitButton, tenantSubmitButton,
            vehicleUploadButton, tenantUploadButton, staffUploadButton;
    public String strFamilyName, strFamilyDob, strFamilyContact, strFamilyRelation, strFamilyBloodGroup,
            strFamilyWishToDonate, strFamilyWork, strFamilyDonorCard, strFamilyGender;
    public String strStaffName, strStaffAge, strStaffAddress, strStaffTaluka, strStaffPincode, strStaffMobile,
            strStaffEmgName, strStaffEmgRelation, strStaffEmgContact, strStaffType, strStaffDistrict,
            strStaffState, strStaffBloodGroup, strStaffWishToDonate, strStaffDonorCard, strStaffGender,
            strStaffProof;
    public String strVehicleType, strVehicleBrand, strVehicleNumber, strVehicleDocument;
    public String strTenantFname, strTenantMname, strTenantLname, strTenantDob, strTenantNoOfPeople,
            strTenantContact, strTenantBloodGroup, strTenantWishToDonate, strTenantOccupation,
            strTenantDonorCard;
    /**
     * The camera branch of onActivityResult decodes the photo from this path and writes it back,
     * so it must refer to the captured image file before that result arrives.
     */
    public File photoFile;
    /**
     * onActivityResult compares incoming request codes against these values after
     * GALLERY_REQUEST_CODE, so they must stay distinct from 0, 9 and 99.
     */
    public int cameraRequestCode = 1,
            pdfRequestCode = 2;
    /**
     * imageName and encodedImage hold the last accepted document: a file name of the form
     * <millis>.jpg or <millis>.pdf and its bytes as Base64. The vehicle and tenant sheets clear
     * both when they open.
     */
    public String imageName, encodedImage, documentType;
    public String strTenantGender, responseMessage;
    /**
     * The platform content root found under android.R.id.content.
     */
    public View rootLayout;

    /**
     * Sets up the whole screen in a fixed order. It creates the four sheet dialogs, fits the
     * toolbar under the status bar, binds the header, cards and footer, builds the three list
     * adapters, and attaches every click listener. Everything runs inside one try block, so an
     * exception logs the error and skips whatever setup comes after the failing line.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stable and fullscreen layout flags let the content draw under the status bar, which
        // is why the toolbar's top margin is pushed down below.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_profile);
        context = this;
        try {
            // The four dialogs are built once here and reused; the open handlers only swap their
            // content.
            familyDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
            staffDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
            vehicleDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
            tenantDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            // Throws when the theme provides no action bar; the outer catch then logs it and the
            // rest of onCreate is skipped.
            Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
            // getStatusBarHeight returns 0 when the platform dimension cannot be found. In that
            // case the margin falls back to 24 dp, which is 48 px at density 2.0.
            if (getStatusBarHeight() > 0) {
                // The toolbar's parent is the CollapsingToolbarLayout, whose LayoutParams extend
                // FrameLayout.LayoutParams, so the cast keeps the collapse-mode attributes while
                // only the top margin changes.
                FrameLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
                layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
                toolbar.setLayoutParams(layoutParams);
            } else {
                int marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
                FrameLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
                layoutParams.setMargins(0, marginTop, 0, 0);
                toolbar.setLayoutParams(layoutParams);
            }
            collapsingToolbar = findViewById(R.id.collapsingToolbar);
            profileImageView = findViewById(R.id.civProfile);
            profileNameTextView = findViewById(R.id.tv_name);

            appBarLayout = findViewById(R.id.appBarLayout);
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                // Starts as true so the first callback that finds the bar not fully collapsed
                // switches to the expanded look.
                boolean wasCollapsed = true;
                int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // The scroll range is read once, on the first callback, using -1 as the
                    // "unset" marker. It is then cached, so a later change in header height will
                    // not update it.
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }
                    // verticalOffset runs from 0 when expanded down to minus the scroll range when
                    // collapsed. With a range of 400, an offset of -400 gives 0 and shows the
                    // collapsed title bar. An offset of -399 switches to the expanded look only
                    // once, guarded by wasCollapsed, so repeated scroll callbacks do not redo the
                    // work.
                    if (scrollRange + verticalOffset == 0) {
                        collapsingToolbar.setTitle("My Profile");
                        toolbar.setBackgroundResource(R.color.colorPrimary);
                        profileImageView.setVisibility(View.GONE);
                        profileNameTextView.setVisibility(View.GONE);
                        wasCollapsed = true;
                    } else if (wasCollapsed) {
                        // A single space blanks the collapsing title while the avatar and name in
                        // the header are shown.
                        collapsingToolbar.setTitle(" ");
                        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        profileImageView.setVisibility(View.VISIBLE);
                        profileNameTextView.setVisibility(View.VISIBLE);
                        wasCollapsed = false;
                    }
                }
            });
            mandatoryCardView = findViewById(R.id.mandatoryCardView);
            dimBackground = findViewById(R.id.dimBackground);
            addFamilyLinear = findViewById(R.id.add_family_linear);
            addStaffLinear = findViewById(R.id.add_staff_linear);
            addVehicleLinear = findViewById(R.id.add_vehicle_linear);
            addTenantLinear = findViewById(R.id.add_tenant_linear);
            toolbarFooter = findViewById(R.id.toolbar_footer);
            fab = findViewById(R.id.fab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The overlay appears before the morph starts so that taps outside the footer
                    // reach the overlay's listeners and close it again.
                    dimBackground.setVisibility(View.VISIBLE);
                    // Transform the FAB into the toolbar footer
                    View fabView = fab;
                    // FabTransformation.IS_LOLLIPOP picks the animator that matches the platform
                    // level; both take the same FAB and footer views.
                    FabAnimator transformation = FabTransformation.IS_LOLLIPOP ? new FabAnimatorLollipop() : new FabAnimatorPreLollipop();
                    RelativeLayout transformView = toolbarFooter;
                    if (transformView == null) {
                        throw new IllegalStateException("transformView is not set.");
                    }
                    // The morph only starts while the FAB is visible, so a second tap after the
                    // FAB has turned into the footer does nothing.
                    if (fabView.getVisibility() == View.VISIBLE) {
                        transformation.setDuration(fabView, transformView, 300L);
                        transformation.transformTo(fabView, transformView,
                                new TransformToEndListener(transformation, null, null, fabView, transformView));
                    }
                }
            });

            // Returns false so the touch is not consumed. The reverse morph only starts while the
            // FAB is hidden, so repeated events after the first do not restart it.
            dimBackground.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dimBackground.setVisibility(View.GONE);
                    // Transform the toolbar footer back into the FAB
                    View fabView = fab;
                    FabAnimator transformation;
                    if (FabTransformation.IS_LOLLIPOP) {
                        transformation = new FabAnimatorLollipop();
                    } else {
                        transformation = new FabAnimatorPreLollipop();
                    }
                    RelativeLayout transformView = toolbarFooter;
                    if (transformView == null) {
                        throw new IllegalStateException("transformView is not set.");
                    }
                    if (fabView.getVisibility() != View.VISIBLE) {
                        transformation.setDuration(fabView, transformView, 300L);
                        transformation.transformFrom(fabView, transformView,
                                new TransformFromEndListener(transformation, null, fabView, transformView));
                    }
                    return false;
                }
            });
            // Same reverse morph as the touch listener. The vehicle sheet also triggers it
            // programmatically through performClick.
            dimBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dimBackground.setVisibility(View.GONE);
                    // Transform the toolbar footer back into the FAB
                    View fabView = fab;
                    FabAnimator transformation;
                    if (FabTransformation.IS_LOLLIPOP) {
                        transformation = new FabAnimatorLollipop();
                    } else {
                        transformation = new FabAnimatorPreLollipop();
                    }
                    RelativeLayout transformView = toolbarFooter;
                    if (transformView == null) {
                        throw new IllegalStateException("transformView is not set.");
                    }
                    if (fabView.getVisibility() != View.VISIBLE) {
                        transformation.setDuration(fabView, transformView, 300L);
                        transformation.transformFrom(fabView, transformView,
                                new TransformFromEndListener(transformation, null, fabView, transformView));
                    }
                }
            });

            fullLinearLayout = findViewById(R.id.fullLinearLayout);
            // The platform content root, kept as a general anchor view.
            rootLayout = findViewById(android.R.id.content);
            emptyLayout = findViewById(R.id.linear_empty_view_full);
            emptyTextView = findViewById(R.id.tv_empty);
            emptyImageView = findViewById(R.id.im_empty);
            addressTextView = findViewById(R.id.tv_address);
            phoneTextView = findViewById(R.id.tv_phone_number);
            emailTextView = findViewById(R.id.tv_email);

            moreInfoRelative = findViewById(R.id.moreInfoRelative);
            moreInfoCollapsedRelative = findViewById(R.id.moreInfoCollapsedRelative);
            moreInfoArrowImageView = findViewById(R.id.moreInfoArrowImageView);
            moreInfoCard = findViewById(R.id.moreInfoCard);
            dobRelative = findViewById(R.id.dob_relative);
            genderRelative = findViewById(R.id.gender_relative);
            languageRelative = findViewById(R.id.language_relative);
            workRelative = findViewById(R.id.work_relative);
            bloodGroupRelative = findViewById(R.id.blood_group_relative);
            dobTextView = findViewById(R.id.tv_dob);
            genderTextView = findViewById(R.id.tv_gender);
            motherTongueTextView = findViewById(R.id.tv_mother_tounge);
            workTextView = findViewById(R.id.tv_work);
            bloodGroupTextView = findViewById(R.id.tv_blood_group);

            familyCard = findViewById(R.id.familyCard);
            familyRelative = findViewById(R.id.familyRelative);
            familyCollapsedRelative = findViewById(R.id.familyCollapsedRelative);
            familyArrowImageView = findViewById(R.id.familyArrowImageView);
            familyRecyclerView = findViewById(R.id.rvFamilyMember);

            staffCard = findViewById(R.id.staffCard);
            staffRelative = findViewById(R.id.staffRelative);
            staffCollapsedRelative = findViewById(R.id.staffCollapsedRelative);
            staffArrowImageView = findViewById(R.id.staffArrowImageView);
            staffRecyclerView = findViewById(R.id.rvStaff);

            vehicleCard = findViewById(R.id.vehicleCard);
            vehicleRelative = findViewById(R.id.vehicleRelative);
            vehicleCollapsedRelative = findViewById(R.id.vehicleCollapsedRelative);
            vehicleArrowImageView = findViewById(R.id.vehicleArrowImageView);
            vehicleRecyclerView = findViewById(R.id.rvVehicle);

            tenantCard = findViewById(R.id.tenantCard);
            tenantRelative = findViewById(R.id.tenantRelative);
            RelativeLayout tenantCollapsedRelative = findViewById(R.id.tenantCollapsedRelative);
            AppCompatImageView tenantArrowImageView = findViewById(R.id.tenantArrowImageView);
            nameTextView = findViewById(R.id.nameTextView);
            tenantContactTextView = findViewById(R.id.tenantContactNoTextView);
            tenantDobTextView = findViewById(R.id.tenantDobTextView);
            tenantOccupationTextView = findViewById(R.id.tenantOccupationTextView);
            tenantNoOfPplTextView = findViewById(R.id.tenantNoOfPplTextView);
            tenantGenderTextView = findViewById(R.id.tenantGenderTextView);
            tenantBloodGroupTextView = findViewById(R.id.tenantBloodGroupTextView);
            tenantWishTextView = findViewById(R.id.tenantWishTextView);
            tenantDonorCardTextView = findViewById(R.id.tenantDonorCardTextView);
            inactiveTextView = findViewById(R.id.inactiveTextView);
            deleteTextView = findViewById(R.id.deleteTextView);
            editTenantImageView = findViewById(R.id.editTenantImageView);
            tenantRecyclerView = findViewById(R.id.tenantRecyclerView);


            //families
            familyAdapter = new FamilyMemberAdapter(context, new FamilyMemberAdapter.FamilyMemberListener() {
                @Override
                public void onChanged() {
                    loadProfile();
                }

            });
            // Nested scrolling is turned off so the horizontal list does not take vertical scroll
            // from the outer scrolling layout.
            familyRecyclerView.setHasFixedSize(true);
            familyRecyclerView.setNestedScrollingEnabled(false);
            familyRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

            //staff
            staffAdapter = new StaffAdapter(context, new StaffAdapter.StaffListener() {
                @Override
                public void onChanged() {
                    loadProfile();
                }

            });
            staffRecyclerView.setHasFixedSize(true);
            staffRecyclerView.setNestedScrollingEnabled(false);
            staffRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

            //vehicle
            vehicleAdapter = new VehicleAdapter(context, new VehicleAdapter.VehicleListener() {
                @Override
                public void onChanged() {
                    loadProfile();
                }

            });
            vehicleRecyclerView.setHasFixedSize(true);
            vehicleRecyclerView.setNestedScrollingEnabled(false);
            vehicleRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

            moreInfoRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreInfoCollapsedRelative.getVisibility() == View.GONE) {
                        // Measures the hidden panel at its parent's exact width and an unspecified
                        // height to learn its natural height before it is shown.
                        final View panel = moreInfoCollapsedRelative;
                        panel.measure(View.MeasureSpec.makeMeasureSpec(((View) panel.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        final int targetHeight = panel.getMeasuredHeight();
                        // The expand starts from a height of 1 px, so ExpandAnimation grows the
                        // panel from nearly closed up to targetHeight.
                        panel.getLayoutParams().height = 1;
                        panel.setVisibility(View.VISIBLE);
                        Animation animation = new ExpandAnimation(panel, targetHeight);
                        // The duration is one millisecond per dp of height. For example, 300 px at
                        // density 2.0 gives 150 ms.
                        animation.setDuration((int) (targetHeight / panel.getContext().getResources().getDisplayMetrics().density));
                        panel.startAnimation(animation);
                        moreInfoArrowImageView.animate().rotation(180).start();
                    } else {
                        final View panel = moreInfoCollapsedRelative;
                        // The collapse starts from the panel's last measured height, which the
                        // expand branch set.
                        final int initialHeight = panel.getMeasuredHeight();
                        Animation animation = new CollapseAnimation(panel, initialHeight);
                        animation.setDuration((int) (initialHeight / panel.getContext().getResources().getDisplayMetrics().density));
                        panel.startAnimation(animation);
                        moreInfoArrowImageView.animate().rotation(0).start();
                    }
                }
            });

            // Unlike the more-info panel, the family, staff and vehicle sections switch visibility
            // at once and only the arrow rotates.
            familyRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (familyCollapsedRelative.getVisibility() == View.GONE) {
                        familyArrowImageView.animate().rotation(180).start();
                        familyCollapsedRelative.setVisibility(View.VISIBLE);
                    } else {
                        familyArrowImageView.animate().rotation(0).start();
                        familyCollapsedRelative.setVisibility(View.GONE);
                    }

                }
            });

            staffRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (staffCollapsedRelative.getVisibility() == View.GONE) {
                        staffArrowImageView.animate().rotation(180).start();
                        staffCollapsedRelative.setVisibility(View.VISIBLE);
                    } else {
                        staffArrowImageView.animate().rotation(0).start();
                        staffCollapsedRelative.setVisibility(View.GONE);
                    }

                }
            });

            vehicleRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (vehicleCollapsedRelative.getVisibility() == View.GONE) {
                        vehicleArrowImageView.animate().rotation(180).start();
                        vehicleCollapsedRelative.setVisibility(View.VISIBLE);
                    } else {
                        vehicleArrowImageView.animate().rotation(0).start();
                        vehicleCollapsedRelative.setVisibility(View.GONE);
                    }
                }
            });

            tenantRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens AddTenantsActivity, a class in this package; when it returns, onResume
                    // reloads the profile.
                    Intent i = new Intent(context, AddTenantsActivity.class);
                    startActivity(i);
                }
            });

            addFamilyLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutInflater layoutInflater = getLayoutInflater();
                    // Inflated with a null parent, and a new view on every click, so any entry
                    // from the previous opening is gone.
                    familySheetView = Objects.requireNonNull(layoutInflater)
                            .inflate(R.layout.bottom_sheet_add_family_member_detail, null);
                    familyDialog.setContentView(familySheetView);
                    FrameLayout bottomSheet = familyDialog.findViewById(R.id.design_bottom_sheet);
                    // Forcing the expanded state shows the whole form at once instead of the peek
                    // height.
                    BottomSheetBehavior.from(Objects.requireNonNull(bottomSheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
                    // Tapping outside the sheet does not close it; the close icon's
                    // ProfileCancelListener is the in-sheet way out.
                    familyDialog.setCanceledOnTouchOutside(false);
                    familyDialog.show();

                    // Reset to now before the date picker is wired, so the picker always starts
                    // from the current date.
                    calendar = Calendar.getInstance();
                    familyNameLayout = familySheetView.findViewById(R.id.nameTextInputLayout);
                    familyDobLayout = familySheetView.findViewById(R.id.dobTextInputLayout);
                    familyContactLayout = familySheetView.findViewById(R.id.contactTextInputLayout);
                    familyNameEditText = familySheetView.findViewById(R.id.nameEditText);
                    familyDobEditText = familySheetView.findViewById(R.id.dateOfBirthEditText);
                    familyContactEditText = familySheetView.findViewById(R.id.contactEditText);
                    familyRelationErrorTextView = familySheetView.findViewById(R.id.relationErrorTextView);
                    familyRelationSpinner = familySheetView.findViewById(R.id.relationSpinner);
                    familyBloodGroupSpinner = familySheetView.findViewById(R.id.bloodGroupSpinner);
                    familyWishSpinner = familySheetView.findViewById(R.id.wishToDonateSpinner);
                    familyWorkSpinner = familySheetView.findViewById(R.id.workSpinner);
                    familyDonorCardSpinner = familySheetView.findViewById(R.id.donorCardSpinner);
                    familyRadioErrorTextView = familySheetView.findViewById(R.id.radioErrorTextView);
                    familyRadioGroup = familySheetView.findViewById(R.id.radiosGroup);
                    RadioButton maleRadioButton = familySheetView.findViewById(R.id.maleRadioButton);
                    RadioButton femaleRadioButton = familySheetView.findViewById(R.id.femaleRadioButton);
                    familySubmitButton = familySheetView.findViewById(R.id.submitButton);
                    familyCloseImageView = familySheetView.findViewById(R.id.closeImageView);

                    // New adapters from the relation, blood group, yes/no, work and donor card
                    // arrays replace those of the last opening.
                    familyRelationAdapter = ArrayAdapter.createFromResource(ProfileActivity.this, R.array.relation, R.layout.spinner_item);
                    familyRelationAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    familyRelationSpinner.setAdapter(familyRelationAdapter);
                    familyBloodGroupAdapter = ArrayAdapter.createFromResource(ProfileActivity.this, R.array.bloodGroup, R.layout.spinner_item);
                    familyBloodGroupAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    familyBloodGroupSpinner.setAdapter(familyBloodGroupAdapter);
                    familyWishAdapter = ArrayAdapter.createFromResource(ProfileActivity.this, R.array.spinner, R.layout.spinner_item);
                    familyWishAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    familyWishSpinner.setAdapter(familyWishAdapter);
                    familyWorkAdapter = ArrayAdapter.createFromResource(ProfileActivity.this, R.array.work, R.layout.spinner_item);
                    familyWorkAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    familyWorkSpinner.setAdapter(familyWorkAdapter);
                    familyDonorCardAdapter = ArrayAdapter.createFromResource(ProfileActivity.this, R.array.donarCard, R.layout.spinner_item);
                    familyDonorCardAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    familyDonorCardSpinner.setAdapter(familyDonorCardAdapter);

                    // One date-set listener is built per opening and handed to the picker-click
                    // listener of the date-of-birth field.
                    final ProfileDateSetListener profileDateSetListener = new ProfileDateSetListener(ProfileActivity.this);
                    familyDobEditText.setOnClickListener(new ProfileDatePickerClickListener(ProfileActivity.this, profileDateSetListener));
                    familyCloseImageView.setOnClickListener(new ProfileCancelListener(ProfileActivity.this));
                    // AddFamilyMemberClickListener receives the activity and can read the fields
                    // bound just above.
                    familySubmitButton.setOnClickListener(new AddFamilyMemberClickListener(ProfileActivity.this));

                    // Once the sheet is up, the footer is morphed back into the FAB, exactly as a
                    // click on the overlay would do.
                    dimBackground.setVisibility(View.GONE);
                    // Transform the toolbar footer back into the FAB
                    View fabView = fab;
                    FabAnimator transformation;
                    if (FabTransformation.IS_LOLLIPOP) {
                        transformation = new FabAnimatorLollipop();
                    } else {
                        transformation = new FabAnimatorPreLollipop();
                    }
                    RelativeLayout transformView = toolbarFooter;
                    if (transformView == null) {
                        throw new IllegalStateException("transformView is not set.");
                    }
                    if (fabView.getVisibility() != View.VISIBLE) {
                        transformation.setDuration(fabView, transformView, 300L);
                        transformation.transformFrom(fabView, transformView,
                                new TransformFromEndListener(transformation, null, fabView, transformView));
                    }
                }
            });

            addStaffLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    staffSheetView = Objects.requireNonNull(
                            getLayoutInflater().inflate(R.layout.bottom_sheet_staff_detail, null));
                    staffDialog.setContentView(staffSheetView);
                    FrameLayout bottomSheet = staffDialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior.from(Objects.requireNonNull(bottomSheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
                    staffDialog.setCanceledOnTouchOutside(false);
                    staffDialog.show();

                    // docTextView now points at this sheet's label, so the result of a later
                    // upload pick is shown here.
                    staffUploadButton = staffSheetView.findViewById(R.id.uploadButton);
                    docTextView = staffSheetView.findViewById(R.id.docTextView);
                    staffSubmitButton = staffSheetView.findViewById(R.id.staffSubmitButton);
                    staffCloseImageView = staffSheetView.findViewById(R.id.closeImageView);
                    staffNameLayout = staffSheetView.findViewById(R.id.nameTextInputLayout);
                    staffAgeLayout = staffSheetView.findViewById(R.id.ageTextInputLayout);
                    staffAddressLayout = staffSheetView.findViewById(R.id.addressTextInputLayout);
                    staffTalukaLayout = staffSheetView.findViewById(R.id.talukaTextInputLayout);
                    staffPincodeLayout = staffSheetView.findViewById(R.id.pincodeTextInputLayout);
                    staffMobileLayout = staffSheetView.findViewById(R.id.mobileNoTextInputLayout);
                    staffEmgNameLayout = staffSheetView.findViewById(R.id.emgPersonNameTextInputLayout);
                    staffEmgRelationLayout = staffSheetView.findViewById(R.id.emgRelationTextInputLayout);
                    staffEmgContactLayout = staffSheetView.findViewById(R.id.emgNoTextInputLayout);
                    staffTypeErrorTextView = staffSheetView.findViewById(R.id.staffTypeErrorTextView);
                    genderErrorTextView = staffSheetView.findViewById(R.id.genderErrorTextView);
                    districtErrorTextView = staffSheetView.findViewById(R.id.districtTypeErrorTextView);
                    stateErrorTextView = staffSheetView.findViewById(R.id.stateTypeErrorTextView);
                    proofErrorTextView = staffSheetView.findViewById(R.id.proofErrorTextView);
                    staffNameEditText = staffSheetView.findViewById(R.id.nameEditText);
                    staffAgeEditText = staffSheetView.findViewById(R.id.ageEditText);
                    staffAddressEditText = staffSheetView.findViewById(R.id.addressEditText);
                    staffTalukaEditText = staffSheetView.findViewById(R.id.talukaEditText);
                    staffPincodeEditText = staffSheetView.findViewById(R.id.pincodeEditText);
                    staffMobileEditText = staffSheetView.findViewById(R.id.mobileNumeEditText);
                    staffEmgNameEditText = staffSheetView.findViewById(R.id.personNameEmergencyEditText);
                    staffEmgRelationEditText = staffSheetView.findViewById(R.id.relationEmergencyEditText);
                    staffEmgContactEditText = staffSheetView.findViewById(R.id.numberEmergencyEditText);
                    staffTypeSpinner = staffSheetView.findViewById(R.id.staffTypeSpinner);
                    staffDistrictSpinner = staffSheetView.findViewById(R.id.districtSpinner);
                    staffStateSpinner = staffSheetView.findViewById(R.id.stateSpinner);
                    staffBloodGroupSpinner = staffSheetView.findViewById(R.id.staffBloodGroupSpinner);
                    staffWishSpinner = staffSheetView.findViewById(R.id.wishToDonateSpinner);
                    staffDonorCardSpinner = staffSheetView.findViewById(R.id.donarCardSpinner);
                    staffRadioGroup = staffSheetView.findViewById(R.id.radiosGroup);
                    RadioButton maleRadioButton = staffSheetView.findViewById(R.id.maleRadioButton);
                    RadioButton femaleRadioButton = staffSheetView.findViewById(R.id.femaleRadioButton);

                    staffTypeAdapter =  ArrayAdapter.createFromResource(ProfileActivity.this, R.array.staffType, R.layout.spinner_item);
                    staffTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    staffTypeSpinner.setAdapter(staffTypeAdapter);
                    staffDistrictAdapter =  ArrayAdapter.createFromResource(ProfileActivity.this, R.array.district, R.layout.spinner_item);
                    staffDistrictAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    staffDistrictSpinner.setAdapter(staffDistrictAdapter);
                    staffStateAdapter =  ArrayAdapter.createFromResource(ProfileActivity.this, R.array.state, R.layout.spinner_item);
                    staffStateAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    staffStateSpinner.setAdapter(staffStateAdapter);
                    staffBloodGroupAdapter = ArrayAdapter.createFromResource(ProfileActivity.this, R.array.bloodGroup, R.layout.spinner_item);
                    staffBloodGroupAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    staffBloodGroupSpinner.setAdapter(staffBloodGroupAdapter);
                    staffWishAdapter =  ArrayAdapter.createFromResource(ProfileActivity.this, R.array.spinner, R.layout.spinner_item);
                    staffWishAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    staffWishSpinner.setAdapter(staffWishAdapter);
                    staffDonorCardAdapter =  ArrayAdapter.createFromResource(ProfileActivity.this, R.array.donarCard, R.layout.spinner_item);
                    staffDonorCardAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    staffDonorCardSpinner.setAdapter(staffDonorCardAdapter);

                    // The upload button goes through CameraPermissionClickListener, while the
                    // close icon and submit button get their own listener classes; all three
                    // receive the activity.
                    staffUploadButton.setOnClickListener(new CameraPermissionClickListener(ProfileActivity.this));
                    staffCloseImageView.setOnClickListener(new CancelDialogClickListener(ProfileActivity.this));
                    staffSubmitButton.setOnClickListener(new StaffSubmitListener(ProfileActivity.this));

                    dimBackground.setVisibility(View.GONE);
                    // Transform the toolbar footer back into the FAB
                    View fabView = fab;
                    FabAnimator transformation;
                    if (FabTransformation.IS_LOLLIPOP) {
                        transformation = new FabAnimatorLollipop();
                    } else {
                        transformation = new FabAnimatorPreLollipop();
                    }
                    RelativeLayout transformView = toolbarFooter;
                    if (transformView == null) {
                        throw new IllegalStateException("transformView is not set.");
                    }
                    if (fabView.getVisibility() != View.VISIBLE) {
                        transformation.setDuration(fabView, transformView, 300L);
                        transformation.transformFrom(fabView, transformView,
                                new TransformFromEndListener(transformation, null, fabView, transformView));
                    }
                }
            });

            addVehicleLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like the family and staff sheets, this one hides the dim overlay and morphs
                    // the footer back into the FAB (through the overlay's click listener).
                    vehicleSheetView = Objects.requireNonNull(
                            getLayoutInflater().inflate(R.layout.bottom_sheet_add_vehicle_details, null));
                    vehicleDialog.setContentView(vehicleSheetView);
                    FrameLayout bottomSheet = vehicleDialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior.from(Objects.requireNonNull(bottomSheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
                    vehicleDialog.setCanceledOnTouchOutside(false);
                    vehicleDialog.show();
                    // A new vehicle starts with no document.
                    imageName = encodedImage = null;

                    vehicleRadioErrorTextView = vehicleSheetView.findViewById(R.id.vehicleRadioErrorTextView);
                    vehicleRadioGroup = vehicleSheetView.findViewById(R.id.vehicleRadioGroup);
                    RadioButton twoWheelerRadioButton = vehicleSheetView.findViewById(R.id.twoRadioButton);
                    RadioButton fourWheelerRadioButton = vehicleSheetView.findViewById(R.id.fourRadioButton);
                    vehicleBrandLayout = vehicleSheetView.findViewById(R.id.brandNameTextInputLayout);
                    vehicleNumberLayout = vehicleSheetView.findViewById(R.id.vehicleNoTextInputLayout);
                    vehicleBrandEditText = vehicleSheetView.findViewById(R.id.brandNameEditText);
                    vehicleNumberEditText = vehicleSheetView.findViewById(R.id.vehicleNumberEditText);
                    vehicleSubmitButton = vehicleSheetView.findViewById(R.id.vehicleSubmitButton);
                    vehicleCloseImageView = vehicleSheetView.findViewById(R.id.vehicleCloseImageView);
                    vehicleUploadButton = vehicleSheetView.findViewById(R.id.vehicleUploadButton);
                    // Rebinding docTextView here makes the next onActivityResult write the chosen
                    // file into the vehicle sheet's label.
                    docTextView = vehicleSheetView.findViewById(R.id.docTextView);

                    // The vehicle sheet uses ImagePermissionClickListener for upload and
                    // DismissDialogClickListener for close, which differ from the classes the
                    // staff sheet uses.
                    vehicleUploadButton.setOnClickListener(new ImagePermissionClickListener(ProfileActivity.this));
                    vehicleCloseImageView.setOnClickListener(new DismissDialogClickListener(ProfileActivity.this));
                    vehicleSubmitButton.setOnClickListener(new VehicleSubmitListener(ProfileActivity.this));

                    dimBackground.performClick();

                }
            });


        } catch (Exception ex) {
            // Any exception during setup lands here and is logged with an empty message builder;
            // nothing is shown to the user.
            AppUtils.logErrorMessage(ex, AppUtils.newBuilder(""), "Exception");
        }

    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when
     * the dimension does not exist, so the result stays 0 and onCreate applies its 24 dp fallback.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.edit_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Editing is only allowed once a profile has loaded, which is when mandatoryCardView is
        // visible. Otherwise a toast is shown. The request code 9 brings onActivityResult back to
        // reload the profile on RESULT_OK.
        if (item.getItemId() == R.id.edit_profile) {

            if (mandatoryCardView.getVisibility() == View.VISIBLE) {
                Intent i = new Intent(context, EditProfileActivity.class);
                startActivityForResult(i, 9);
            } else {
                Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads on every return to the foreground, including the first start and coming back from
     * AddTenantsActivity or EditTenantActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadProfile();
    }

    /**
     * Static builder that inflates a fresh tenant form into the shared tenantDialog and stores
     * every view it finds in the activity's fields. The submit, upload and close listeners receive
     * the activity and can reach those fields. It has to run before a request-code 99 result
     * arrives, because that branch appends to pdfAdapter and pdfRecyclerView, which are set here.
     */
    public static void showAddTenantSheet(final ProfileActivity activity) {
        View sheetView = activity.getLayoutInflater().inflate(R.layout.bottom_sheet_add_tenant_details, null);
        Objects.requireNonNull(sheetView);
        activity.tenantSheetView = sheetView;
        activity.tenantDialog.setContentView(activity.tenantSheetView);
        FrameLayout bottomSheet = activity.tenantDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.from(Objects.requireNonNull(bottomSheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
        activity.tenantDialog.setCanceledOnTouchOutside(false);
        activity.tenantDialog.show();

        activity.tenantFnameLayout = activity.tenantSheetView.findViewById(R.id.tenantFnameTextInputLayout);
        // The middle-name layout is a local only; the sheet binds the middle-name field without a
        // matching layout field.
        TextInputLayout tenantMnameLayout = activity.tenantSheetView.findViewById(R.id.tenantMnameTextInputLayout);
        activity.tenantLnameLayout = activity.tenantSheetView.findViewById(R.id.tenantLnameTextInputLayout);
        activity.tenantDobLayout = activity.tenantSheetView.findViewById(R.id.tenantDobTextInputLayout);
        activity.tenantNoOfPeopleLayout = activity.tenantSheetView.findViewById(R.id.tenantNoOfPeopleTextInputLayout);
        activity.tenantContactLayout = activity.tenantSheetView.findViewById(R.id.tenantContactTextInputLayout);
        activity.tenantFnameEditText = activity.tenantSheetView.findViewById(R.id.tenantFnameEditText);
        activity.tenantMnameEditText = activity.tenantSheetView.findViewById(R.id.tenantMnameEditText);
        activity.tenantLnameEditText = activity.tenantSheetView.findViewById(R.id.tenantLnameEditText);
        activity.tenantDobEditText = activity.tenantSheetView.findViewById(R.id.tenantDateOfBirthEditText);
        activity.tenantNoOfPeopleEditText = activity.tenantSheetView.findViewById(R.id.tenantNoOfPeopleBirthEditText);
        activity.tenantContactEditText = activity.tenantSheetView.findViewById(R.id.tenantContactEditText);
        activity.tenantBloodGroupSpinner = activity.tenantSheetView.findViewById(R.id.tenantBloodGroupSpinner);
        activity.tenantWishSpinner = activity.tenantSheetView.findViewById(R.id.tenantWishToDonateSpinner);
        activity.tenantOccupationSpinner = activity.tenantSheetView.findViewById(R.id.tenantOccupationSpinner);
        activity.tenantDonorCardSpinner = activity.tenantSheetView.findViewById(R.id.tenantDonorCardSpinner);
        activity.tenantRadioGroup = activity.tenantSheetView.findViewById(R.id.tenantRadioGroup);
        RadioButton maleRadioButton = activity.tenantSheetView.findViewById(R.id.tenantMaleRadioButton);
        RadioButton femaleRadioButton = activity.tenantSheetView.findViewById(R.id.tenantFemaleRadioButton);
        activity.tenantRadioErrorTextView = activity.tenantSheetView.findViewById(R.id.tenantRadioErrorTextView);
        activity.tenantOccErrorTextView = activity.tenantSheetView.findViewById(R.id.tenantOccErrorTextView);
        activity.tenantUploadButton = activity.tenantSheetView.findViewById(R.id.tenantUploadButton);
        // The list of picked PDFs is vertical and gets its adapter only when the first PDF is
        // added in onActivityResult.
        activity.pdfRecyclerView = activity.tenantSheetView.findViewById(R.id.pdfRecyclerView);
        activity.pdfRecyclerView.setHasFixedSize(true);
        activity.pdfRecyclerView.setLayoutManager(new LinearLayoutManager(activity.context));
        // A fresh adapter per opening means documents picked in an earlier sheet are not carried
        // over.
        activity.pdfAdapter = new PdfAdapter(activity.context, new TenantPdfListener(activity));
        // Nor does the file the last sheet sent.
        activity.imageName = activity.encodedImage = null;

        activity.tenantCloseImageView = activity.tenantSheetView.findViewById(R.id.tenantCloseImageView);
        activity.tenantSubmitButton = activity.tenantSheetView.findViewById(R.id.tenantSubmitButton);

        activity.tenantCloseImageView.setOnClickListener(new CancelClickListener(activity));

        // The calendar is reset before the date picker is attached, as in the family sheet.
        activity.calendar = Calendar.getInstance();
        final DateSetListener initDateSetListener = new DateSetListener(activity);
        activity.tenantDobEditText.setOnClickListener(new DatePickerClickListener(activity, initDateSetListener));

        // Upload goes through PermissionClickListener; the PDF itself later arrives in
        // onActivityResult under request code 99, started by startCapture.
        activity.tenantUploadButton.setOnClickListener(new PermissionClickListener(activity));
        activity.tenantSubmitButton.setOnClickListener(new TenantSubmitListener(activity));

    }

    /**
     * Builds a non-cancelable dialog offering three choices: take a photo, pick an image, or pick
     * a PDF. Each choice's listener receives both the activity and the dialog. autoDismiss is off,
     * so the dialog closes only when one of those listeners, or the Cancel button's
     * ProfileDismissListener, closes it.
     */
    public static void showAddPhotoDialog(ProfileActivity activity) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity.context);
        builder.customView(R.layout.document_upload, true);
        builder.title("Add Photo");
        builder.autoDismiss(false);
        builder.cancelable(false);
        builder.negativeText("Cancel");
        builder.onNegative(new ProfileDismissListener(activity));
        MaterialDialog dialog = builder.build();
        View customView = dialog.getCustomView();
        // getCustomView can return null, and the three rows are only wired when the layout is
        // present; the dialog is shown either way.
        if (customView != null) {
            RelativeLayout takePhotoRelative = customView.findViewById(R.id.takephotoRelativeLayout);
            RelativeLayout selectPhotoRelative = customView.findViewById(R.id.selectPhotoRelativeLayout);
            RelativeLayout pdfRelative = customView.findViewById(R.id.pdfRelativeLayout);
            takePhotoRelative.setOnClickListener(new ProfilePhotoCaptureListener(activity, dialog));
            selectPhotoRelative.setOnClickListener(new ProfilePickImageListener(activity, dialog));
            pdfRelative.setOnClickListener(new ProfilePickPdfListener(activity, dialog));
        }
        dialog.show();
    }

    /**
     * Opens the photo/document chooser for the staff and vehicle sheets.
     */
    public static void openImagePicker(ProfileActivity activity) {
        showAddPhotoDialog(activity);
    }

    /**
     * Opens the PDF picker for the tenant sheet; onActivityResult takes it under code 99.
     */
    public static void startCapture(ProfileActivity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        activity.startActivityForResult(intent, 99);
    }

    /**
     * Activates, deactivates or deletes the tenant; the card reloads with the new state.
     */
    public void updateTenantStatus(String tenantId, String type) {
        // The user's name and society key come from UserPrefs for each call, and the tenant id and
        // action type are passed through unchanged.
        Call<String> call = RetrofitClient.getApiService().updateTenantStatus(UserPrefs.getUser().username,
                UserPrefs.getUser().soc_key, tenantId, type);
        // The progress dialog is shown before the request is queued and handed to
        // TenantSubmitCallback together with the activity, so the callback decides when to close
        // it and what to do next.
        call.enqueue(new TenantSubmitCallback(this, new MaterialDialog.Builder(context)
                .content(R.string.pls_wait_while_we_get_your_details).cancelable(false).progress(true, 0)
                .widgetColorRes(R.color.colorPrimary).show()));
    }

    /**
     * Fetches the whole profile for the stored user and rebuilds every section from the response.
     * Each call shows its own non-cancelable progress dialog and queues one request. Success fills
     * the header, the more-info rows, the three lists and the tenant card. A null body, an HTTP
     * error or a failure switches to the empty view. Because adapters and views are used directly,
     * onCreate must have bound them before the first call.
     */
    public final void loadProfile() {
        final UserDataModel userDataModel = UserPrefs.getUser();
        try {
            ApiService apiService = RetrofitClient.getApiService();
            // With no stored user this throws inside the try, so the error is logged and no
            // request or progress dialog is made.
            Objects.requireNonNull(userDataModel);
            Objects.requireNonNull(UserPrefs.getUser());
            Call<ProfileModel> profileModelCall = apiService.getProfileV2(UserPrefs.getUser().username, UserPrefs.getUser().soc_key);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.content(R.string.pls_wait_while_we_get_your_details);
            builder.cancelable(false);
            builder.progress(true, 0);
            builder.widgetColorRes(R.color.colorPrimary);
            final MaterialDialog progressDialog = builder.show();

            // Retrofit on Android delivers these callbacks on the main thread, so the views can be
            // changed directly.
            profileModelCall.enqueue(new Callback<ProfileModel>() {
                //Response received
                @Override
                public void onResponse(Call<ProfileModel> call, Response<ProfileModel> response) {
                    // The dialog is dismissed at the top of the success branch. The HTTP-error and
                    // failure branches dismiss it at their own ends.
                    if (response.isSuccessful()) {
                        progressDialog.dismiss();
                        // The response body is stored in profileModel in the same step, so the
                        // field holds the latest non-null body.
                        if ((profileModel = response.body()) != null) {
                            // Restores everything the null-body branch hides, so a good reload
                            // after an empty one shows the profile again.
                            mandatoryCardView.setVisibility(View.VISIBLE);
                            fab.show();
                            profileImageView.setVisibility(View.VISIBLE);
                            fullLinearLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);

                            ProfileDetailsModel details = profileModel.profileDetailsModel;
                            if (details != null) {
                                profileNameTextView.setText(details.userFname + " " + details.userLname);
                                addressTextView.setText(details.userAddress);
                                phoneTextView.setText(details.userMobile);
                                emailTextView.setText(details.userEmail);
                                dobTextView.setText(details.userDob);
                                genderTextView.setText(details.userGender);
                                motherTongueTextView.setText(details.userLang);
                                workTextView.setText(details.userOcupation);
                                bloodGroupTextView.setText(details.userBlood);
                                // Glide shows the ic_user drawable while the profile image loads.
                                Glide.with(context).load(details.proimg).apply(new RequestOptions().placeholder(R.drawable.ic_user)).into(profileImageView);
                            } else {
                                Toast.makeText(context, R.string.plsTryAgain, Toast.LENGTH_SHORT).show();
                            }

                            // A null section hides its card, while an empty list keeps the card
                            // visible with no items. The same rule applies to staff and vehicles
                            // below.
                            familyMembers = profileModel.fetchFamilyMemberModels;
                            if (familyMembers != null) {
                                familyCard.setVisibility(View.VISIBLE);
                                // The adapter's own list is cleared and refilled rather than
                                // replaced. If that list is null, nothing is copied, but the
                                // adapter is still attached.
                                List<FamilyMemberModel> items = familyAdapter.items;
                                if (items != null) {
                                    items.clear();
                                    familyAdapter.notifyDataSetChanged();
                                    familyAdapter.items.addAll(familyMembers);
                                    familyAdapter.notifyDataSetChanged();
                                }
                                familyRecyclerView.setAdapter(familyAdapter);
                            } else {
                                familyCard.setVisibility(View.GONE);
                            }

                            staffModels = profileModel.staffModels;
                            if (staffModels != null) {
                                staffCard.setVisibility(View.VISIBLE);
                                // Same clear-and-refill as the family list, keeping the adapter's
                                // list instance.
                                List<StaffModel> items = staffAdapter.items;
                                if (items != null) {
                                    items.clear();
                                    staffAdapter.notifyDataSetChanged();
                                    staffAdapter.items.addAll(staffModels);
                                    staffAdapter.notifyDataSetChanged();
                                }
                                staffRecyclerView.setAdapter(staffAdapter);
                            } else {
                                staffCard.setVisibility(View.GONE);
                            }

                            vehicleModels = profileModel.vehicleModels;
                            if (vehicleModels != null) {
                                vehicleCard.setVisibility(View.VISIBLE);
                                // Same clear-and-refill as the family list.
                                List<VehicleModel> items = vehicleAdapter.items;
                                if (items != null) {
                                    items.clear();
                                    vehicleAdapter.notifyDataSetChanged();
                                    vehicleAdapter.items.addAll(vehicleModels);
                                    vehicleAdapter.notifyDataSetChanged();
                                }
                                vehicleRecyclerView.setAdapter(vehicleAdapter);
                            } else {
                                vehicleCard.setVisibility(View.GONE);
                            }

                            final FetchTenantModel tenant = profileModel.fetchTenantModel;
                            if (tenant != null) {
                                tenantCard.setVisibility(View.VISIBLE);
                                nameTextView.setText(tenant.t_FName + " " + tenant.t_LName);
                                tenantContactTextView.setText(tenant.t_cont);
                                tenantDobTextView.setText(tenant.t_dob);
                                tenantOccupationTextView.setText(tenant.t_occ);
                                tenantNoOfPplTextView.setText(tenant.t_total_no);
                                tenantGenderTextView.setText(tenant.t_gen);
                                tenantBloodGroupTextView.setText(tenant.t_blood);
                                tenantWishTextView.setText(tenant.t_wish);
                                tenantDonorCardTextView.setText(tenant.t_card);
                                // Any status other than "inactive", ignoring case and including
                                // null, counts as active. "Inactive" shows the activate label and
                                // sends "activate", while "active" or null shows deactivate and
                                // sends "deactivate".
                                final boolean active = !"inactive".equalsIgnoreCase(tenant.t_status);
                                inactiveTextView.setText(active ? R.string.deactivate : R.string.activate);
                                // A new adapter is built on each load, so documents from the
                                // previous response are not kept.
                                PdfAdapter tenantDocAdapter = new PdfAdapter(context, new TenantPdfListener(ProfileActivity.this));
                                if (tenant.t_doc != null) {
                                    for (FetchTenantDocModel doc : tenant.t_doc) {
                                        tenantDocAdapter.addItem(new PdfModel(doc.docName, doc.rentDoc));
                                    }
                                }
                                tenantRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                                tenantRecyclerView.setAdapter(tenantDocAdapter);
                                // The lambdas capture this load's tenant and active flag; the next
                                // load replaces them.
                                inactiveTextView.setOnClickListener(v -> updateTenantStatus(tenant.t_id, active ? "deactivate" : "activate"));
                                deleteTextView.setOnClickListener(v -> updateTenantStatus(tenant.t_id, "delete"));
                                editTenantImageView.setOnClickListener(v -> {
                                    Intent i = new Intent(context, EditTenantActivity.class);
                                    i.putExtra("t_id", tenant.t_id);
                                    i.putExtra("t_FName", tenant.t_FName);
                                    i.putExtra("t_MName", tenant.t_MName);
                                    i.putExtra("t_LName", tenant.t_LName);
                                    i.putExtra("t_cont", tenant.t_cont);
                                    i.putExtra("t_dob", tenant.t_dob);
                                    i.putExtra("t_occ", tenant.t_occ);
                                    i.putExtra("t_total_no", tenant.t_total_no);
                                    i.putExtra("t_gen", tenant.t_gen);
                                    i.putExtra("t_blood", tenant.t_blood);
                                    i.putExtra("t_wish", tenant.t_wish);
                                    i.putExtra("t_card", tenant.t_card);
                                    // The documents are copied into a new ArrayList, and a null
                                    // document list becomes an empty one, so the extra is always
                                    // present.
                                    i.putExtra("t_doc", new ArrayList<>(tenant.t_doc == null ? new ArrayList<FetchTenantDocModel>() : tenant.t_doc));
                                    startActivity(i);
                                });
                            } else {
                                tenantCard.setVisibility(View.GONE);
                            }
                            // The tenant entry only gets its listener after a response with a
                            // non-null body, so tapping it before the first such response does
                            // nothing.
                            addTenantLinear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tenant sheet is shown first and then the footer morphs
                                    // back into the FAB, matching the other add entries.
                                    showAddTenantSheet(ProfileActivity.this);
                                    dimBackground.setVisibility(View.GONE);
                                    // Transform the toolbar footer back into the FAB
                                    View fabView = fab;
                                    FabAnimator transformation;
                                    if (FabTransformation.IS_LOLLIPOP) {
                                        transformation = new FabAnimatorLollipop();
                                    } else {
                                        transformation = new FabAnimatorPreLollipop();
                                    }
                                    RelativeLayout transformView = toolbarFooter;
                                    if (transformView == null) {
                                        throw new IllegalStateException("transformView is not set.");
                                    }
                                    if (fabView.getVisibility() != View.VISIBLE) {
                                        transformation.setDuration(fabView, transformView, 300L);
                                        transformation.transformFrom(fabView, transformView,
                                                new TransformFromEndListener(transformation, null, fabView, transformView));
                                    }
                                }
                            });
                        } else {
                            // A successful response with an empty body hides the content, FAB,
                            // avatar and details card, so the edit menu refuses until a later load
                            // succeeds.
                            fullLinearLayout.setVisibility(View.GONE);
                            fab.hide();
                            profileImageView.setVisibility(View.GONE);
                            mandatoryCardView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            AppUtils.setStringResource(context, R.string.plsTryAgain, emptyTextView);
                            emptyImageView.setImageResource(R.drawable.ic_user);
                        }

                    } else {
                        // An HTTP error shows the error view but leaves the FAB and details card
                        // as they were after the last load.
                        fullLinearLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        AppUtils.setStringResource(context, R.string.something_went_wrong, emptyTextView);
                        emptyImageView.setImageResource(R.drawable.ic_error);
                        progressDialog.dismiss();
                    }
                }

                //Failure
                @Override
                public void onFailure(Call<ProfileModel> call, Throwable t) {
                    // The error state is skipped when call.isCanceled() is true. In both cases the progress
                    // dialog is closed.
                    if (!call.isCanceled()) {
                        fullLinearLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        AppUtils.setStringResource(context, R.string.something_went_wrong, emptyTextView);
                        emptyImageView.setImageResource(R.drawable.ic_error);
                    }
                    progressDialog.dismiss();
                }
            });

        } catch (Exception ex) {
            // A failure while building the request is only logged; no progress dialog is left open
            // because none was shown yet.
            AppUtils.logErrorMessage(ex, AppUtils.newBuilder(""), "Exception");
        }
    }

    /**
     * Acts only on RESULT_OK, so a cancelled pick or edit changes nothing. The branches are tried
     * in this order: the gallery code 0, then cameraRequestCode, pdfRequestCode, the edit screen's
     * 9, and the tenant PDF's 99. Every accepted file ends up as Base64 in encodedImage with a
     * file name in imageName.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // GALLERY_REQUEST_CODE (0) is the gallery image flow.
            if (requestCode == GALLERY_REQUEST_CODE) {
                // Image picked from the gallery
                Cursor cursor = null;
                try {
                    Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    // The MIME type comes from the content resolver rather than the file name, so
                    // the type check below follows what the provider reports.
                    final String mimeType = context.getContentResolver().getType(uri);
                    cursor = context.getContentResolver().query(uri, null, null, null, null);

                    if (cursor != null) {
                        int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                        // The size column is read from the first row. The return value of
                        // moveToFirst is checked: with no size column or row the pick is ignored.
                        if (sizeIndex < 0 || !cursor.moveToFirst()) return;

                        // Only JPEG and PNG types pass. Anything else, including an unknown type,
                        // gets the image_type snackbar.
                        if (mimeType != null && (mimeType.equals("image/jpeg")
                                || mimeType.equals("image/jpg") || mimeType.equals("image/png"))) {
                            // The provider's reported size must be at most 2,000,000 bytes before
                            // the image is decoded.
                            if (cursor.getLong(sizeIndex) <= 2000000) {
                                Bitmap photo = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
                                // A file that does not decode as an image is ignored.
                                if (photo == null) return;
                                ByteArrayOutputStream outStream = new ByteArrayOutputStream();

                                // The image is re-encoded as JPEG at quality 90, and those bytes,
                                // not the original file's, are what get sent. A PNG therefore
                                // leaves as JPEG data.
                                photo.compress(Bitmap.CompressFormat.JPEG, 90, outStream);

                                // Files go under <app files dir>/<app_name>/<documents string>.
                                // mkdirs only runs when a folder is missing.
                                File appFolder = new File(getFilesDir(),
                                        getResources().getString(R.string.app_name));
                                if (!appFolder.exists()) {
                                    appFolder.mkdirs();
                                }
                                File documentsFolder = new File(appFolder,
                                        getResources().getString(R.string.documents));
                                if (!documentsFolder.exists()) {
                                    documentsFolder.mkdirs();
                                }
                                // The name is the current time in milliseconds plus .jpg, so two
                                // picks in the same millisecond would share a name.
                                File imageFile = new File(documentsFolder, System.currentTimeMillis() + ".jpg");
                                String imagePath = String.valueOf(imageFile);

                                try {
                                    // The file is written only to produce a path and name; the
                                    // Base64 text is taken from outStream, and the file is deleted
                                    // again below.
                                    imageFile.createNewFile();
                                    FileOutputStream fo = new FileOutputStream(imageFile);
                                    fo.write(outStream.toByteArray());

                                    fo.close();

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                if (!imagePath.equalsIgnoreCase("")) {
                                    // The re-encoded bytes are checked again against 2,000,000. If
                                    // they exceed it, the label says no file chosen, while
                                    // encodedImage and imageName keep whatever they held before.
                                    if (outStream.size() < 2000000) {
                                        docTextView.setText(imagePath);
                                        encodedImage = Base64.encodeToString(outStream.toByteArray(), Base64.DEFAULT);
                                        // Keeps only the part after the last slash, for example
                                        // <millis>.jpg from the full path.
                                        imageName = imagePath.substring(imagePath.lastIndexOf('/') + 1);
                                    } else {
                                        docTextView.setText(R.string.strNoFileChosen);
                                    }
                                }
                                // The temporary copy is removed whether or not the image was
                                // accepted.
                                imageFile.delete();
                            } else {
                                // The indefinite snackbar stays until its OK action, whose empty
                                // handler just lets the snackbar close, is tapped.
                                Snackbar.make(fab,
                                        "Document size Should be less than 2mb.", Snackbar.LENGTH_INDEFINITE)
                                        .setAction(R.string.ok,
                                                v -> {
                                                })
                                        .show();
                            }
                        } else {
                            Snackbar.make(fab, R.string.image_type, Snackbar.LENGTH_INDEFINITE)
                                    .setAction(R.string.ok,
                                            v -> {
                                            })
                                    .show();
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path out of the try, including the early returns, so the
                    // cursor is always closed.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (requestCode == cameraRequestCode) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap myBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    myBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

                    if (!photoFile.exists()) {
                        photoFile.createNewFile();
                    }
                    String photoPath = String.valueOf(photoFile);

                    try {
                        // The compressed bytes replace the original photo in place, so photoFile
                        // ends up holding the smaller JPEG.
                        photoFile.createNewFile();
                        FileOutputStream fo = new FileOutputStream(photoFile);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (photoPath.equalsIgnoreCase("")) {
                        docTextView.setText(R.string.strNoFileChosen);
                    } else {
                        // Here the file is kept, unlike the gallery copy, and its name after the
                        // last slash becomes imageName.
                        encodedImage = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
                        imageName = photoPath.substring(photoPath.lastIndexOf('/') + 1);
                        docTextView.setText(photoPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == pdfRequestCode) {
                Uri uri = data.getData();
                if (uri == null)
                    return;

                final String mimeType = context.getContentResolver().getType(uri);
                // Only the exact type application/pdf is accepted; anything else gets the pdf
                // snackbar.
                if (mimeType != null && !mimeType.equals("") && mimeType.equals("application/pdf")) {
                    String selectedPdfPath = uri.toString();
                    File file = new File(selectedPdfPath);
                    Cursor cursor = null;

                    try {
                        int sizeIndex = 0;
                        // Both content: and file: URIs are queried through the resolver. Any other
                        // scheme leaves the cursor null, and the result is then ignored.
                        if (selectedPdfPath.startsWith("content://")) {
                            cursor = context.getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                                cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                            }
                        } else if (selectedPdfPath.startsWith("file://")) {
                            cursor = context.getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                                file.getName();
                            }
                        }

                        if (cursor != null) {
                            // A reported size of 2,000,000 bytes or more is rejected with a toast,
                            // and the label is reset to no file chosen.
                            if (cursor.getLong(sizeIndex) >= 2000000) {
                                docTextView.setText(getResources().getString(R.string.no_file_chosen));
                                Toast.makeText(context, "Document Size Should be below 2mb .", Toast.LENGTH_SHORT).show();
                            } else {
                                File appFolder = new File(getFilesDir(),
                                        getResources().getString(R.string.app_name));
                                if (!appFolder.exists()) {
                                    appFolder.mkdirs();
                                }
                                File documentsFolder = new File(appFolder, "Documents");
                                if (!documentsFolder.exists()) {
                                    documentsFolder.mkdirs();
                                }
                                if (!appFolder.mkdirs()) {
                                    Log.d("checkDir", "" + appFolder.getAbsolutePath());
                                }
                                File pdfFile = new File(documentsFolder, System.currentTimeMillis() + ".pdf");
                                String savedPdfPath = String.valueOf(pdfFile);

                                try {
                                    // Copies the picked file in 8 KiB chunks into the app's
                                    // private Documents folder; the loop ends when read returns
                                    // -1.
                                    FileOutputStream outputStream = new FileOutputStream(pdfFile);
                                    try (OutputStream output = new BufferedOutputStream(outputStream);
                                         InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                                        if (inputStream != null) {
                                            byte[] buffer = new byte[8 * 1024];
                                            int read;
                                            while ((read = inputStream.read(buffer)) >= 0) {
                                                output.write(buffer, 0, read);
                                            }
                                            output.flush();
                                        }
                                    } finally {
                                        // Syncs the descriptor in finally, after the buffered
                                        // stream has been flushed, so the bytes are on disk before
                                        // the file length is read.
                                        outputStream.getFD().sync();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Size in KiB using integer division. For example, 1,536,000 bytes
                                // gives 1500, which is above 1024.
                                int newSize = Integer.parseInt(String.valueOf(pdfFile.length() / 1024));
                                if (newSize > 1024) {
                                    try {
                                        context.getContentResolver().openInputStream(uri);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    // Reads the whole copy into an array sized by the file length,
                                    // then encodes it as Base64 for encodedImage.
                                    FileInputStream fileInputStream = new FileInputStream(pdfFile.getAbsoluteFile());
                                    byte[] bytePdfData = new byte[(int) pdfFile.length()];
                                    fileInputStream.read(bytePdfData);
                                    encodedImage = Base64.encodeToString(bytePdfData, Base64.DEFAULT);
                                    imageName = savedPdfPath.substring(savedPdfPath.lastIndexOf('/') + 1);
                                    // The label shows only the generated name, for example
                                    // <millis>.pdf, not the original document name.
                                    docTextView.setText(imageName);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The private copy is deleted once its bytes are encoded.
                                pdfFile.delete();
                            }
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else {
                    Snackbar.make(fab, "Document Type Should be pdf .", Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.ok,
                                    v -> {
                                    })
                            .show();
                }
            } else if (requestCode == 9) {
                // The edit screen returned RESULT_OK, so the profile is reloaded to show the
                // changes.
                loadProfile();
            } else if (requestCode == 99) {
                // The tenant PDF picked through startCapture goes through the same type and size
                // checks as the pdfRequestCode branch, but its result is added to the tenant
                // sheet's document list instead of a label.
                Uri uri = data.getData();
                if (uri == null)
                    return;
                final String mimeType = context.getContentResolver().getType(uri);
                if (mimeType != null && !mimeType.equals("") && mimeType.equals("application/pdf")) {
                    String selectedPdfPath = uri.toString();
                    File file = new File(selectedPdfPath);
                    Cursor cursor = null;

                    try {
                        int sizeIndex = 0;
                        if (selectedPdfPath.startsWith("content://")) {
                            cursor = context.getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                                cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                            }
                        } else if (selectedPdfPath.startsWith("file://")) {
                            cursor = context.getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                                file.getName();
                            }
                        }

                        if (cursor != null) {
                            // For an oversized tenant PDF only a toast is shown, because the
                            // tenant sheet lists documents rather than showing a file label.
                            if (cursor.getLong(sizeIndex) >= 2000000) {
                                Toast.makeText(context, "Document Size Should be below 2mb .", Toast.LENGTH_SHORT).show();
                            } else {
                                File appFolder = new File(getFilesDir(),
                                        getResources().getString(R.string.app_name));
                                if (!appFolder.exists()) {
                                    appFolder.mkdirs();
                                }
                                File documentsFolder = new File(appFolder, "Documents");
                                if (!documentsFolder.exists()) {
                                    documentsFolder.mkdirs();
                                }

                                File pdfFile = new File(documentsFolder, System.currentTimeMillis() + ".pdf");

                                String savedPdfPath = String.valueOf(pdfFile);

                                try {
                                    FileOutputStream outputStream = new FileOutputStream(pdfFile);

                                    try (OutputStream output = new BufferedOutputStream(outputStream);
                                         InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                                        if (inputStream != null) {
                                            byte[] buffer = new byte[8 * 1024];
                                            int read;
                                            while ((read = inputStream.read(buffer)) >= 0) {
                                                output.write(buffer, 0, read);
                                            }
                                            output.flush();
                                            // Syncs only when the input stream opened; the finally
                                            // block closes the file stream either way.
                                            outputStream.getFD().sync();
                                        }
                                    } finally {
                                        outputStream.close();
                                    }

                                } catch (Exception e) {
                                    // A failed copy removes the partial file, shows the exception
                                    // message and stops, so nothing is added to the list.
                                    e.printStackTrace();
                                    pdfFile.delete();
                                    Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                int newSize = Integer.parseInt(String.valueOf(pdfFile.length() / 1024));
                                // Same KiB calculation as the other PDF branch: 2,048,000 bytes
                                // gives 2000.
                                if (newSize > 1024) {
                                    try {
                                        context.getContentResolver().openInputStream(uri);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }

                                try {
                                    FileInputStream fileInputStream = new FileInputStream(pdfFile.getAbsoluteFile());
                                    byte[] bytePdfData = new byte[(int) pdfFile.length()];
                                    fileInputStream.read(bytePdfData);
                                    encodedImage = Base64.encodeToString(bytePdfData, Base64.DEFAULT);
                                    imageName = savedPdfPath.substring(savedPdfPath.lastIndexOf('/') + 1);
                                    Log.d("pdfenc", "" + encodedImage);
                                    // Each accepted PDF becomes one entry, its name paired with
                                    // its Base64 text, in the adapter that showAddTenantSheet
                                    // created.
                                    PdfModel pdfModel = new PdfModel(imageName, encodedImage);
                                    pdfAdapter.addItem(pdfModel);
                                    // The adapter is reattached after every addition so the list
                                    // shows the new entry.
                                    pdfRecyclerView.setAdapter(pdfAdapter);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The private copy is deleted after encoding, leaving the data
                                // only in the PdfModel and encodedImage.
                                pdfFile.delete();
                            }
                        }

                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                } else {
                    // A non-PDF pick for the tenant sheet gets the same indefinite snackbar, here
                    // with a literal "Ok" action text.
                    Snackbar.make(fab, "Document Type Should be pdf .", Snackbar.LENGTH_INDEFINITE)
                            .setAction("Ok", v -> {
                            })
                            .show();

                }
            }
        }
    }

}
