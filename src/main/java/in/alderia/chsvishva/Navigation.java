/*
 * Hosts the app's main drawer screen and routes every in-app screen change through one fragment
 * container. onCreate first checks the stored login flag and sends the user to login if it is
 * unset; otherwise it sets up the toolbar and drawer, fills the drawer header from the cached user
 * and opens the screen named by the "type" intent extra. Drawer taps, later intents and that first
 * screen all go through showFragment, which replaces the container and pushes one back-stack
 * entry, a count that onBackPressed relies on. Two background server calls run alongside:
 * fetchUserDetails refreshes the stored user and returns to login on HTTP 403, while
 * checkUserValidity logs out on an "InValid User" reply.
 */
package in.alderia.chsvishva;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.nav.album.AlbumFragment;
import app.booking.ui.BookingTabFragment;
import app.committee.ManagementCommitteeFragment;
import app.download.UserPrefs;
import app.download.VersionCheckTask;
import app.events.ui.EventFragment;
import app.home.HomeFragment;
import app.invitation.InvitationTabFragment;
import app.meeting.tabs.MeetingTabsFragment;
import app.login.model.UserDataModel;
import app.api.ApiService;
import app.api.RetrofitClient;
import app.newsfeed.NewsFeedFragment;
import app.notice.NoticeTabFragment;
import app.poll.PollFragment;
import app.rules.Rules;
import app.token.TokenListener;
import app.changepassword.ChangePasswordFragment;
import app.nav.RulesClickListener;
import app.nav.LogoutClickListener;
import app.nav.DismissDialogAction;
import app.nav.DismissDialogListener;
import app.complaint.tabs.ComplaintTabsFragment;
import app.visitors.VisitorFragment;
import app.vendor.VendorsFragment;
import app.govt.GovtBodyFragment;
import app.ui.asset.AssetListFragment;
import app.bloodgroup.BloodGroupFragment;
import in.alderia.chsvishva.BelmeLor.BelmeLorActivity;
import in.alderia.chsvishva.FamilyMember.AddFamilyMemberDetailActivity;
import in.alderia.chsvishva.StaffDetails.StaffDetailActivity;
import in.alderia.chsvishva.Profile.ProfileActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mikhaellopez.circularimageview.CircularImageView;

import app.util.AppUtils;

import io.fabric.sdk.android.Fabric;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.Base.App;
import in.alderia.chsvishva.Login.LoginActivity;
import in.alderia.chsvishva.Sos.EmergencyContactActivity;

import java.util.Objects;

public class Navigation extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Read once when the activity instance is created and never reassigned, so checkUserValidity
     * and the version check in onCreate use this snapshot even after fetchUserDetails saves a
     * newer user; it is null when no user was stored.
     */
    public UserDataModel currentUser = UserPrefs.getUser();
    /**
     * Assigned only in onCreate's logged-in branch, after the header is filled; onBackPressed
     * reads it to count back-stack entries.
     */
    public FragmentManager fragmentManager;
    /**
     * Set to this activity at the start of onCreate, before any dialog or intent is built with it.
     */
    public Context context;
    public Rules rules;
    /**
     * Found in onCreate's logged-in branch; showFragment, populateHeader and onBackPressed all
     * call into it, so none of them may run before it is assigned.
     */
    public NavigationView navigationView;
    /**
     * Holds the "type" extra of the intent that opened or last reached this activity; onNewIntent
     * overwrites it.
     */
    public String type;
    public static final int defaultIndex = 0;

    /**
     * Back is handled in a fixed order: an open drawer is only closed, a deeper back stack is
     * collapsed to its root, and only at the root does Back offer to leave the app.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (fragmentManager.getBackStackEntryCount() > 1) {
                // Pops back to, and including, the entry whose back-stack id is 1, not one step;
                // e.g. with screens committed as ids 0, 1 and 2, both 2 and 1 are removed and
                // entry 0 stays showing. The checked item and title are then reset to home to
                // match.
                fragmentManager.popBackStack(1, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                navigationView.setCheckedItem(R.id.home);
                Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.app_name);
            } else {
                // Reached with one entry left, which is the first screen that onCreate pushed
                // through showFragment; only the positive button calls finish(), and the negative
                // one just closes the dialog and leaves the current screen showing.
                new MaterialDialog.Builder(context)
                        .title(R.string.app_name)
                        .content(R.string.are_you_sure_you_want_to_exit)
                        .positiveText(R.string.yes)
                        .negativeText(R.string.no)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crashlytics is started before the layout is inflated, so failures during the rest of
        // setup can be reported.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_navigation);
        // Must come before fetchUserDetails, which builds its progress dialog with this context.
        context = this;

        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setElevation(0);
            }
            // Starts an asynchronous server check using the snapshot in currentUser; it does
            // nothing without a cached user, and its answer arrives after onCreate returns, so it
            // can log out a user whose login flag is still set here.
            checkUserValidity();
            // A missing flag counts as logged out; in that branch navigationView and
            // fragmentManager are never assigned, and the activity finishes once LoginActivity is
            // started.
            if (!UserPrefs.prefs.getBoolean("is_logged_in", false)) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            } else {
                type = getIntent().getStringExtra("type");
                // Called before navigationView is found; this is fine because its populateHeader
                // call runs in the Retrofit callback, which Retrofit on Android delivers on the
                // main thread only after onCreate has returned.
                fetchUserDetails();
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                // The toggle is attached as a drawer listener and syncState() sets the toolbar
                // icon to match the drawer's current open or closed state.
                ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                        this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                Objects.requireNonNull(drawer).addDrawerListener(toggle);
                toggle.syncState();
                navigationView = findViewById(R.id.nav_view);
                navigationView.setNavigationItemSelectedListener(this);
                // Fills the header right away from the cached user; fetchUserDetails fills it
                // again with the server copy when its reply arrives.
                populateHeader(UserPrefs.getUser());
                fragmentManager = getSupportFragmentManager();

                // Maps the extra to a screen, a checked drawer item and a title; e.g. "Meeting
                // minutes" shows the meeting tabs started with "Notice" and checks the notice
                // item. An unrecognised value shows home, and a null or empty value shows home as
                // well.
                if (type != null && !type.equals("")) {
                    switch (type) {
                        case "Notices":
                            showFragment(new NoticeTabFragment(), R.id.notice);
                            Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.notices));
                            break;
                        case "Meeting minutes":
                            showFragment(MeetingTabsFragment.newInstance("Notice"), R.id.notice);
                            Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.meetingMinutes));
                            break;
                        case "Meeting":
                            showFragment(MeetingTabsFragment.newInstance("Meeting"), R.id.notice);
                            Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.meeting_notice));
                            break;
                        case "Events":
                            showFragment(EventFragment.newInstance(), R.id.event);
                            Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.event));
                            break;
                        case "Booking":
                            showFragment(new BookingTabFragment(), R.id.booking);
                            Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.booking));
                            break;
                        case "Poll":
                            showFragment(PollFragment.newInstance(), R.id.poll);
                            Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.poll));
                            break;
                        case "Committee":
                            showFragment(ManagementCommitteeFragment.newInstance(), R.id.managementCommittee);
                            Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.management_committee));
                            break;
                        case "Album":
                            showFragment(AlbumFragment.newInstance(), R.id.albums);
                            Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.album));
                            break;
                        case "Invitation":
                            showFragment(InvitationTabFragment.newInstance(), R.id.invitation);
                            Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.invitation));
                            break;
                        case "NewsFeed":
                            showFragment(new NewsFeedFragment(), R.id.newsFeed);
                            Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.newsFeed));
                            break;
                        case "logout":
                            // Clears the stored user and starts login; this activity does not call
                            // finish() here, so the rest of onCreate still runs.
                            logout();
                            break;
                        default:
                            showFragment(new HomeFragment(), R.id.homeImage);
                            break;
                    }
                } else
                    showFragment(new HomeFragment(), R.id.home);


                // Runs after the switch, so the drawer ends with home checked whatever screen the
                // extra opened, overriding the item showFragment just checked.
                navigationView.setCheckedItem(R.id.home);
                // The instance id is requested only while the "cloud_messaging_token_sent" flag is
                // false; TokenListener receives the result on success.
                if (!UserPrefs.prefs.getBoolean("cloud_messaging_token_sent", false)) {
                    FirebaseInstanceId.getInstance().getInstanceId()
                            .addOnSuccessListener(new TokenListener());
                }
            }

            // Sits outside the login-flag branch, so it runs whenever a user was cached when the
            // activity was created, including the path that redirects to login.
            if (currentUser != null) {
                PackageManager packageManager = getPackageManager();
                if (packageManager != null) {
                    PackageInfo packageInfo = null;
                    try {
                        // On NameNotFoundException the stack trace is printed and packageInfo
                        // stays null, so the version check below is skipped.
                        packageInfo = packageManager.getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA);
                        Log.d("check", String.valueOf(packageInfo));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (packageInfo != null) {
                        String version = packageInfo.versionName;
                        Log.d("check", version);
                        // The installed versionName and this activity's context are handed to
                        // VersionCheckTask, which runs asynchronously via execute().
                        new VersionCheckTask(version, context).execute();
                    }
                }
            }
        } catch (Exception exception) {
            // Any exception during setup is logged and swallowed; the activity keeps whatever was
            // set up before the failing step.
            AppUtils.logErrorMessage(exception, AppUtils.newBuilder(""), "Exception");
        }
    }


    /**
     * Runs when a new intent reaches this already-created instance and uses the same
     * type-to-screen mapping as onCreate, except that both meeting cases use the meeting title and
     * the checked item is not reset to home afterwards. showFragment needs navigationView, so this
     * assumes onCreate took its logged-in branch.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        type = intent.getStringExtra("type");
        if (type != null && !type.equals(""))
            switch (type) {
                case "Notices":
                    showFragment(new NoticeTabFragment(), R.id.notice);
                    Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.notices));
                    break;
                case "Meeting minutes":
                    showFragment(MeetingTabsFragment.newInstance("Notice"), R.id.notice);
                    Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.meeting));
                    break;
                case "Meeting":
                    showFragment(MeetingTabsFragment.newInstance("Meeting"), R.id.notice);
                    Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.meeting));
                    break;
                case "Events":
                    showFragment(EventFragment.newInstance(), R.id.event);
                    Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.event));
                    break;
                case "Booking":
                    showFragment(new BookingTabFragment(), R.id.booking);
                    Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.booking));
                    break;
                case "Poll":
                    showFragment(PollFragment.newInstance(), R.id.poll);
                    Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.poll));
                    break;
                case "Committee":
                    showFragment(ManagementCommitteeFragment.newInstance(), R.id.managementCommittee);
                    Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.management_committee));
                    break;
                case "Album":
                    showFragment(AlbumFragment.newInstance(), R.id.albums);
                    Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.album));
                    break;
                case "Invitation":
                    showFragment(InvitationTabFragment.newInstance(), R.id.invitation);
                    Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.invitation));
                    break;
                case "NewsFeed":
                    showFragment(new NewsFeedFragment(), R.id.newsFeed);
                    Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.newsFeed));
                    break;
                case "logout":
                    logout();
                    break;
                default:
                    showFragment(new HomeFragment(), R.id.homeImage);
                    break;
            }
        else
            showFragment(new HomeFragment(), R.id.home);
    }

    /**
     * Each call replaces the single container with fade animations and pushes one entry named
     * "fragBack", so the back-stack count equals the number of screens opened since launch until
     * onBackPressed collapses it. commit() is scheduled, not immediate, and the FragmentManager
     * throws if it is called after the activity state has been saved.
     */
    public void showFragment(Fragment fragment, int id) {
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getSupportFragmentManager()).beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.container, fragment)
                .addToBackStack("fragBack")
                .commit();

        // Marks the drawer item straight away, before the scheduled transaction has run; callers
        // pass the item id to highlight, which need not be the tapped one.
        navigationView.setCheckedItem(id);
    }



    public final void fetchUserDetails() {
        // Throws NullPointerException when no user is stored; from onCreate that is caught by the
        // outer try, so no request is sent and no dialog appears.
        UserDataModel user = Objects.requireNonNull(UserPrefs.getUser());
        Log.d("", user.username + " " + user.soc_key);
        try {
            ApiService apiService = RetrofitClient.getApiService();
            // The society key is passed first and the username second; checkUserValidity's
            // checkLogin takes the same two values in the opposite order.
            final Call<UserDataModel> call = apiService.validateUser(user.soc_key, user.username);

            // The spinner cannot be dismissed by Back or an outside tap, so every response and
            // failure path below must dismiss it.
            final MaterialDialog dialog = new MaterialDialog.Builder(context)
                    .content(R.string.pls_wait_while_we_get_your_details)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .progress(true, 0)
                    .widgetColorRes(R.color.colorPrimary)
                    .show();

            call.enqueue(new Callback<UserDataModel>() {
                @Override
                public void onResponse(Call<UserDataModel> call, Response<UserDataModel> response) {
                    Log.d("code", "==" + response.raw().code());
                    Log.d("code", "==" + response.body());
                    if (response.isSuccessful()) {
                        dialog.dismiss();

                        // A successful reply with an empty body dismisses the spinner but leaves
                        // the stored user and header unchanged.
                        if (response.body() != null) {
                            // The cached user is cleared before saving the server copy, and the
                            // header is then rebuilt from what UserPrefs.getUser() returns.
                            UserPrefs.cachedUser = null;
                            UserPrefs.saveUser(response.body());
                            populateHeader(Objects.requireNonNull(UserPrefs.getUser()));
                        }
                    } else {
                        // HTTP 403 clears the stored user and opens login; App.context is not an
                        // activity, so FLAG_ACTIVITY_NEW_TASK is needed to start from it, and
                        // FLAG_ACTIVITY_CLEAR_TASK clears the task that login opens in.
                        if (response.raw().code() == 403) {
                            dialog.dismiss();
                            UserPrefs.clearUser();
                            Intent intent = new Intent(App.context, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            App.context.startActivity(intent);

                            Toast.makeText(context, R.string.tokenExpired, Toast.LENGTH_LONG).show();
                        } else {
                            // Any other non-success status keeps the stored user and only shows a
                            // short error toast.
                            dialog.dismiss();
                            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserDataModel> call, Throwable t) {
                    // A cancelled call gets no toast, but the spinner is dismissed in both cases.
                    if (!call.isCanceled())
                        Toast.makeText(context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });
        } catch (Exception exception) {
            AppUtils.logErrorMessage(exception, AppUtils.newBuilder(""), "Exception");
        }
    }

    /**
     * Clears the stored user, then starts login from the application context with new-task and
     * clear-task flags, so login opens in a cleared task; finish() is not called here. Used by the
     * "logout" extra, by checkUserValidity and, through LogoutClickListener, by the drawer's
     * logout confirmation.
     */
    public final void logout() {
        UserPrefs.clearUser();
        Intent intent = new Intent(App.context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.context.startActivity(intent);
        Toast.makeText(this, "You have been Logout :)", Toast.LENGTH_LONG).show();
    }

    /**
     * Does nothing for a null model. Otherwise it rewrites the first header view: the name is
     * "first last" in upper case, so a null part prints as "NULL"; Glide shows the chs drawable
     * while the profile image loads. The edit icon's click listener is replaced on every call and
     * opens ProfileActivity.
     */
    public final void populateHeader(UserDataModel loggedInModel) {
        if (loggedInModel != null) {
            View navigationHeaderView = navigationView.getHeaderView(0);
            TextView userNameTextView = navigationHeaderView.findViewById(R.id.userNameTextView);
            TextView emailTextView = navigationHeaderView.findViewById(R.id.textView);
            CircularImageView circularImageView = navigationHeaderView.findViewById(R.id.imageView);
            AppCompatImageView editProfileImageView = navigationHeaderView.findViewById(R.id.editProfileImageView);
            userNameTextView.setText((loggedInModel.firstName + " " + loggedInModel.lastName).toUpperCase());
            emailTextView.setText(loggedInModel.email);
            Glide.with(this).load(loggedInModel.profileImg).apply(new RequestOptions().placeholder(R.drawable.chs)).into(circularImageView);
            editProfileImageView.setOnClickListener(v -> startActivity(new Intent(context, ProfileActivity.class)));
        }
    }

    /**
     * Most items open a screen through showFragment and set a matching title. Rules and logout
     * open confirm dialogs whose buttons are handled by listeners given this activity; the unit
     * summary, family member and staff items start separate activities. Whatever the item, the
     * drawer is closed and true is returned so the tap counts as handled.
     */
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.home) {
            showFragment(new HomeFragment(), id);
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.app_name);
        } else if (id == R.id.notice) {
            showFragment(new NoticeTabFragment(), id);
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.notice);
        } else if (id == R.id.meetingNotice) {
            showFragment(MeetingTabsFragment.newInstance("Meeting"), id);
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.meeting);
        } else if (id == R.id.meetingMinutes) {
            showFragment(MeetingTabsFragment.newInstance("Notice"), id);
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.meetingMinutes);
        } else if (id == R.id.event) {
            showFragment(EventFragment.newInstance(), id);
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.event);
        } else if (id == R.id.booking) {
            showFragment(new BookingTabFragment(), id);
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.booking);
        } else if (id == R.id.poll) {
            showFragment(PollFragment.newInstance(), id);
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.poll);
        } else if (id == R.id.managementCommittee) {
            showFragment(ManagementCommitteeFragment.newInstance(), id);
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.management_committee);
        } else if (id == R.id.invitation) {
            showFragment(InvitationTabFragment.newInstance(), id);
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.invitation);
        } else if (id == R.id.nav_photo) {
            // The photo item opens the same album screen as the "Album" extra but checks its own
            // item and uses the gallery title.
            showFragment(AlbumFragment.newInstance(), id);
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.gallery);
        } else if (id == R.id.newsFeed) {
            showFragment(new NewsFeedFragment(), id);
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.newsFeed);
        } else if (id == R.id.changePassword) {
            showFragment(new ChangePasswordFragment(), id);
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.change_password);
        } else if (id == R.id.rules) {
            new MaterialDialog.Builder(context).title(R.string.rules_and_regulations).content(R.string.get_rules)
                    .positiveText(R.string.ok).negativeText(R.string.cancel).onPositive(new RulesClickListener(this))
                    .onNegative(new DismissDialogListener(this)).show();
        } else if (id == R.id.complaints) {
            showFragment(new ComplaintTabsFragment(), id);
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.complaints);
        } else if (id == R.id.visitors) {
            showFragment(new VisitorFragment(), id);
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.visitors);
        } else if (id == R.id.vendors) {
            showFragment(new VendorsFragment(), id);
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.vendors);
        } else if (id == R.id.govtBodies) {
            showFragment(new GovtBodyFragment(), id);
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.govt_bodies);
        } else if (id == R.id.assets) {
            showFragment(new AssetListFragment(), id);
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.assets);
        } else if (id == R.id.bloodGroup) {
            showFragment(new BloodGroupFragment(), id);
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.blood_group);
        } else if (id == R.id.unitSummary) {
            startActivity(new Intent(context, BelmeLorActivity.class));
        } else if (id == R.id.familyMember) {
            startActivity(new Intent(context, AddFamilyMemberDetailActivity.class));
        } else if (id == R.id.staff) {
            startActivity(new Intent(context, StaffDetailActivity.class));
        } else if (id == R.id.nav_share_with_friends) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);

            // The share intent carries empty text and the app name as subject, with the SMS/MMS
            // type, so only apps that register for that type can receive it.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                    getString(R.string.app_name));
            sendIntent.setType("vnd.android-dir/mms-sms");
            // Started only if some activity resolves the intent; otherwise the tap does nothing
            // beyond closing the drawer.
            if (sendIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(sendIntent);
            }

        } else if (id == R.id.logout) {
            new MaterialDialog.Builder(context).title(R.string.logout).content(R.string.are_you_sure_you_want_to_logout)
                    .positiveText(R.string.yes).negativeText(R.string.no).onPositive(new LogoutClickListener(this))
                    .onNegative(new DismissDialogAction(this)).show();
        }

        // Runs after every branch, including the ones that only open a dialog or start another
        // activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        Objects.requireNonNull(drawer).closeDrawer(GravityCompat.START);
        return true;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar menu, which holds the SOS contact item handled below.
        getMenuInflater().inflate(R.menu.navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the SOS item is handled here; every other item, such as the home or up button, goes
        // to the superclass.
        if (id == R.id.sos_contact) {
            startActivity(new Intent(context, EmergencyContactActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs alongside fetchUserDetails using the currentUser snapshot; either call can clear the
     * stored user on its own. It logs out only when a successful body equals "InValid User"
     * exactly, so any other body, including an empty one, is ignored.
     */
    public final void checkUserValidity() {
        try {
            if (currentUser != null) {
                ApiService apiService = RetrofitClient.getApiService();
                apiService.checkLogin(currentUser.username, currentUser.soc_key).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null && !response.body().isEmpty() && response.body().equals("InValid User")) {
                                logout();
                            }
                        } else {
                            // A non-success status shows a short toast and leaves the user logged
                            // in.
                            Toast.makeText(Navigation.this, getResources().getText(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A cancelled call gets no toast; any other failure shows the connectivity
                        // message and the user stays logged in.
                        if (!call.isCanceled())
                            Toast.makeText(Navigation.this, R.string.chck_internet, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception exception) {
            AppUtils.logErrorMessage(exception, AppUtils.newBuilder(""), "Exception");
        }
    }
}
