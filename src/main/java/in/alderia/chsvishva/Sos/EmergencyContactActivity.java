/*
 * Lists the user's emergency contacts from the server and lets the user add one picked from the
 * device contacts. onCreate binds the views, wires the adapter so that its reloadItems callback
 * re-runs loadContacts, hooks the add button and then loads the list. The add button opens a
 * phone-number picker. onActivityResult reads the picked name and number, posts them through
 * insertSos behind a non-cancelable progress dialog and hands the reply to AddContactCallback.
 * loadContacts refreshes the list and hides the add button once the server count reaches five. On
 * a null list, a null body, an HTTP error or a network failure it shows the empty view with a
 * matching message.
 */
package in.alderia.chsvishva.Sos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.emergency.contact.AddContactCallback;
import app.emergency.contact.adapter.EmergencyContactAdapter;
import app.model.contact.AddEmergencyContactModel;
import app.model.contact.ContactModel;
import app.model.contact.EmergencyContactModel;
import app.download.UserPrefs;

import com.google.android.material.button.MaterialButton;

import in.alderia.chsvishva.R;

import java.util.List;
import java.util.Objects;

import app.util.AppUtils;
import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmergencyContactActivity extends AppCompatActivity {

    /**
     * Request code used when opening the contact picker. onActivityResult checks for it.
     */
    public static final int pickContactRequestCode = 0;
    /**
     * Set to this activity in onCreate. onActivityResult builds its dialog from it, so onCreate
     * must have run first.
     */
    public Context context;
    public RecyclerView contactRecyclerView;
    public LinearLayout emptyView;

    /**
     * Starts as an empty model. loadContacts replaces it with the response body, which can be
     * null.
     */
    public EmergencyContactModel contactResponse = new EmergencyContactModel();

    public EmergencyContactAdapter contactAdapter;

    public TextView emptyTextView;
    public ImageView emptyImageView;
    public MaterialButton addButton;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK excludes a picker that was backed out of. Only then is data read for the
        // picked URI.
        if (requestCode == pickContactRequestCode && resultCode == RESULT_OK) {
            Uri contactData = data.getData();
            // loadInBackground is called directly, so the query runs on this thread and the cursor
            // is returned at once.
            CursorLoader loader = new CursorLoader(this, contactData, null, null, null, null);
            Cursor cursor = loader.loadInBackground();
            // moveToFirst is false when the picked URI matches no row. In that case nothing is
            // sent.
            if (cursor.moveToFirst()) {
                // The Phone columns are read because the picker was limited to the phone content
                // type, so the returned URI points at a phone-number row.
                String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String contactNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                AddEmergencyContactModel emergencyContactModel = new AddEmergencyContactModel();
                emergencyContactModel.contactName = contactName;
                emergencyContactModel.contactNum = contactNumber;
                try {
                    ApiService apiService = RetrofitClient.getApiService();
                    Objects.requireNonNull(UserPrefs.getUser());
                    Objects.requireNonNull(UserPrefs.getUser());
                    // The user's username and soc_key are sent together with the new contact's
                    // name and number.
                    Call<String> emerCall = apiService.insertSos(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, emergencyContactModel);

                    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                    builder.content("Please wait while we add contact....");
                    // A non-cancelable dialog stays up until AddContactCallback, which is given
                    // the dialog, acts on it.
                    builder.cancelable(false);
                    builder.progress(true, 0);
                    builder.widgetColorRes(R.color.colorPrimary);
                    MaterialDialog dialog = builder.show();
                    emerCall.enqueue(new AddContactCallback(this, dialog));
                } catch (Exception e) {
                    AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_contact);
        context = EmergencyContactActivity.this;

        emptyView = findViewById(R.id.empty_view);
        emptyTextView = findViewById(R.id.tv_empty);
        emptyImageView = findViewById(R.id.im_empty);

        addButton = findViewById(R.id.addButton);
        contactRecyclerView = findViewById(R.id.contactRecyclerView);
        // The adapter calls reloadItems to get a fresh list from the server, which re-runs the
        // same loadContacts used at startup.
        contactAdapter = new EmergencyContactAdapter(context, new EmergencyContactAdapter.ContactActionListener() {
            @Override
            public void reloadItems() {
                loadContacts();
            }
        });
        // Tells RecyclerView that content changes do not change its own size, so it can skip
        // relayout when rows update.
        contactRecyclerView.setHasFixedSize(true);
        contactRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        addButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("IntentReset")
            @Override
            public void onClick(View view) {

                // ACTION_PICK on the contacts URI opens the system contact picker.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // setType clears the data URI set just above, which is the IntentReset lint
                // warning suppressed here. The picker then resolves on the phone MIME type alone.
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                // The picked row comes back in onActivityResult under pickContactRequestCode.
                startActivityForResult(intent, pickContactRequestCode);
            }
        });
        // Initial load. Later loads come only from the adapter's reloadItems callback.
        loadContacts();
    }

    /**
     * Retrofit on Android delivers these callbacks on the main thread, so the views can be changed
     * directly. Only exceptions raised while building and enqueueing the call reach the catch
     * below.
     */
    public final void loadContacts() {
        try {
            ApiService apiService = RetrofitClient.getApiService();
            Objects.requireNonNull(UserPrefs.getUser());
            Objects.requireNonNull(UserPrefs.getUser());
            apiService.getUserSos(UserPrefs.getUser().username, UserPrefs.getUser().soc_key).enqueue(new Callback<EmergencyContactModel>() {
                @Override
                public void onResponse(Call<EmergencyContactModel> call, Response<EmergencyContactModel> response) {
                    if (response.isSuccessful()) {
                        contactResponse = response.body();
                        if (contactResponse != null) {
                            List<ContactModel> contactModels = contactResponse.contactModels;
                            // sos_count arrives as text. A count of 4 shows the add button and a
                            // count of 5 or more hides it.
                            if (Integer.parseInt(contactResponse.sos_count) < 5) {
                                addButton.setVisibility(View.VISIBLE);
                            } else {
                                addButton.setVisibility(View.GONE);
                            }
                            // An empty but non-null list still takes this branch. The list is then
                            // shown with no rows and the empty view stays hidden.
                            if (contactModels != null) {
                                contactRecyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);

                                // Rows are copied into the adapter's own list object rather than
                                // replacing it. When that list is null, nothing is copied.
                                List<ContactModel> contactList = contactAdapter.contacts;
                                if (contactList != null) {
                                    contactList.clear();
                                    contactAdapter.notifyDataSetChanged();
                                    contactAdapter.contacts.addAll(contactModels);
                                    contactAdapter.notifyDataSetChanged();
                                }
                                contactRecyclerView.setAdapter(contactAdapter);
                                // The pre-draw listener runs just before the next frame, after the
                                // new rows are laid out, so getChildCount counts only the rows on
                                // screen.
                                contactRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                    @Override
                                    public boolean onPreDraw() {
                                        // Removing the listener first makes the fade run once per
                                        // load. Otherwise every frame would reset the rows' alpha.
                                        contactRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                                        // Fade the rows in one after another
                                        for (int i = 0; i < contactRecyclerView.getChildCount(); i++) {
                                            View v = contactRecyclerView.getChildAt(i);
                                            v.setAlpha(0.0f);
                                            // Row i starts after i × 50 ms and fades for 800 ms.
                                            // For example, row 3 starts at 150 ms and is fully
                                            // visible at 950 ms.
                                            v.animate().alpha(1.0f)
                                                    .setDuration(800)
                                                    .setStartDelay(i * 50)
                                                    .start();
                                        }

                                        // Returning true lets the current frame draw.
                                        return true;
                                    }
                                });
                            } else {
                                // A null contact list means the user has no contacts, so the empty
                                // view asks them to add one.
                                contactRecyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyTextView.setText(getResources().getString(R.string.no_emer_contact));
                                emptyImageView.setImageResource(R.drawable.ic_emergency_call);
                            }
                        } else {
                            // A successful response with a null body gets the same empty view as a
                            // null contact list.
                            contactRecyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyTextView.setText(getResources().getString(R.string.no_emer_contact));
                            emptyImageView.setImageResource(R.drawable.ic_emergency_call);
                        }
                    } else {
                        // A non-2xx reply shows the generic error message instead of the
                        // empty-list message.
                        contactRecyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyTextView.setText(getResources().getString(R.string.something_went_wrong));
                        emptyImageView.setImageResource(R.drawable.ic_error);
                    }
                }

                @Override
                public void onFailure(Call<EmergencyContactModel> call, Throwable t) {
                    // A cancelled call leaves the views as they were. Other failures, such as no
                    // connection, show the check-internet message.
                    if (!call.isCanceled()) {
                        contactRecyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyTextView.setText(getResources().getString(R.string.chck_internet));
                        emptyImageView.setImageResource(R.drawable.ic_error);
                    }
                }
            });
        } catch (Exception e) {
            // Logs the exception, and the list keeps whatever it showed before.
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
    }
}
