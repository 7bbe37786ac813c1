/*
 * Shows one forum's message thread and lets the stored user post to it. onCreate reads the forum
 * id and name from the launching intent and closes the screen when either is missing or empty.
 * Otherwise it titles the action bar and starts a first load through loadMessages, which
 * pull-to-refresh also runs. loadMessages fetches the thread over Retrofit with the stored user's
 * username and society key, then either fills the adapter or shows the empty layout with an icon
 * and text that match the outcome. Sending builds a ForumMessageModel, shows a progress dialog and
 * hands both the dialog and the activity to ForumPostCallback.
 */
package in.alderia.chsvishva.Forums.ChatForum;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import com.afollestad.materialdialogs.MaterialDialog;
import app.util.AppUtils;

import app.download.UserPrefs;
import app.forum.chat.ForumPostCallback;
import app.forum.chat.adapter.MessageAdapter;
import app.forum.model.ChatForumModel;
import app.forum.model.ForumMessageModel;
import app.login.model.UserDataModel;
import app.api.ApiService;
import app.api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChatForumActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Public and static, so any code holding the class reaches the recycler and adapter of the
     * most recently created instance; each onCreate reassigns them.
     */
    public static RecyclerView messagesRecycler;
    public SwipeRefreshLayout swipeRefresh;
    public static MessageAdapter messagesAdapter;
    /**
     * Replaced by the response body on each successful load, so it holds whatever the server
     * returned, including null.
     */
    public List<ChatForumModel> forumMessages = new ArrayList<>();

    public EditText messageInput;
    public MaterialButton sendButton;
    /**
     * forumId and forumName are static and each new onCreate overwrites them; messageText keeps
     * the last text read on send.
     */
    public static String messageText, forumId, forumName;

    public LinearLayout emptyLayout;
    public TextView emptyText;
    public ImageView emptyImage;
    /**
     * Set true in onResume and false in onPause, so it reports whether an instance of this screen
     * is in the foreground.
     */
    public static boolean isActive = false;
    public static Context appContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_forum);
        // The activity itself serves as the context for the adapter, the layout manager, the
        // dialog and the toasts.
        appContext = this;
        messagesRecycler     = findViewById(R.id.messagesViewRecycler);
        messageInput         = findViewById(R.id.messageEditText);
        sendButton           = findViewById(R.id.sendButton);
        emptyLayout          = findViewById(R.id.emptyLinear);
        emptyText            = findViewById(R.id.tv_empty);
        emptyImage           = findViewById(R.id.im_empty);

        try {
            // getStringExtra returns null for an absent extra, and the checks below handle that
            // case.
            forumId      = getIntent().getStringExtra("forumId");
            forumName    = getIntent().getStringExtra("forumName");
        }catch (Exception e){
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }

        messagesAdapter = new MessageAdapter(appContext);
        messagesRecycler.setLayoutManager(new GridLayoutManager(appContext, 1));
        messagesRecycler.setItemAnimator(new DefaultItemAnimator());
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_red_dark);

        // Both extras must be non-null and non-empty; otherwise the activity finishes and shows a
        // toast instead of loading.
        if (forumId != null && !forumId.equals("") && (forumName != null && !forumName.equals(""))){
            // Only the first character is upper-cased, so "general" becomes "General"; the
            // non-empty check guarantees that substring(0, 1) exists.
            String shownName = forumName.substring(0, 1).toUpperCase() + forumName.substring(1);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(shownName);
            }

            // Posting to the layout defers the first load until the view is attached, so the
            // refresh spinner becomes visible; the load callbacks turn it off.
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(true);
                    loadMessages();
                }
            });
        } else {
            finish();
            Toast.makeText(appContext, R.string.something_went_wrong,Toast.LENGTH_SHORT).show();
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the forum id or name is missing, a tap on send does nothing at all.
                if (forumId != null && !forumId.equals("") && (forumName != null && !forumName.equals(""))){
                    messageText = messageInput.getText().toString();
                    boolean result;
                    // TextUtils.isEmpty treats both null and "" as empty, so text made only of
                    // spaces still passes and is sent.
                    if (TextUtils.isEmpty(messageText)){
                        result = false;
                        messageInput.setError(AppUtils.newBuilder("").append(getResources().getString(R.string.cannotBeEmpty)).toString());
                    } else {
                        result = true;
                        messageInput.setError(null);
                    }
                    if (result) {
                        // Create insertion object
                        ForumMessageModel forumMessageInsert = new ForumMessageModel();
                        forumMessageInsert.forumId          =   forumId;
                        forumMessageInsert.forumMsg         =   messageText;
                        // A stored user is required; society key and user name are the stored user's
                        Objects.requireNonNull(UserPrefs.getUser());
                        forumMessageInsert.societyKey       =   UserPrefs.getUser().soc_key;
                        Objects.requireNonNull(UserPrefs.getUser());
                        forumMessageInsert.username         =   UserPrefs.getUser().username;
                        try {
                            // This only builds the request; nothing goes over the network until
                            // enqueue.
                            ApiService apiService = RetrofitClient.getApiService();
                            Call<String> responseCall = apiService.insertForumChat(forumMessageInsert);

                            // Generate Dialog
                            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(appContext);
                            dialogBuilder.title("Submitting Data");
                            dialogBuilder.content("Loading");
                            // The user cannot dismiss the dialog. It goes to ForumPostCallback
                            // along with the activity, and that callback receives the server's
                            // reply.
                            dialogBuilder.cancelable(false);
                            // progress(true, 0) shows an indeterminate spinner rather than a
                            // percentage bar.
                            dialogBuilder.progress(true, 0);
                            dialogBuilder.widgetColorRes(R.color.colorPrimary);

                            // Attach Dialog and Apicall and manage response
                            MaterialDialog dialog = dialogBuilder.show();
                            responseCall.enqueue(new ForumPostCallback(ChatForumActivity.this, dialog));

                        } catch (Exception e) {
                            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                        }
                    }


                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the whole thread; the layout shows its own spinner before
        // calling this.
        loadMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    /**
     * Fetches the full thread and replaces the adapter's contents. Retrofit runs the callbacks on
     * Android's main thread, so they can touch views directly.
     */
    public final void loadMessages(){
        try {
            UserDataModel user = UserPrefs.getUser();
            ApiService apiService = RetrofitClient.getApiService();
            // A stored user is required; its username and society key are sent
            Objects.requireNonNull(user);
            Objects.requireNonNull(UserPrefs.getUser());
            Call<List<ChatForumModel>> call = apiService.getForumChat(user.username, user.soc_key, forumId);
            call.enqueue(new Callback<List<ChatForumModel>>() {
                @Override
                public void onResponse(Call<List<ChatForumModel>> call, Response<List<ChatForumModel>> response) {
                    // There are three outcomes: a body is present, so the list is shown; the reply
                    // succeeds with no body, so "no messages" is shown; or the HTTP status is not
                    // successful, so an error is shown.
                    if (response.isSuccessful()) {
                        forumMessages = response.body();
                        if (forumMessages != null) {
                            messagesRecycler.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            // The adapter's own list is cleared and refilled in place, so the
                            // adapter keeps the same list object; if that list is null, the
                            // adapter is attached without the new items.
                            List<ChatForumModel> adapterItems = messagesAdapter.messages;
                            if (adapterItems != null) {
                                adapterItems.clear();
                                messagesAdapter.notifyDataSetChanged();
                                messagesAdapter.messages.addAll(forumMessages);
                                messagesAdapter.notifyDataSetChanged();
                            }
                            // Every load attaches the same adapter instance again.
                            messagesRecycler.setAdapter(messagesAdapter);
                            // Scrolls toward the end of the list that was received.
                            messagesRecycler.smoothScrollToPosition(forumMessages.size());

                            ViewTreeObserver viewTreeObserver = messagesRecycler.getViewTreeObserver();
                            // A one-shot listener that removes itself first, so the fade runs
                            // once, on the first frame drawn after the new data.
                            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    messagesRecycler.getViewTreeObserver().removeOnPreDrawListener(this);
                                    // For visible child i the animation gets delay delayCount * i,
                                    // so index 3 gets 150, and each fade lasts duration; the loop
                                    // advances i by the value that startDelayedAnimation returns.
                                    int delayCount = 50;
                                    int duration = 800;
                                    // Fade in the visible rows one after another
                                    for (int i = 0; i < messagesRecycler.getChildCount();
                                            i = AppUtils.startDelayedAnimation(AppUtils.animateChildAlpha(messagesRecycler, i, 0.0F, 1.0F)
                                                    .setDuration(duration), delayCount * i, i, 1)) {
                                    }
                                    // Returning true lets the pending frame draw.
                                    return true;
                                }
                            });
                        }else {
                            // A successful reply with no body counts as an empty thread, shown
                            // with the forum icon rather than as an error.
                            emptyLayout.setVisibility(View.VISIBLE);
                            messagesRecycler.setVisibility(View.GONE);
                            emptyImage.setImageResource(R.drawable.ic_forum);
                            emptyText.setText(getResources().getString(R.string.no_msgs_found));

                        }

                    } else {
                        // A non-successful HTTP status shows the generic error with the error
                        // icon.
                        emptyLayout.setVisibility(View.VISIBLE);
                        messagesRecycler.setVisibility(View.GONE);
                        emptyImage.setImageResource(R.drawable.ic_error);
                        emptyText.setText(getResources().getString(R.string.something_went_wrong));
                    }
                    // The spinner stops after both branches of a completed response; in onFailure
                    // it stops only when the call was not cancelled.
                    swipeRefresh.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<List<ChatForumModel>> call, Throwable t) {
                    // A cancelled call leaves the screen unchanged, including the refresh spinner.
                    if (! call.isCanceled()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        messagesRecycler.setVisibility(View.GONE);
                        emptyImage.setImageResource(R.drawable.ic_error);
                        emptyText.setText(getResources().getString(R.string.chck_internet));
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
        }catch (Exception e){
            // Exceptions thrown before enqueue, such as requireNonNull failing when no user is
            // stored, are only logged. No callback runs in that case, so the spinner stays as it
            // was.
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }

    }
}
