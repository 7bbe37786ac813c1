/*
 * A RecyclerView adapter that shows expected visitors as rows inflated from visitor_row. Each row
 * offers a delete icon only when its visit date is today or later. The visitors list starts empty
 * and is a public field that callers fill. Each bound row gets a DeleteClickListener tied to this
 * adapter and its visitor. The DeleteListener passed in is called by DeleteVisitorCallback after a
 * delete reply with a body, so the owner can reload.
 */
package app.visitor.delete;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.visitor.model.VisitorModel;

import in.alderia.chsvishva.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class VisitorAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public List<VisitorModel> visitors;
    /**
     * Receives refreshVisitors() after a delete; it is also reached by DeleteVisitorCallback
     * through this public field.
     */
    public DeleteListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VisitorViewHolder vh = (VisitorViewHolder) holder;
        VisitorModel visitor = visitors.get(position);

        // Formatting now and parsing it back through the same dd-MM-yyyy pattern drops the time of
        // day. Both dates become midnight, so a visit later today compares equal to today rather
        // than earlier.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date now = Calendar.getInstance().getTime();
            String today = sdf.format(now);
            Date currentDate = sdf.parse(today);

            // This check sits inside the try, but its NullPointerException is not a
            // ParseException, so it is not caught here.
            Objects.requireNonNull(visitor);
            // visitor.date must match dd-MM-yyyy. A ParseException skips the visibility update, so
            // the icon keeps whatever visibility the view already had.
            Date visitDate = sdf.parse(visitor.date);

            // Today or a future day shows the icon; any past day hides it.
            if (currentDate.before(visitDate) || currentDate.equals(visitDate))
                vh.deleteImageView.setVisibility(View.VISIBLE);
            else
                vh.deleteImageView.setVisibility(View.GONE);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Objects.requireNonNull(visitor);
        vh.reasonTextView.setText(visitor.reason);
        // The name is rendered as HTML, as in the confirm dialog.
        vh.nameTextView.setText(Html.fromHtml(visitor.name));
        // no_person is a String, so the CharSequence overload of setText is used, not the
        // resource-id one.
        vh.totalPersonTextView.setText(visitor.no_person);
        vh.typeTextView.setText(visitor.type);
        // A new listener is attached on each bind, so a recycled row always deletes the visitor it
        // currently shows.
        vh.deleteImageView.setOnClickListener(new DeleteClickListener(this, visitor));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.visitor_row, parent, false);
        VisitorViewHolder vh = new VisitorViewHolder(view);
        return vh;
    }

    /**
     * The inflater is taken from the same context once and reused for every row.
     */
    public VisitorAdapter(Context context, DeleteListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.visitors = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return visitors.size();
    }

    /**
     * Looks up the row's views once, when the row is created, so binding does not search the
     * layout again for each visitor.
     */
    public class VisitorViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView deleteImageView;
        AppCompatImageView arrowImageView;
        public TextView nameTextView;
        public TextView totalPersonTextView;
        public TextView reasonTextView;
        public TextView typeTextView;
        private TextView genderTextView;
        private TextView dobTextView;
        private TextView contactNoTextView;
        private TextView emailTextView;
        private TextView visitDateTextView;
        private TextView visitTimeTextView;
        private TextView visitorLocalityTextView;
        private TextView vehicleNoTextView;


        LinearLayout visitorLinear;
        CardView visitorCardView;

        public VisitorViewHolder(View itemView) {
            super(itemView);

            deleteImageView = itemView.findViewById(R.id.deleteImageView);
            nameTextView = itemView.findViewById(R.id.nameTextView);
            totalPersonTextView = itemView.findViewById(R.id.totalPersonTextView);
            reasonTextView = itemView.findViewById(R.id.reasonTextView);
            typeTextView = itemView.findViewById(R.id.typeTextView);
            genderTextView = itemView.findViewById(R.id.genderTextView);
            dobTextView = itemView.findViewById(R.id.dobTextView);
            contactNoTextView = itemView.findViewById(R.id.contactNoTextView);
            emailTextView = itemView.findViewById(R.id.emailTextView);
            visitDateTextView = itemView.findViewById(R.id.visitDateTextView);
            visitTimeTextView = itemView.findViewById(R.id.visitTimeTextView);
            visitorLocalityTextView = itemView.findViewById(R.id.visitorLocalityTextView);
            vehicleNoTextView = itemView.findViewById(R.id.vehicleNoTextView);

            visitorCardView = itemView.findViewById(R.id.visitorCardView);
            visitorLinear = itemView.findViewById(R.id.visitorLinear);
            arrowImageView = itemView.findViewById(R.id.arrowImageView);
        }
    }

    /**
     * Lets DeleteVisitorCallback reload the list once a delete has gone through.
     */
    public interface DeleteListener {
        void refreshVisitors();
    }
}
