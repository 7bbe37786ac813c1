/*
 * Binds poll rows showing the name, the date range and a voted colour, and runs voting from a
 * shared bottom sheet. A row tap calls showOptions, which fetches that poll's options, lists them
 * and calls vote when one is picked. vote sends the choice, toasts the reply, closes the sheet and
 * asks PollListener to reload; PollFragment answers by refilling polls. The option id and name
 * lists are shared by all polls and refilled on each options reply, so a click position in the
 * sheet maps to optionIds by index.
 */
package app.poll.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.poll.model.PollModel;

import app.api.RetrofitClient;
import app.download.UserPrefs;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PollAdapter extends RecyclerView.Adapter<PollAdapter.PollViewHolder>
{

    /**
     * Runs in step with optionNames: index i of both lists comes from the same option map.
     */
    public List<Object> optionIds = new ArrayList<>();

    public List<Object> optionNames = new ArrayList<>();

    public Context context;

    public PollListener listener;

    /**
     * PollFragment clears and refills this list in place, and getItemCount reads its size.
     */
    public List<PollModel> polls;

    public LayoutInflater inflater;

    /**
     * Shared by every row and recreated in each onCreateViewHolder, so the sheet in use is the one
     * made most recently.
     */
    public BottomSheetDialog dialog;

    public PollAdapter(Context context, PollListener listener)
    {

        this.context = context;

        inflater = LayoutInflater.from(context);

        polls = new ArrayList<>();

        this.listener = listener;

    }

    @NonNull
    @Override
    public PollViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {

        View view = inflater.inflate(R.layout.poll_row, parent, false);

        dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);

        return new PollViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull PollViewHolder holder, int position)
    {

        final PollModel poll = polls.get(position);

        try
        {

            // A null entry throws here and is only logged, so the holder keeps the text and
            // listener from the item it showed before.
            Objects.requireNonNull(poll);
            holder.titleText.setText(poll.pollName);
            // Created value A and expiry value B give the text "A - B"; a null value prints as
            // null.
            holder.dateText.setText(poll.pollCreated + " - " + poll.pollExp);
            // Green once the user has voted in this poll, red while the vote is open to them.
            holder.colorImage.setColorFilter(context.getResources().getColor("yes".equals(poll.voted) ? R.color.green : R.color.red_400));
            // The lambda captures this row's poll, and each bind sets a new listener on a recycled
            // holder.
            holder.pollLayout.setOnClickListener(v -> showOptions(poll));

        }
        catch (Exception e)
        {

            Log.d("Exception", "" + e.getMessage());

        }

    }

    @Override
    public int getItemCount()
    {

        return polls.size();

    }

    public class PollViewHolder extends RecyclerView.ViewHolder
    {

        public TextView titleText, dateText;

        public LinearLayout pollLayout;

        public AppCompatImageView colorImage;

        public PollViewHolder(@NonNull View itemView)
        {

            super(itemView);

            titleText = itemView.findViewById(R.id.titleTextView);

            dateText = itemView.findViewById(R.id.dateTextView);

            pollLayout = itemView.findViewById(R.id.pollLinear);

            colorImage = itemView.findViewById(R.id.colorImageView);

        }

    }

    /**
     * Shows the poll's options from getPollOptions in the sheet; choosing one votes for it with
     * votePoll, toasts the reply and lets the listener reload the list.
     */
    public void showOptions(final PollModel poll)
    {
        // Inflated without a parent because it becomes the sheet's content view just below.
        View sheet = inflater.inflate(R.layout.bottom_sheet_poll, null);
        ((TextView) sheet.findViewById(R.id.titleTextView)).setText(poll.pollName);
        final ListView optionList = sheet.findViewById(R.id.optionListView);
        // The content is set before the request, but the sheet only shows once options arrive.
        dialog.setContentView(sheet);
        RetrofitClient.getApiService().getPollOptions(poll.pollId, UserPrefs.getUser().soc_key, "option").enqueue(new Callback<List<Object>>()
        {
            @Override
            public void onResponse(Call<List<Object>> call, Response<List<Object>> response)
            {
                // A 2xx reply with no body gets the try-again toast and any other status gets the
                // generic error toast; in both cases the sheet stays hidden.
                if (!response.isSuccessful() || response.body() == null)
                {
                    Toast.makeText(context, response.isSuccessful() ? R.string.plsTryAgain : R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Cleared first so that options from a poll opened earlier do not remain.
                optionIds.clear();
                optionNames.clear();
                // Each option is read as a map by the keys optionId and option; a missing key adds
                // null at the same index, so the two lists stay aligned.
                for (Object option : response.body())
                {
                    optionIds.add(((Map<?, ?>) option).get("optionId"));
                    optionNames.add(((Map<?, ?>) option).get("option"));
                }
                optionList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, optionNames));
                // String.valueOf sends a null id as the text null.
                optionList.setOnItemClickListener((parent, view, position, id) -> vote(poll, String.valueOf(optionIds.get(position))));
                dialog.show();
            }

            @Override
            public void onFailure(Call<List<Object>> call, Throwable t)
            {
                // On failure the sheet is not shown.
                Toast.makeText(context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void vote(PollModel poll, String optionId)
    {
        RetrofitClient.getApiService().votePoll(poll.pollId, UserPrefs.getUser().soc_key, optionId, UserPrefs.getUser().username).enqueue(new Callback<Object>()
        {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response)
            {
                // A 2xx reply toasts the body's text, which is null for an empty body. Whatever
                // the status, the sheet then closes and the list reloads.
                Toast.makeText(context, response.isSuccessful() ? String.valueOf(response.body()) : context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                dialog.dismiss();
                listener.refreshPolls();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t)
            {
                // On a network failure the sheet stays open and no reload is requested.
                Toast.makeText(context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reloads the poll list after a vote.
     */
    public interface PollListener
    {
        /**
         * Called from vote's reply after the sheet has been dismissed.
         */
        void refreshPolls();
    }

}
