/*
 * Shows one row per BirthdayModel, each a single sentence built from the person's name.
 * NewsFeedFragment fills the public birthdays list directly and then sets the adapter again,
 * because the adapter itself calls no notify methods.
 */
package app.newsfeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.newsfeed.model.BirthdayModel;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

/***
 * IT IS USE TO MANAGE LIST  OF BIRTHDAY IN NEWS FEED
 */
public class BirthdayAdapter extends RecyclerView.Adapter<BirthdayAdapter.BirthdayViewHolder> {
    public LayoutInflater inflater;
    /**
     * NewsFeedFragment clears and refills this list, and both getItemCount and onBindViewHolder
     * read it. Change it on the main thread and rebind afterwards so the count matches the rows.
     */
    public List<BirthdayModel> birthdays;

    public class BirthdayViewHolder extends RecyclerView.ViewHolder {

        public TextView birthText;

        public BirthdayViewHolder(View itemView) {
            super(itemView);
            birthText =  itemView.findViewById(R.id.birthTextView);
        }
    }

    public BirthdayAdapter(Context context) {

        inflater = LayoutInflater.from(context);
        birthdays= new ArrayList<>();

    }

    @NonNull
    @Override
    public BirthdayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.birth_row, parent, false);
        return new BirthdayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BirthdayViewHolder holder, int position) {//provide data to each item user  set in vewHolder

        BirthdayModel birthModel = birthdays.get(position);
        // A null name appears as the word null, because string concatenation converts it to text.
        holder.birthText.setText("It's "+birthModel.getName()+" Birthday Today");

    }


    @Override
    public int getItemCount() {
        return birthdays.size();
    }

}
