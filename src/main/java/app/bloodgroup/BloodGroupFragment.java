/*
 * Shows how many people fall in each of eight blood groups as a pie chart, and opens a list screen
 * for the group whose slice is tapped. When the view is created it posts a first load, and
 * pull-to-refresh calls the same loadBloodGroups. That method fetches the counts for the stored
 * user's name and key through Retrofit, then either passes the body to setGraphData or swaps the
 * chart for an empty or error panel. setGraphData builds one slice per group in a fixed order, and
 * onValueSelected forwards that slice's index to the list activity, so both orders must stay in
 * step. The view fields are set in onCreateView and read later by the network callbacks.
 */
package app.bloodgroup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.RetrofitClient;
import app.blood.model.BloodGroupData;
import app.download.UserPrefs;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import in.alderia.chsvishva.BloodGroup.BloodTypeList.BloodTypeListActivity;
import in.alderia.chsvishva.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class BloodGroupFragment extends Fragment implements OnChartValueSelectedListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Each branch of the network callbacks that changes visibility shows one of pieChart and
     * emptyLayout and hides the other.
     */
    public PieChart pieChart;
    /**
     * Holds the last response body; it becomes null when a successful response has no body, and
     * setGraphData reads it only after a non-null body was stored.
     */
    public BloodGroupData bloodGroupData;
    public AppCompatImageView emptyImage;
    public TextView emptyText;
    public LinearLayout emptyLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Captured in onCreateView and used later as the Intent's context when a slice is selected.
     */
    public Context context;


    /**
     * Starts with an empty data object so the field is non-null before the first load; the
     * framework uses this public no-argument constructor when it recreates the fragment.
     */
    public BloodGroupFragment() {
        bloodGroupData = new BloodGroupData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_group, container, false);
        context = getContext();

        // Any exception while finding views or wiring the refresh layout is only logged, and the
        // inflated view is still returned.
        try {
            pieChart = view.findViewById(R.id.piechart);
            emptyLayout = view.findViewById(R.id.linear_empty_view);
            emptyText = view.findViewById(R.id.tv_empty);
            emptyImage = view.findViewById(R.id.im_empty);

            swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
            // Registering this fragment makes a pull gesture call onRefresh, which reloads the
            // chart.
            swipeRefresh.setOnRefreshListener(this);
            swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                    android.R.color.holo_green_dark,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_red_dark);

            // start the refresh animation and the first load once the view is posted
            swipeRefresh.post(new Runnable() {
                                  @Override
                                  public void run() {
                                      swipeRefresh.setRefreshing(true);
                                      loadBloodGroups();
                                  }
                              }
            );
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
        return view;
    }


    @Override
    public void onRefresh() {
        // The layout already shows its spinner when the gesture triggers this, so only the load
        // needs starting.
        loadBloodGroups();
    }

    /**
     * load blood group counts and display in pie chart
     */
    public final void loadBloodGroups() {
        // The request runs asynchronously; every outcome below clears the spinner, except when the
        // callback finds the fragment no longer added.
        try {
            RetrofitClient.getApiService().getBloodChart(UserPrefs.getUser().username, UserPrefs.getUser().soc_key).enqueue(new Callback<BloodGroupData>() {
                @Override
                public void onResponse(Call<BloodGroupData> call, Response<BloodGroupData> response) {
                    // Returns before touching any view or getActivity if the fragment was detached
                    // while the request was in flight.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        // Assigns and tests the body in one step, so a successful response with no
                        // body shows the no-data message instead of the chart.
                        if ((bloodGroupData = response.body()) != null) {
                            pieChart.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            setGraphData();
                        } else {
                            pieChart.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyText.setText(getActivity().getString(R.string.no_blood_data));
                            emptyImage.setImageResource(R.drawable.ic_blood_group);
                        }
                    } else {
                        // A status outside the successful range shows the generic error message
                        // with the error icon.
                        pieChart.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(getActivity().getString(R.string.something_went_wrong));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                    swipeRefresh.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<BloodGroupData> call, Throwable t) {
                    if (!isAdded()) return;
                    // A cancelled call leaves the current chart or message as it is; any other
                    // failure shows the connectivity message.
                    if (!call.isCanceled()) {
                        pieChart.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(getActivity().getString(R.string.chck_internet));
                        emptyImage.setImageResource(R.drawable.ic_error);
                    }
                    swipeRefresh.setRefreshing(false);
                }
            });
        } catch (Exception e) {
            // Reached if building or enqueuing the request throws; no callback will run then, so
            // the spinner must be stopped here.
            Log.e("Exception", "" + e.getMessage());
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * set blood group datas to chart
     */
    private void setGraphData() {
        try {
            // Each Entry pairs a count with an x-index from 0 to 7; that index also picks the
            // label in xVals and the colour in colorCodes, so all three lists must keep the same
            // order.
            ArrayList<Entry> yVals1 = new ArrayList<Entry>();

            yVals1.add(new Entry(bloodGroupData.getApositive(), 0));
            yVals1.add(new Entry(bloodGroupData.getBpositive(), 1));
            yVals1.add(new Entry(bloodGroupData.getABpositive(), 2));
            yVals1.add(new Entry(bloodGroupData.getOpositive(), 3));
            yVals1.add(new Entry(bloodGroupData.getAnegative(), 4));
            yVals1.add(new Entry(bloodGroupData.getBnegative(), 5));
            yVals1.add(new Entry(bloodGroupData.getABnegative(), 6));
            yVals1.add(new Entry(bloodGroupData.getOnegative(), 7));

            String bloodgroup = getString(R.string.blood_groups);
            PieDataSet dataSet = new PieDataSet(yVals1, bloodgroup);

            int[] colorCodes = new int[]{
                    Color.parseColor("#d81b60"), /*aPositive*/
                    Color.parseColor("#8e24aa"), /*bpositive*/
                    Color.parseColor("#4caf50"), /*abpositive*/
                    Color.parseColor("#006064"), /*opositive*/
                    Color.parseColor("#5e35b1"), /*anegative*/
                    Color.parseColor("#1e88e5"), /*bnegative*/
                    Color.parseColor("#cddc39"), /*ab-ve*/
                    Color.parseColor("#26a69a"), /*o-ve*/
            };

            // Colours are applied to slices by position, so the first colour goes to index 0 (A+),
            // the second to index 1 (B+), and so on.
            dataSet.setColors(colorCodes);

            ArrayList<String> xVals = new ArrayList<String>();
            xVals.add("A+");
            xVals.add("B+");
            xVals.add("AB+");
            xVals.add("O+");
            xVals.add("A-");
            xVals.add("B-");
            xVals.add("AB-");
            xVals.add("O-");

            // This PieData constructor takes the x labels with the data set and matches each label
            // to the entry with the same x-index.
            PieData data = new PieData(xVals, dataSet);

            // One formatter is shared by every data set, so slice values show as whole numbers
            // with grouping instead of decimals.
            ValueFormatter valueFormatter = new BloodGroupValueFormatter();
            for (IPieDataSet set : data.getDataSets())
                set.setValueFormatter(valueFormatter);

            pieChart.setData(data);
            pieChart.setDescription(null);
            // The hole radius is a percentage of the pie's radius.
            pieChart.setHoleRadius(30f);

            for (IPieDataSet set : data.getDataSets())
                set.setValueTextColor(Color.WHITE);

            // Both axes animate over 1400 milliseconds each time new data is set.
            pieChart.animateXY(1400, 1400);
            pieChart.setOnChartValueSelectedListener(this);

        } catch (Exception e) {
            // A failure here is only logged; the caller has already made the chart visible.
            Log.e("Exception", "" + e.getMessage());
        }


    }

    /**
     * Selecting a slice lists the donors of that slice's blood group.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // The slice's x-index, 0 for A+ through 7 for O- in the order built by setGraphData, is
        // sent as the int extra bloodType; tapping the O+ slice, for example, sends 3.
        Intent intent = new Intent(context, BloodTypeListActivity.class);
        intent.putExtra("bloodType", e.getXIndex());
        startActivity(intent);

    }

    @Override
    public void onNothingSelected() {

    }
}
