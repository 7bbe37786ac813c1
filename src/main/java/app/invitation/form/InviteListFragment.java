/*
 * Shows the signed-in user's invitations and collects new ones. Swiping, the adapter's refresh
 * callback, the first layout pass and a RESULT_OK from the full-screen form all call the same
 * loader, loadInviteList, which swaps between the list and an empty or error view. Each tap on the
 * FAB inflates a fresh bottom-sheet form and hands this fragment to helper listeners that work
 * through its public fields. Photos picked from the gallery or taken with the camera come back
 * through onActivityResult. There they are re-encoded as JPEG, saved under the app folder, and
 * kept as Base64 in encodedDocument, with their file name in documentName.
 */
package app.invitation.form;

import retrofit2.Call;
import retrofit2.Callback;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.invitation.model.AddInvitationModel;
import app.invitation.model.MyInviteListModel;
import app.invitation.model.UnitNumberModel;
import app.invitation.model.WingModel;
import app.invitation.ui.MyInvitationAdapter;
import app.invitation.ui.UnitNumAdapter;
import app.util.AppUtils;
import in.alderia.chsvishva.Invitation.activity.AddInviteFormActivity;

import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * List tab for the user's own invitations (scope "self"), refreshed by swipe, with a bottom sheet
 * for adding one. unitNames, optionNames, units and wings are static, so every
 * instance of this fragment shares them.
 */
public class InviteListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public RecyclerView inviteRecyclerView;
    public MyInvitationAdapter inviteAdapter;
    public List<MyInviteListModel> fetchedInvites = new ArrayList<>();
    public FloatingActionButton addInviteFab;
    /**
     * The host activity, set in onCreateView; null until then.
     */
    public Context context;
    public BottomSheetDialog addInviteDialog;
    public LinearLayout emptyView;
    public TextView emptyText;
    public ImageView emptyImage;
    public SwipeRefreshLayout swipeRefreshLayout;
    public static List<String> unitNames, optionNames;
    /**
     * Replaced wholesale by AllUnitListCallback when unit numbers arrive, and becomes null if that
     * response carries no body.
     */
    public static List<UnitNumberModel> units = new ArrayList<>();
    public AddInvitationModel inviteForm = new AddInvitationModel();
    public AppCompatImageView closeImageView;
    public static List<WingModel> wings = new ArrayList<>();
    public RecyclerView unitNumRecyclerView;
    public ArrayAdapter wingSpinnerAdapter;
    public UnitNumAdapter unitNumAdapter;
    public TextView addUnitNumTextView, unitNoErrorTextView;
    public String topicText, descriptionText, dateText, timeText;
    public TextInputLayout topicTextInputLayout, descriptionTextInputLayout,
            dateTextInputLayout, timeTextInputLayout;
    public TextInputEditText topicEditText, descriptionEditText, dateEditText,
            timeEditText;
    public MaterialButton submitButton;
    public TextView docTextView;
    /**
     * Replaced with a fresh instance set to the current time each time the form opens.
     */
    public Calendar calendar;
    /**
     * Set by CameraCaptureClickListener just before the camera starts; the camera branch of
     * onActivityResult decodes and overwrites this file.
     */
    public File documentFile;
    /**
     * Both are cleared each time the form opens and filled by whichever photo branch of
     * onActivityResult succeeds last.
     */
    public String encodedDocument, documentName;
    /**
     * Must differ from 0, the gallery request code. onActivityResult tests 0 first, so a camera
     * result would otherwise be read as a gallery pick.
     */
    public int cameraRequestCode = 1;
    /** The full-screen form's request code; its RESULT_OK reloads the list. */
    public static final int REQ_INVITE = 2;
    /**
     * Belongs to the latest bottom sheet; the gallery branch anchors its snackbars to it.
     */
    public Button uploadButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_invite_list_tab, container, false);
        // The adapters, dialogs and content resolver calls below all use this activity as their
        // context.
        context = getActivity();
        addInviteFab = view.findViewById(R.id.fab);
        // Made once per view; every FAB tap swaps in a new content view instead of building a new
        // dialog.
        addInviteDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        inviteRecyclerView = view.findViewById(R.id.my_invite_list_recycler);
        emptyView = view.findViewById(R.id.linear_empty_view);
        emptyText = view.findViewById(R.id.tv_empty);
        emptyImage = view.findViewById(R.id.im_empty);
        inviteAdapter = new MyInvitationAdapter(context, new MyInvitationAdapter.MyInvitationAdapterListener() {
            @Override
            public void refreshInvitations() {
                // swipeRefreshLayout is assigned further down, which is fine because this callback
                // only runs after onCreateView has returned.
                swipeRefreshLayout.setRefreshing(true);
                loadInviteList();
            }
        });
        // A grid with one column lays the invitations out as a plain vertical list.
        inviteRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        inviteRecyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_red_dark);

        // Posting defers the first load until the view is attached, so the spinner can be seen
        // while the request runs.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                loadInviteList();
            }
        });

        addInviteFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new layout on every tap means all the form fields below point at the newest
                // sheet's widgets; widgets of earlier sheets are no longer referenced.
                View bottomSheetDialogView = Objects.requireNonNull(getLayoutInflater()).inflate(R.layout.bottom_sheet_add_invitation, null);
                addInviteDialog.setContentView(bottomSheetDialogView);
                // Touching outside the sheet does not cancel it, so values typed into the form are
                // not lost to a stray tap.
                addInviteDialog.setCanceledOnTouchOutside(false);
                addInviteDialog.show();
                calendar = Calendar.getInstance();
                // A new invitation starts with no photo.
                encodedDocument = documentName = null;
                closeImageView = bottomSheetDialogView.findViewById(R.id.closeImageView);
                addUnitNumTextView = bottomSheetDialogView.findViewById(R.id.addUnitNumTextView);
                unitNoErrorTextView = bottomSheetDialogView.findViewById(R.id.unitNoErrorTextView);
                topicTextInputLayout = bottomSheetDialogView.findViewById(R.id.topicTextInputLayout);
                descriptionTextInputLayout = bottomSheetDialogView.findViewById(R.id.descriptionTextInputLayout);
                dateTextInputLayout = bottomSheetDialogView.findViewById(R.id.dateTextInputLayout);
                timeTextInputLayout = bottomSheetDialogView.findViewById(R.id.timeTextInputLayout);
                topicEditText = bottomSheetDialogView.findViewById(R.id.topicEditText);
                descriptionEditText = bottomSheetDialogView.findViewById(R.id.descriptionEditText);
                dateEditText = bottomSheetDialogView.findViewById(R.id.dateEditText);
                timeEditText = bottomSheetDialogView.findViewById(R.id.timeEditText);
                submitButton = bottomSheetDialogView.findViewById(R.id.submitButton);
                uploadButton = bottomSheetDialogView.findViewById(R.id.uploadButton);
                docTextView = bottomSheetDialogView.findViewById(R.id.docTextView);
                unitNumRecyclerView = bottomSheetDialogView.findViewById(R.id.unitNumRecyclerView);
                // Each opening gets its own unit adapter, and ListObserver is told of that
                // adapter's data changes.
                unitNumAdapter = new UnitNumAdapter(context);
                unitNumAdapter.registerAdapterDataObserver(new ListObserver(InviteListFragment.this));
                // One DateSetListener instance is built here and passed to the date picker's click
                // listener.
                DateSetListener dateSetListener = new DateSetListener(InviteListFragment.this);
                dateEditText.setOnClickListener(new DatePickerClickListener(InviteListFragment.this, dateSetListener));
                timeEditText.setOnClickListener(new TimePickerClickListener(InviteListFragment.this));
                unitNumRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                unitNumRecyclerView.setItemAnimator(new DefaultItemAnimator());
                unitNumRecyclerView.setAdapter(unitNumAdapter);
                closeImageView.setOnClickListener(new DismissClickListener(InviteListFragment.this));
                addUnitNumTextView.setOnClickListener(new AddUnitClickListener(InviteListFragment.this));
                uploadButton.setOnClickListener(new UploadPhotoClickListener(InviteListFragment.this));
                submitButton.setOnClickListener(new SubmitClickListener(InviteListFragment.this));
            }
        });
        // A long press opens the same form as a screen of its own, whose RESULT_OK reloads the list
        // (REQ_INVITE).
        addInviteFab.setOnLongClickListener(v -> {
            startActivityForResult(new Intent(context, AddInviteFormActivity.class), REQ_INVITE);
            return true;
        });
        return view;
    }

    @Override
    public void onRefresh() {
        loadInviteList();
    }

    /**
     * Requests only the invitations with scope "self" and switches between the list and the empty
     * view. Exceptions raised while building or starting the request are only logged, and the
     * spinner is stopped.
     */
    public final void loadInviteList() {
        try {
            ApiService apiService = RetrofitClient.getApiService();
            // A missing user throws NullPointerException here, and the catch below turns it into a
            // stopped spinner and a log entry.
            Objects.requireNonNull(UserPrefs.getUser());
            Objects.requireNonNull(UserPrefs.getUser());
            // The request sends the stored user's username and soc_key; the scope "self" limits it
            // to that user's own invitations.
            Call<List<MyInviteListModel>> myInviteListCall = apiService.getVisitorInvitations(UserPrefs.getUser().username,
                    UserPrefs.getUser().soc_key, "self");
            // enqueue returns at once. Retrofit on Android delivers onResponse or onFailure later
            // on the main thread, which is why the views can be touched there.
            myInviteListCall.enqueue(new Callback<List<MyInviteListModel>>() {
                @Override
                public void onResponse(Call<List<MyInviteListModel>> call, Response<List<MyInviteListModel>> response) {
                    // The response can arrive after the fragment is detached, and getResources
                    // would then throw, so late results are dropped.
                    if (!isAdded()) return;
                    // Three outcomes. A non-null body shows the list. A null body shows the "no
                    // invitations" view. When response.isSuccessful() is false, the generic error view is
                    // shown.
                    if (response.isSuccessful()) {
                        fetchedInvites = response.body();
                        if (fetchedInvites != null) {
                            emptyView.setVisibility(View.GONE);
                            inviteRecyclerView.setVisibility(View.VISIBLE);
                            // If the adapter has no list, the rows are left as they were while the
                            // views still switch to the list.
                            List<MyInviteListModel> items = inviteAdapter.items;
                            if (items != null) {
                                // replace the adapter's items and notify its observers
                                items.clear();
                                inviteAdapter.notifyDataSetChanged();
                                // The fetched rows are copied into the adapter's own list, so a
                                // later change to fetchedInvites does not change what is shown.
                                inviteAdapter.items.addAll(fetchedInvites);
                                inviteAdapter.notifyDataSetChanged();
                            }
                            // Setting the adapter on each success rebinds the rows before the
                            // fade-in below.
                            inviteRecyclerView.setAdapter(inviteAdapter);
                            inviteRecyclerView.getViewTreeObserver().addOnPreDrawListener(
                                    new ViewTreeObserver.OnPreDrawListener() {
                                        @Override
                                        public boolean onPreDraw() {
                                            // The listener removes itself first so the fade runs
                                            // on the next frame only, not on every redraw.
                                            inviteRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                                            // fade the rows in one after another, 50 ms apart
                                            for (int i = 0; i < inviteRecyclerView.getChildCount();
                                                 i = AppUtils.startDelayedAnimation(
                                                         AppUtils.animateChildAlpha(inviteRecyclerView, i, 0f, 1f)
                                                                 .setDuration(500L), i * 50, i, 1)) {
                                            }
                                            // Returning true lets the pending frame draw.
                                            return true;
                                        }
                                    });
                            // The spinner stops only after the list is visible and the fade is
                            // queued.
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            inviteRecyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyText.setText(getResources().getString(R.string.no_invite_list));
                            emptyImage.setImageResource(R.drawable.ic_invitation);
                        }
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        inviteRecyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.something_went_wrong));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                }

                @Override
                public void onFailure(Call<List<MyInviteListModel>> call, Throwable t) {
                    if (!isAdded()) return;
                    // The error view is shown only when call.isCanceled() is false. When it is true, the
                    // spinner and the views are left unchanged.
                    if (!call.isCanceled()) {
                        swipeRefreshLayout.setRefreshing(false);
                        inviteRecyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.chck_internet));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                }
            });
        } catch (Exception e) {
            swipeRefreshLayout.setRefreshing(false);
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or capture returns another result code and leaves encodedDocument and
        // documentName untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                ByteArrayOutputStream byteArrayOutputStream = null;
                File docFile = null;
                String filePath;
                Cursor returnCursor = null;
                try {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        // The content resolver reports the type; a null type falls through to the
                        // image_type snackbar.
                        String mimeType = context.getContentResolver().getType(selectedImage);
                        // The query gives the size column that is checked against the limit below.
                        returnCursor =
                                context.getContentResolver().query(selectedImage, null, null, null, null);

                        if (returnCursor != null) {
                            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                            returnCursor.moveToFirst();
                            if ((mimeType != null && mimeType.equals("image/jpeg")) || (mimeType != null && mimeType.equals("image/jpg")) || (mimeType != null && mimeType.equals("image/png"))) {
                                Long size = returnCursor.getLong(sizeIndex);
                                // The limit is in bytes and counts the source file as stored.
                                // Exactly 2,000,000 passes, while 2,000,001 shows the size
                                // snackbar.
                                if (size <= 2000000) {
                                    Bitmap bitmap;
                                    // try-with-resources closes the stream even if decoding
                                    // throws.
                                    try (InputStream imageStream = context.getContentResolver().openInputStream(selectedImage)) {
                                        bitmap = BitmapFactory.decodeStream(imageStream);
                                    }
                                    // A file that only claims an image type decodes to null. Like a missing
                                    // file it is dropped, and nothing is attached.
                                    if (bitmap == null) throw new IOException("Cannot decode " + selectedImage);
                                    byteArrayOutputStream = new ByteArrayOutputStream();
                                    // Every accepted source is re-encoded as JPEG at quality 90,
                                    // so a PNG is also stored with a .jpg name.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                                    // The same app-named documents folder that
                                    // CameraCaptureClickListener uses.
                                    File file = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                    file = new File(file, getResources().getString(R.string.documents));
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                    docFile = new File(file, System.currentTimeMillis() + ".jpg");
                                    filePath = String.valueOf(docFile);

                                    // A write failure is only printed. encodedDocument is still
                                    // built from the bytes in memory, so the attachment does not
                                    // depend on the saved file.
                                    try {
                                        docFile.createNewFile();
                                        FileOutputStream fileOutputStream = new FileOutputStream(docFile);
                                        fileOutputStream.write(byteArrayOutputStream.toByteArray());
                                        fileOutputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    if (!filePath.equalsIgnoreCase("")) {
                                        // The re-encoded bytes are checked again, strictly below
                                        // 2,000,000. Re-encoding can make a file larger, and an
                                        // oversized result leaves encodedDocument with its
                                        // previous value.
                                        if (byteArrayOutputStream.size() < 2000000) {
                                            docTextView.setText(filePath);
                                            encodedDocument =
                                                    Base64.encodeToString(byteArrayOutputStream.toByteArray(),
                                                            Base64.DEFAULT);
                                            Log.d("check", "encodedBase64=" + encodedDocument);
                                            // The name is the last path segment; for example,
                                            // ".../documents/123.jpg" gives "123.jpg".
                                            documentName = filePath.substring(filePath.lastIndexOf('/') + 1);
                                        } else {
                                            docTextView.setText(R.string.strNoFileChosen);
                                        }
                                    }
                                } else {
                                    // The snackbar stays until OK is tapped. Its empty action
                                    // works because tapping a Snackbar action already dismisses
                                    // it.
                                    Snackbar snackbar = Snackbar.make(uploadButton, "Document size Should be " +
                                            "less than 2mb.", Snackbar.LENGTH_INDEFINITE);
                                    snackbar.setAction(R.string.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                        }
                                    });
                                    snackbar.show();
                                }
                            } else {
                                Snackbar snackbar = Snackbar.make(uploadButton,
                                        R.string.image_type, Snackbar.LENGTH_INDEFINITE);
                                snackbar.setAction(R.string.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });
                                snackbar.show();
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The cursor is closed on every path, including when an exception is thrown.
                    if (returnCursor != null) {
                        returnCursor.close();
                    }
                }
            } else if (requestCode == cameraRequestCode) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // documentFile must still hold the path set before the camera started. A null
                    // field or a failed decode ends in the catch below.
                    Bitmap cameraImage = BitmapFactory.decodeFile(documentFile.getAbsolutePath(),
                            options);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The camera's photo is recompressed at quality 50 and written back over the
                    // same file, replacing the original bytes.
                    cameraImage.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                    if (!documentFile.exists()) {
                        documentFile.createNewFile();
                    }
                    String filePath = String.valueOf(documentFile);
                    try {
                        documentFile.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(documentFile);
                        fileOutputStream.write(baos.toByteArray());
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (filePath.equalsIgnoreCase("")) {
                        docTextView.setText(R.string.strNoFileChosen);
                    } else {
                        // Base64 is taken from the recompressed bytes in memory, so it matches
                        // what was written to the file.
                        encodedDocument = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                        documentName = filePath.substring(filePath.lastIndexOf('/') + 1);
                        docTextView.setText(filePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == REQ_INVITE) {
                loadInviteList();
            }
        }
    }
}
