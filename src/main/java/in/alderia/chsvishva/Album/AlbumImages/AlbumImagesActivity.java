/*
 * Shows one album's images in a three-column grid loaded from the server, and lets the user add or
 * delete images. The album name and id come from the launching intent in onCreate. The name keys
 * the list request, and the id keys deletes and goes into each upload. Picked images come back
 * through onActivityResult as a single URI or as ClipData. Each picked image is re-encoded as JPEG
 * at quality 40, Base64-encoded and sent by uploadImage as its own request, and each successful
 * upload reloads the list through loadImages. Delete reads the selected flags from the last loaded
 * images list, asks for confirmation, then sends the ids through deleteImages.
 */
package in.alderia.chsvishva.Album.AlbumImages;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.AppUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.album.images.callback.AlbumImagesCallback;
import app.album.images.adapter.AlbumImagesAdapter;
import app.album.images.model.AlbumImageModel;
import app.album.api.model.AddAlbumImagesModel;
import app.album.api.model.DeleteAlbumImagesModel;
import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;

import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.afollestad.materialdialogs.DialogAction;

import in.alderia.chsvishva.R;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Registers itself with the swipe layout in onCreate, so a pull-to-refresh gesture arrives in
 * onRefresh.
 */
public class AlbumImagesActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Used as the start index of the fade-in loop and as the max value passed to the indeterminate
     * progress dialogs.
     */
    public static final int ZERO = 0;

    /**
     * Created once in onCreate and reused. Each load clears and refills its models list rather
     * than building a new adapter.
     */
    public AlbumImagesAdapter imagesAdapter;

    /**
     * Replaced by the response body on every successful load, so it can become null when the body
     * is null. The delete action reads selected flags from it. Before the first load it is empty,
     * so delete finds nothing selected.
     */
    public List<AlbumImageModel> images = new ArrayList<>();

    public String albumId, albumName;

    public RecyclerView imagesRecyclerView;

    public LinearLayout emptyView;

    public TextView emptyText;

    public ImageView emptyImage;

    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Passed to startActivityForResult for the picker. onActivityResult acts only on results
     * carrying this code.
     */
    public int pickImageRequestCode = 1;

    /**
     * Set to this at the start of onCreate. Toasts, dialogs and content resolver calls, including
     * those in network callbacks, all use it.
     */
    public Context context;


    public List<String> imageNames = new ArrayList<>();

    /**
     * Each URI from a multi-image pick is appended here. The shown code never clears it, so it
     * keeps entries from earlier picks.
     */
    public List<Uri> imageUris = new ArrayList<>();


    public List<String> imagePaths = new ArrayList<>();


    /**
     * Called by the swipe layout after the user pulls down. The layout has already shown its
     * spinner, and the loadImages callbacks turn it off.
     */
    @Override
    public void onRefresh() {
        loadImages();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent imageData) {
        super.onActivityResult(requestCode, resultCode, imageData);
        // An exception not caught further in, such as a null bitmap when decodeStream cannot read
        // the data, is logged by the outer catch. It also ends any remaining multi-pick loop, so
        // later items are not uploaded.
        try {
            // A cancelled picker returns a result other than RESULT_OK, and then nothing happens.
            if (resultCode == RESULT_OK) {

                if (requestCode == pickImageRequestCode) {

                    // A single pick arrives as getData and a multiple pick as ClipData. Checking
                    // getData first sends a one-image result down the single-upload path.
                    if (imageData.getData() != null) {

                        Cursor returnCursor = null;
                        try {
                            Uri returnUri = imageData.getData();
                            // The MIME type reported by the content resolver is checked below
                            // against jpeg, jpg and png. A null or empty type skips the image
                            // without any message.
                            String mimeType = context.getContentResolver().getType(returnUri);
                            // The cursor only has to be non-null for processing to go on. It is
                            // moved to its first row and always closed in the finally block.
                            returnCursor = context.getContentResolver().query(returnUri, null, null, null, null);

                            if (returnCursor != null) {
                                returnCursor.getColumnIndex(OpenableColumns.SIZE);
                                returnCursor.moveToFirst();

                                if (mimeType != null && !mimeType.equals("")) {
                                    if (mimeType.equals("image/jpeg") || mimeType.equals("image/jpg") || mimeType.equals("image/png")) {
                                        // PNG input is decoded too and is then re-encoded as JPEG,
                                        // so every upload is sent as JPEG data under a .jpg name.
                                        Bitmap image = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(returnUri));
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        // Quality 40 shrinks the payload before Base64 inflates
                                        // it. For example, 300,000 JPEG bytes become 400,000
                                        // Base64 characters, because DEFAULT emits 4 characters
                                        // per 3 bytes, plus a newline after each 76 characters.
                                        image.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                                        byte[] jpegBytes = baos.toByteArray();

                                        if (imageNames!=null){
                                            imageNames.clear();
                                        }
                                        if (imagePaths!=null){
                                            imagePaths.clear();
                                        }

                                        // The file name is the current time in milliseconds plus
                                        // ".jpg". A single pick always asks for a notification.
                                        uploadImage(System.currentTimeMillis() + ".jpg", Base64.encodeToString(jpegBytes, Base64.DEFAULT),"notify");

                                    } else {
                                        // Image type not supported
                                        Snackbar snackbar = Snackbar
                                                .make(imagesRecyclerView, R.string.image_type, Snackbar.LENGTH_INDEFINITE);
                                        // The empty listener gives the indefinite snackbar an OK
                                        // button. Pressing an action dismisses a Snackbar, and
                                        // this is the only way the user can close it.
                                        snackbar.setAction(R.string.ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                            }
                                        });
                                        snackbar.show();
                                    }
                                }
                            }
                        } catch (FileNotFoundException ex) {
                            // A URI that cannot be opened is only printed, and the user sees no
                            // message.
                            ex.printStackTrace();
                        } finally {
                                if (returnCursor != null) {
                                    returnCursor.close();
                                }
                        }

                    } else if (imageData.getClipData() != null) {

                        // More than 10 items cancels the whole batch with a toast. Exactly 10 is
                        // accepted.
                        if (imageData.getClipData().getItemCount()>10){
                            Toast.makeText(context, getString(R.string.max_10_images), Toast.LENGTH_SHORT).show();
                        }else {

                            if (imageNames!=null){
                                imageNames.clear();
                            }
                            if (imagePaths!=null){
                                imagePaths.clear();
                            }
                            // Items are encoded one after another on the main thread. Each call to
                            // uploadImage sends its own request and shows its own dialog, and
                            // responses may come back in any order.
                            for (int i = 0; i < imageData.getClipData().getItemCount(); i++) {
                                Cursor returnCursor = null;
                                try {
                                    imageUris.add(imageData.getClipData().getItemAt(i).getUri());
                                    String mimeType = context.getContentResolver().getType(imageData.getClipData().getItemAt(i).getUri());
                                    returnCursor = context.getContentResolver().query(imageData.getClipData().getItemAt(i).getUri(), null, null, null, null);

                                    if (returnCursor != null) {
                                        returnCursor.getColumnIndex(OpenableColumns.SIZE);
                                        returnCursor.moveToFirst();

                                        if (mimeType != null && !mimeType.equals("")) {
                                            if (mimeType.equals("image/jpeg") || mimeType.equals("image/jpg") || mimeType.equals("image/png")) {

                                                // The URI is fetched again from the ClipData for
                                                // this item, the same item whose type was checked
                                                // above.
                                                Bitmap image = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(imageData.getClipData().getItemAt(i).getUri()));
                                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                                image.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                                                byte[] jpegBytes = baos.toByteArray();


                                                // Names come from the clock at encode time, so two
                                                // items finished within the same millisecond receive
                                                // the same name.
                                                final String name = System.currentTimeMillis() + ".jpg";

                                                final String encodedStr = Base64.encodeToString(jpegBytes, Base64.DEFAULT);


                                                // only the last image of the selection triggers a notification
                                                if (i+1==imageData.getClipData().getItemCount()){
                                                    // With three items, indexes 0 and 1 pass null and
                                                    // index 2 passes "notify".
                                                    uploadImage(name, encodedStr,"notify");
                                                }else {
                                                    uploadImage(name, encodedStr, null);
                                                }


                                            } else {
                                                // An unsupported item shows the snackbar, and the
                                                // loop goes on with the next item.
                                                Snackbar snackbar = Snackbar
                                                        .make(imagesRecyclerView, R.string.image_type, Snackbar.LENGTH_INDEFINITE);
                                                snackbar.setAction(R.string.ok, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                    }
                                                });
                                                snackbar.show();
                                            }
                                        }
                                    }
                                } catch (FileNotFoundException ex) {
                                    // This catch sits inside the loop, so a URI that cannot be
                                    // opened skips only its own item.
                                    ex.printStackTrace();
                                } finally {
                                    if (returnCursor != null) {
                                        returnCursor.close();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            AppUtils.logErrorMessage(ex, AppUtils.newBuilder(""), "Exception");
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the add and delete actions handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.add_images, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.addButton) {
            final String[] mimeTypes = {"image/jpeg", "image/png", "image/jpg"};

            Intent chooseFile;
            Intent intent;
            chooseFile = new Intent();
            chooseFile.setType("image/*");
            chooseFile.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            chooseFile.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            chooseFile.setAction(Intent.ACTION_GET_CONTENT);
            // Wrapping the intent in a chooser lets the user pick which app supplies the images.
            intent = Intent.createChooser(chooseFile, "Select Picture");

            // The result comes back to onActivityResult with pickImageRequestCode.
            startActivityForResult(intent, pickImageRequestCode);
        } else if (id == R.id.deleteButton) {

            // The ids are collected when the menu item is tapped. A reload while the dialog is
            // open does not change which ids get deleted.
            ArrayList<String> selectedList = new ArrayList<String>();
            if (images!= null){
                for (AlbumImageModel imageModel: images) {
                    if (imageModel.selected){
                        selectedList.add(imageModel.id);
                    }
                }
            }

            // With nothing selected, only a toast is shown and no dialog or request is made.
            if (selectedList.size()>0){
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                builder.title(R.string.app_name);
                builder.content("Are you sure you want to delete ?");
                builder.positiveText(R.string.yes);
                builder.negativeText(R.string.no);
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // Sends the ids gathered before the dialog opened, then closes the
                        // confirmation dialog.
                        deleteImages(selectedList);

                        dialog.dismiss();
                    }
                });
                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        dialog.dismiss();
                    }
                });
                builder.show();
            }else {
                Toast.makeText(context, getString(R.string.select_atleast_one_image_to_delete), Toast.LENGTH_SHORT).show();
            }
        }
        // Returns the superclass result for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.activity_album_images);

        // Assigned before the adapter, the dialogs and every network callback use it.
        context = this;
        try {
            albumName = getIntent().getStringExtra("name");
            albumId = getIntent().getStringExtra("id");

            imagesRecyclerView = findViewById(R.id.albumImagesRecyclerView);

            // Attached to the RecyclerView only in loadImages after a successful response.
            imagesAdapter = new AlbumImagesAdapter(context);

            // Three columns, so six images fill two rows.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 3);

            imagesRecyclerView.setLayoutManager(layoutManager);
            imagesRecyclerView.setItemAnimator(new DefaultItemAnimator());

            emptyView = findViewById(R.id.linear_empty_view);
            emptyText = findViewById(R.id.tv_empty);
            emptyImage = findViewById(R.id.im_empty);

            swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

            swipeRefreshLayout.setOnRefreshListener(this);

            // The refresh spinner cycles through these four colors.
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                    android.R.color.holo_green_dark,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_red_dark);

            // Both the "id" and "name" extras must be non-null and non-empty. Otherwise the error
            // view is shown and nothing loads. albumName is the key used for loading, albumId for
            // deleting, and both values go into uploads.
            if (albumId != null && albumName != null && !albumName.equals("") && !albumId.equals("")) {
                // Themes without an action bar return null here, and then the title is not set.
                if (getSupportActionBar()!=null){
                    getSupportActionBar().setTitle(albumName);
                }
                // Posting defers the work until the swipe layout is attached. setRefreshing(true)
                // then shows the spinner before the first request starts.
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                        loadImages();
                    }
                });
            } else {
                // Hides the grid and shows the generic error view in place of loading.
                imagesRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyText.setText(getResources().getString(R.string.something_went_wrong));
                emptyImage.setImageResource(R.drawable.ic_error);
            }
        } catch (Exception ex) {
            AppUtils.logErrorMessage(ex, AppUtils.newBuilder(""), "Exception");
        }

    }
    /**
     * Loads the album's image list by albumName and refills the adapter. A null body shows the "no
     * album" view, and an unsuccessful response shows the error view. The failure callback changes
     * the view and stops the spinner only when call.isCanceled() is false.
     */
    public final void loadImages() {
        try {
            ApiService apiService = RetrofitClient.getApiService();
            // Throws NullPointerException when no user is stored. The catch below logs it and no
            // request is sent.
            Objects.requireNonNull(UserPrefs.getUser());
            // The request is asynchronous. Retrofit on Android runs these callbacks on the main
            // thread, so they can touch views directly.
            apiService.getAlbumImages(albumName, UserPrefs.getUser().soc_key).enqueue(new Callback<List<AlbumImageModel>>() {
                @Override
                public void onResponse(@NonNull Call<List<AlbumImageModel>> call, @NonNull Response<List<AlbumImageModel>> response) {
                    if (response.isSuccessful()) {
                        // Replacing the field here makes the next delete read selections from this
                        // list.
                        images = response.body();
                        if (images != null) {
                            imagesRecyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            // The adapter's own list is reused. If it is null, nothing is copied,
                            // but the adapter is still attached below.
                            List<AlbumImageModel> adapterImages = imagesAdapter.models;
                            if (adapterImages != null) {
                                adapterImages.clear();
                                imagesAdapter.notifyDataSetChanged();
                                imagesAdapter.models.addAll(images);
                                imagesAdapter.notifyDataSetChanged();
                            }
                            // Setting the adapter on every load reattaches it after the first
                            // time.
                            imagesRecyclerView.setAdapter(imagesAdapter);
                            // Runs once before the next frame, when the new children are laid out.
                            // It is removed first so it does not fire on every later draw, and
                            // returning true lets that draw go ahead.
                            imagesRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    imagesRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                                    // fade each child in, staggered by 50 ms per position
                                    for (int i = ZERO; i < imagesRecyclerView.getChildCount(); ) {
                                        // The loop has no update clause, so i advances only
                                        // through the value startDelayedAnimation returns. The delay is i
                                        // * 50 ms: the child at i = 3 starts after 150 ms, and
                                        // every fade lasts 800 ms.
                                        i = AppUtils.startDelayedAnimation(AppUtils.animateChildAlpha(imagesRecyclerView, i, 0, 1.0f)
                                                .setDuration(800), i * 50, i, 1);
                                    }
                                    return true;
                                }
                            });
                        } else {
                            // A successful response with a null body shows the no-album view with
                            // the album icon.
                            imagesRecyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyText.setText(getResources().getString(R.string.no_album));
                            emptyImage.setImageResource(R.drawable.ic_album);
                        }
                    } else {
                        // A non-2xx response shows the generic error view.
                        imagesRecyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.something_went_wrong));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }

                    // Stops the spinner on every response path: list, empty body and error.
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(@NonNull Call<List<AlbumImageModel>> call, @NonNull Throwable t) {
                    // A cancelled call changes no views and leaves the spinner as it was.
                    if (!call.isCanceled()) {
                        imagesRecyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.chck_internet));
                        emptyImage.setImageResource(R.drawable.ic_error);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Exception ex) {
            AppUtils.logErrorMessage(ex, AppUtils.newBuilder(""), "Exception");
        }
    }

    /**
     * Sends the ids wrapped in a DeleteAlbumImagesModel for albumId. The progress dialog is
     * passed to AlbumImagesCallback together with this activity.
     */
    private void deleteImages(ArrayList<String> imagesIdsList){
        try {
            ApiService apiService = RetrofitClient.getApiService();
            // With no stored user, this throws before the call or the dialog is made. The catch
            // logs it and nothing is deleted.
            Objects.requireNonNull(UserPrefs.getUser());
            Call<String> call = apiService.deleteAlbumImages(albumId, UserPrefs.getUser().soc_key, new DeleteAlbumImagesModel(imagesIdsList));
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.content(R.string.pls_wait_while_we_delete);
            // Together with the next line, this keeps the user from closing the dialog while the
            // delete is in flight.
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            // The true flag makes the progress dialog indeterminate, so the ZERO max value is not
            // shown as a count.
            builder.progress(true, ZERO);
            builder.widgetColorRes(R.color.colorPrimary);
            MaterialDialog progressDialog = builder.show();
            // The dialog is handed to AlbumImagesCallback along with this activity. Nothing in
            // this method dismisses it.
            call.enqueue(new AlbumImagesCallback(this, progressDialog));
        } catch (Exception ex) {
            AppUtils.logErrorMessage(ex, AppUtils.newBuilder(""), "Exception");
        }
    }
    /**
     * name is the .jpg file name, content is the Base64 JPEG, and notify is "notify" or null. Each
     * call sends one request and shows one dialog. A ten-image pick therefore opens ten stacked
     * dialogs, and each one is dismissed by its own callback.
     */
    public final void uploadImage(String name, String content, String notify) {
        // The payload carries both album keys plus one image. albumId and albumName must already
        // be set by onCreate.
        AddAlbumImagesModel imageData = new AddAlbumImagesModel();
        imageData.id = albumId;
        imageData.albumName = albumName;
        imageData.names = name;
        imageData.content = content;
        imageData.notify = notify;
        try {
            ApiService apiService = RetrofitClient.getApiService();
            Objects.requireNonNull(UserPrefs.getUser());
            Objects.requireNonNull(UserPrefs.getUser());
            // The username and soc_key of the stored user go with the payload. A missing user
            // fails the checks above first.
            Call<String> call = apiService.addAlbumPhoto(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, imageData);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.content(R.string.pls_wait_while_we_add_images_to_album);
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            builder.progress(true, ZERO);
            builder.widgetColorRes(R.color.colorPrimary);
            // This dialog cannot be cancelled by the user and is closed only by the callbacks
            // below.
            MaterialDialog progressDialog = builder.show();
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                    if (response.isSuccessful()) {
                        String message = response.body();
                        // A non-empty body is shown as a toast and starts a reload of the list. A
                        // null or empty body shows a try-again toast and does not reload.
                        if (message != null && !message.equals("")) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            loadImages();
                        } else
                            Toast.makeText(context, R.string.plsTryAgain, Toast.LENGTH_SHORT).show();
                        // Dismissed after either body case, so a successful response always closes
                        // its dialog.
                        progressDialog.dismiss();
                    } else {
                        // A non-2xx response closes the dialog and shows a long error toast, with
                        // no reload.
                        progressDialog.dismiss();
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    // The internet toast is skipped when call.isCanceled() is true, but the dialog is
                    // dismissed either way.
                    if (!call.isCanceled()) {
                        Toast.makeText(context, R.string.chck_internet, Toast.LENGTH_LONG).show();
                    }
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            // Logs exceptions thrown before the call is enqueued, such as a missing user. In that
            // case no dialog has been shown yet.
            AppUtils.logErrorMessage(ex, AppUtils.newBuilder(""), "Exception");
        }
    }
}
