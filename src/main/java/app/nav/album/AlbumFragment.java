/*
 * Fragment that lists the society's albums in a two-column grid and lets the user create one.
 * onCreateView wires the views, builds the create-album bottom sheet and triggers the first
 * loadAlbums; pull-to-refresh calls loadAlbums again. loadAlbums fetches the list with the stored
 * user's society key, copies it into the adapter's list and fades the cells in, or shows the empty
 * view with a message. The sheet's add button validates both fields and posts the album;
 * AlbumCreateCallback then calls loadAlbums on success, so the grid is refreshed through the same
 * path.
 */
package app.nav.album;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.album.api.model.AddAlbumApiModel;
import app.album.api.model.AlbumModel;
import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.login.model.UserDataModel;
import app.util.AppUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import retrofit2.Call;
import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import retrofit2.Callback;

/**
 * Implements OnRefreshListener so the swipe gesture calls onRefresh.
 */
public class AlbumFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public Context context;
    public RecyclerView albumRecyclerView;
    public LinearLayout emptyView;
    public TextView emptyText;
    public AppCompatImageView emptyImage;
    public SwipeRefreshLayout swipeRefresh;
    public FloatingActionButton addAlbumButton;
    public AlbumAdapter adapter;
    public BottomSheetDialog addAlbumDialog;
    public TextInputLayout nameLayout;
    public TextInputEditText nameEdit;
    public TextInputLayout descriptionLayout;
    public TextInputEditText descriptionEdit;
    public AppCompatImageView closeButton;
    public MaterialButton addButton;
    /**
     * Holds the latest response body; it is replaced on each successful response and becomes null
     * when the body is null.
     */
    public List<AlbumModel> albums = new ArrayList<>();
    /**
     * Set from the sheet's trimmed input each time the add button is pressed.
     */
    public String albumName;
    public String albumDescription;

    /**
     * The arguments bundle is empty; nothing here reads it.
     */
    public static AlbumFragment newInstance() {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_album, container, false);

        context = getActivity();

        // Any exception while wiring views is logged and the possibly half-wired view is still
        // returned.
        try {

            // Must be created before buildAddAlbumDialog runs, since that method sets this
            // dialog's content and would otherwise fail and log an exception.
            addAlbumDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
            addAlbumButton = view.findViewById(R.id.fab);
            albumRecyclerView = view.findViewById(R.id.albumRecyclerView);
            emptyView = view.findViewById(R.id.linear_empty_view);
            emptyText = view.findViewById(R.id.tv_empty);
            emptyImage = view.findViewById(R.id.im_empty);

            //Creating the adapter for the recycler view
            adapter = new AlbumAdapter(context);

            // Two cells per row.
            albumRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            albumRecyclerView.setItemAnimator(new DefaultItemAnimator());

            buildAddAlbumDialog();

            swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);

            swipeRefresh.setOnRefreshListener(this);
            swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark);

            // Posting defers the first load until the view's message queue runs it; the spinner is
            // switched on by hand because setRefreshing does not call onRefresh.
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(true);
                    loadAlbums();
                }
            });

            addAlbumButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sheet keeps its views between showings, so text typed earlier is still
                    // there when it reopens.
                    addAlbumDialog.show();
                }
            });

        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }

        return view;
    }

    @Override
    public void onRefresh() {
        loadAlbums();
    }

    /**
     * If getLayoutInflater() is null the exception is logged and the bottom sheet stays without content.
     */
    public final void buildAddAlbumDialog() {
        try {
            // No parent is passed because setContentView places the layout in the sheet's own
            // container.
            View dialogLayout = Objects.requireNonNull(getLayoutInflater()).inflate(R.layout.bottom_sheet_add_new_album, null);
            //Setting up the "add a new album" bottom sheet dialog

            addAlbumDialog.setContentView(dialogLayout);
            // The sheet closes only through the close button or a completed add attempt, not by
            // tapping outside it.
            addAlbumDialog.setCanceledOnTouchOutside(false);

            //Getting references of all the views from the layout
            nameLayout = dialogLayout.findViewById(R.id.nameTextInputLayout);
            descriptionLayout = dialogLayout.findViewById(R.id.descriptionTextInputLayout);
            nameEdit = dialogLayout.findViewById(R.id.nameEditText);
            descriptionEdit = dialogLayout.findViewById(R.id.descriptionEditText);
            closeButton = dialogLayout.findViewById(R.id.closeImageView);
            addButton = dialogLayout.findViewById(R.id.addButton);

            //Close button click of the bottom sheet dialog
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addAlbumDialog.dismiss();
                }
            });

            //Add button click of the bottom sheet dialog
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both fields are checked independently so both errors can show at once; for
                    // example a filled name with an empty description shows only the description
                    // error and sends nothing.
                    albumName = AppUtils.getTrimmedText(nameEdit);
                    albumDescription = AppUtils.getTrimmedText(descriptionEdit);

                    boolean nameValidationPasses = true;
                    boolean descriptionValidationPasses = true;

                    //Validating the fields of the "add a new album" bottom sheet dialog
                    if (TextUtils.isEmpty(albumName)) {
                        nameValidationPasses = false;
                        nameLayout.setError(getResources().getString(R.string.cannotBeEmpty));
                    } else {
                        // Clears an error left over from an earlier failed attempt.
                        nameLayout.setError(null);
                    }

                    if (TextUtils.isEmpty(albumDescription)) {
                        descriptionValidationPasses = false;
                        descriptionLayout.setError(getResources().getString(R.string.cannotBeEmpty));
                    } else {
                        descriptionLayout.setError(null);
                    }

                    //Validation passes
                    if (nameValidationPasses && descriptionValidationPasses) {
                        // If no user is stored, requireNonNull below throws, the catch logs it, no
                        // request is sent and no progress dialog appears, but the sheet is still
                        // dismissed.
                        UserDataModel currentUser = UserPrefs.getUser();
                        AddAlbumApiModel addAlbumApiModel = new AddAlbumApiModel();
                        addAlbumApiModel.name = albumName;
                        addAlbumApiModel.description = albumDescription;
                        try {
                            ApiService api = RetrofitClient.getApiService();
                            Objects.requireNonNull(currentUser);
                            // The username and society key go with the name and description model.
                            Call<String> call = api.addAlbum(currentUser.username, currentUser.soc_key, addAlbumApiModel);
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                            builder.content(R.string.pls_wait_while_we_create_album);
                            builder.cancelable(false);
                            builder.canceledOnTouchOutside(false);
                            builder.progress(true, 0);
                            builder.widgetColorRes(R.color.colorPrimary);
                            // Not cancellable by the user; AlbumCreateCallback dismisses it on
                            // every outcome.
                            MaterialDialog progressDialog = builder.show();
                            // AlbumFragment.this is needed because plain this here is the
                            // anonymous click listener.
                            call.enqueue(new AlbumCreateCallback(AlbumFragment.this, progressDialog));
                        } catch (Exception e) {
                            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                        }
                        // The sheet closes as soon as the request is enqueued or has failed to
                        // start, before any server answer.
                        addAlbumDialog.dismiss();


                    }
                }
            });
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
    }

    /**
     * Every outcome ends in either the grid or the empty view, and the spinner stops on every path
     * except a failure where call.isCanceled() is true.
     */
    public final void loadAlbums() {
        try {
            ApiService api = RetrofitClient.getApiService();
            Objects.requireNonNull(UserPrefs.getUser());
            // The request is built with "album" and the stored user's society key; a missing user
            // throws here and is handled by the catch.
            Call<List<AlbumModel>> call = api.getAlbums("album", UserPrefs.getUser().soc_key);

            call.enqueue(new Callback<List<AlbumModel>>() {
                @Override
                public void onResponse(@NonNull Call<List<AlbumModel>> call, @NonNull Response<List<AlbumModel>> response) {
                    // The answer can arrive after the fragment is detached, when getResources
                    // would throw, so late callbacks are dropped.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        // A non-null but empty list also takes this branch, so an empty grid is
                        // shown rather than the empty view.
                        if ((albums = response.body()) != null) {
                            // if we have albums then show
                            albumRecyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);

                            // The adapter's own list is refilled instead of sharing the response
                            // list, so later reassignments of the albums field do not change what
                            // the adapter holds.
                            List<AlbumModel> currentAlbums = adapter.albums;
                            if (currentAlbums != null) {
                                currentAlbums.clear();
                                adapter.notifyDataSetChanged();
                                adapter.albums.addAll(albums);
                                adapter.notifyDataSetChanged();
                            }

                            // Setting the adapter again on every load makes the grid rebind all
                            // cells.
                            albumRecyclerView.setAdapter(adapter);

                            // Runs once just before the next frame; the listener removes itself
                            // first so later redraws do not replay the animation, and returning
                            // true lets that frame draw.
                            albumRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    albumRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                                    // fade in each row, one after another
                                    for (int i = 0; i < albumRecyclerView.getChildCount(); i++) {
                                        View v = albumRecyclerView.getChildAt(i);
                                        v.setAlpha(0.0f);
                                        v.animate().alpha(1.0f)
                                                .setDuration(800L)
                                                .setStartDelay(i * 50)
                                                .start();
                                    }


                                    return true;
                                }
                            });
                        } else {
                            // if we have no albums
                            albumRecyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyText.setText(getResources().getString(R.string.no_album));
                            emptyImage.setImageResource(R.drawable.ic_album);

                        }

                    } else {
                        // When response.isSuccessful() is false the error text and image replace the grid.
                        albumRecyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.something_went_wrong));
                        emptyImage.setImageResource(R.drawable.ic_error);

                    }
                    // Stops the spinner after whichever branch above ran.
                    swipeRefresh.setRefreshing(false);
                }

                @Override
                public void onFailure(@NonNull Call<List<AlbumModel>> call, @NonNull Throwable t) {
                    if (!isAdded()) return;

                    // When call.isCanceled() is true nothing changes, and the refreshing spinner is left
                    // on.
                    if (!call.isCanceled()) {
                        // A failed request that was not cancelled shows the check-internet text
                        // with the error image.
                        albumRecyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText(getResources().getString(R.string.chck_internet));
                        emptyImage.setImageResource(R.drawable.ic_error);

                        swipeRefresh.setRefreshing(false);
                    }

                }
            });
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            // When the request could not even be started, the spinner is stopped here since no
            // callback will arrive.
            swipeRefresh.setRefreshing(false);
        }
    }
}
