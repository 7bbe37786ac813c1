/*
 * Shows one row per NewsListModel, using its description as the row text. As with the birthday
 * list, NewsFeedFragment replaces the contents of the public newsList and sets the adapter again
 * instead of calling notify methods.
 */
package app.newsfeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.newsfeed.model.NewsListModel;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

/**
 * IT IS USED TO MANAGE LIST OF NEWS IN NEWS FEED
 *
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {
    public LayoutInflater inflater;
    /**
     * Read by getItemCount and onBindViewHolder. The fragment clears and refills it before each
     * setAdapter, so the reported size matches the rows bound.
     */
    public List<NewsListModel> newsList;
    
    public class NewsViewHolder extends RecyclerView.ViewHolder {

        public TextView newsText;

        public NewsViewHolder(View itemView) {
            super(itemView);
            newsText = itemView.findViewById(R.id.newsTextView);
        }
    }

    public NewsAdapter(Context context) {

        inflater = LayoutInflater.from(context);
        newsList= new ArrayList<>();

    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.news_row, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {//provide data to each item user  set in vewHolder

        NewsListModel newsModel = newsList.get(position);
        // A null description leaves the row blank, since TextView treats null text as empty.
        holder.newsText.setText(newsModel.getNl_desc());
        
    }


    @Override
    public int getItemCount() {
        return newsList.size();
    }

}
