/*
 * Binds a list of EventModel entries to inflated event_row views for a RecyclerView. The adapter
 * creates its own list. Callers fill that list directly and must call a notify method afterwards.
 * Each row shows a title, a description and a date. It then shows either an image loaded with
 * Glide or a text label with the file type.
 */
package app.events.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.events.model.EventModel;
import app.util.AppUtils;

import com.bumptech.glide.Glide;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public Context context;
    /**
     * Read on every bind and count; replacing or mutating it without a notify call leaves the view
     * out of step.
     */
    public List<EventModel> events;
    public LayoutInflater inflater;

    public EventAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.events = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View v = inflater.inflate(R.layout.event_row, parent, false);
        RecyclerView.ViewHolder viewHolder = new EventViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        EventViewHolder evtHolder = (EventViewHolder) holder;
        // This lookup is outside the try, so an index past the list's end throws instead of being
        // logged.
        EventModel event = events.get(position);

        try
        {
            // A null entry throws here and is logged; the row then keeps whatever a recycled
            // holder last showed.
            Objects.requireNonNull(event);
            evtHolder.nameView.setText(event.eventTitle);
            evtHolder.descriptionView.setText(event.eventDesc);
            evtHolder.dateView.setText(event.eventDate);
            // An image file shows in imageView; any other file type shows as its name.
            boolean isImage = "image".equals(event.eventFileType);
            evtHolder.imageView.setVisibility(isImage ? View.VISIBLE : View.GONE);
            if (isImage) {
                // Glide loads eventFilename as given, so the server is expected to send a loadable
                // location in that field.
                Glide.with(context).load(event.eventFilename).into(evtHolder.imageView);
            }
            // For "pdf" the label is shown with the text "pdf". For "image" the label is hidden.
            // For null, both the label and the image are hidden.
            evtHolder.docView.setVisibility(event.eventFileType != null && !isImage ? View.VISIBLE : View.GONE);
            evtHolder.docView.setText(event.eventFileType);
        }
        catch (Exception ex)
        {
            AppUtils.logErrorMessage(ex, AppUtils.newBuilder(""), "Exception");
        }
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public class EventViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, descriptionView, dateView, docView;
        public ImageView imageView;

        public EventViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.TextViewName);
            descriptionView = itemView.findViewById(R.id.descriptionTextView);
            dateView = itemView.findViewById(R.id.dateTextView);
            imageView = itemView.findViewById(R.id.imageView);
            docView = itemView.findViewById(R.id.docTextView);
        }
    }
}
