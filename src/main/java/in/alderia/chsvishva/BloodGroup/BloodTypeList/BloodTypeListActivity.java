/*
 * Fetches a list of BloodTypeListModel entries for one blood group and shows them in a
 * RecyclerView. An empty-state view is used instead for no data, a failed response or a network
 * failure. onCreate maps the integer "bloodType" extra to a group label, which both the action-bar
 * title and the request use. The first load is posted to the swipe layout with its spinner on, and
 * each pull-to-refresh calls loadBloodGroupList again. The Retrofit callback swaps visibility
 * between the list and the empty view and stops the spinner, except when the call failed because
 * it was cancelled.
 */
package in.alderia.chsvishva.BloodGroup.BloodTypeList;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.blood.list.BloodListAdapter;
import app.blood.model.BloodTypeListModel;
import app.download.UserPrefs;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BloodTypeListActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    public Context context;
    //Recycler view
    public RecyclerView recyclerView;

    /**
     * Group label such as "O-", set by the switch in onCreate. It stays null when the extra
     * matches no case.
     */
    public String bloodType;
    //Empty View
    public LinearLayout emptyView;
    public TextView emptyText;
    public AppCompatImageView emptyImage;

    //Swipe Layout
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Replaced on each load: first with an empty list, then with the response body, which may be
     * null.
     */
    public List<BloodTypeListModel> bloodTypeList;

    /**
     * Created once in onCreate; each successful load refills its existing items list rather than
     * creating a new adapter.
     */
    public BloodListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_type_list);

        context = this;

        try {

            // This local int shadows the String field, so the switch below must write through
            // this.bloodType. A missing extra gives 0, which maps to "A+".
            int bloodType = getIntent().getIntExtra("bloodType", 0);

            // Recyclerview
            recyclerView = findViewById(R.id.bloodTypeRecylcer);

            //Empty View
            emptyView = findViewById(R.id.linear_empty_view);
            emptyText = findViewById(R.id.tv_empty);
            emptyImage = findViewById(R.id.im_empty);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new BloodListAdapter(context);

            //Swipe layout
            swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                    android.R.color.holo_green_dark,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_red_dark);

            // Example: an extra of 6 sets "AB-". Values outside 0 to 7 match no case and leave the
            // label null.
            switch (bloodType){
                case 0:
                    this.bloodType = "A+";
                    break;
                case 1:
                    this.bloodType = "B+";
                    break;
                case 2:
                    this.bloodType = "AB+";
                    break;
                case 3:
                    this.bloodType = "O+";
                    break;
                case 4:
                    this.bloodType = "A-";
                    break;
                case 5:
                    this.bloodType = "B-";
                    break;
                case 6:
                    this.bloodType = "AB-";
                    break;
                case 7:
                    this.bloodType = "O-";
                    break;
            }

            // Posting defers the first load to the view's message queue, so the spinner is turned
            // on after onCreate returns.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    loadBloodGroupList();
                }
            });

        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }


    /**
     * Sets the title, then sends an asynchronous request for the current label and the user's
     * soc_key. The callback runs later and updates the views.
     */
    public final void loadBloodGroupList() {

        try {

            if(getSupportActionBar() != null){
                // Example: a label of "B+" gives the title "B+ Blood Group List".
                getSupportActionBar().setTitle(bloodType + " Blood Group List");
            }

            bloodTypeList = new ArrayList<>();

            ApiService apiService = RetrofitClient.getApiService();
            // Throws when getUser() returns null. The catch below then logs it, and no request is
            // sent.
            Objects.requireNonNull(UserPrefs.getUser());
            retrofit2.Call<List<BloodTypeListModel>> call = apiService.getBloodTypes(bloodType, UserPrefs.getUser().soc_key);

            call.enqueue(new Callback<List<BloodTypeListModel>>() {
                @Override
                public void onResponse(retrofit2.Call<List<BloodTypeListModel>> call, Response<List<BloodTypeListModel>> response) {

                    if(response.isSuccessful()){
                        bloodTypeList = response.body();

                        // A null body or an empty list shows the no-data message.
                        if(bloodTypeList != null && !bloodTypeList.isEmpty()){

                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);

                            // Replace the adapter's items with the loaded list
                            List<BloodTypeListModel> items = adapter.items;
                            // If the adapter has no items list, nothing is copied, though the
                            // adapter is still attached below.
                            if (items != null) {
                                items.clear();
                                adapter.notifyDataSetChanged();
                                adapter.items.addAll(bloodTypeList);
                                adapter.notifyDataSetChanged();
                            }

                            recyclerView.setAdapter(adapter);
                            // The listener removes itself on its first call, so the fade runs
                            // once, on the first draw after this load.
                            recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                                    // Fade the rows in one after another
                                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                                        View child = recyclerView.getChildAt(i);
                                        child.setAlpha(0.0f);
                                        // Each visible row fades over 800 ms, starting i times 50
                                        // ms later. For example, the fourth row (i = 3) starts at
                                        // 150 ms.
                                        child.animate().alpha(1.0f)
                                                .setDuration(800)
                                                .setStartDelay(i * 50)
                                                .start();
                                    }
                                    // Returning true lets this frame draw, with the rows starting
                                    // fully transparent.
                                    return true;
                                }
                            });

                        } else {

                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);

                            emptyText.setText(getResources().getString(R.string.no_blood_data));
                            emptyImage.setImageResource(R.drawable.ic_error);
                        }

                    } else {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);

                        emptyText.setText(getResources().getString(R.string.something_went_wrong));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }

                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(retrofit2.Call<List<BloodTypeListModel>> call, Throwable e) {

                    // A cancelled call changes nothing on screen, including the spinner.
                    if (!call.isCanceled()){
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);

                        emptyText.setText(getResources().getString(R.string.chck_internet));
                        emptyImage.setImageResource(R.drawable.ic_error);

                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    @Override
    public void onRefresh() {
        loadBloodGroupList();
    }

}
