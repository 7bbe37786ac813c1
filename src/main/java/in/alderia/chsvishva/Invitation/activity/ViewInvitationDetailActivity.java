/*
 * Shows one invitation whose fields arrive as string extras on the starting Intent. onCreate reads
 * the extras, checks that topic, date, time, invitedBy and description are all non-null and
 * non-empty, and then either fills the text views or closes the screen with an error toast. The
 * extra "type" changes only how the invitedBy line is labelled, "Invited To" when it equals "my"
 * and "Invited By" otherwise. The back image closes the activity.
 */
package in.alderia.chsvishva.Invitation.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.alderia.chsvishva.R;

public class ViewInvitationDetailActivity extends AppCompatActivity {
    public Context context;
    public ImageView backImageView;
    public TextView topicTextView, dateTextView, timeTextView, descriptionTextView, invitedByTextView;
    public String topic, date, time, invitedBy, description, type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window changes come before setContentView because requestWindowFeature throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_invitation_detail);
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            context = this;
            topic = getIntent().getStringExtra("topic");
            date = getIntent().getStringExtra("date");
            time = getIntent().getStringExtra("time");
            invitedBy = getIntent().getStringExtra("invitedBy");
            String inviteImage = getIntent().getStringExtra("inviteImage");
            description = getIntent().getStringExtra("description");
            type = getIntent().getStringExtra("type");
        } catch (Exception e) {
            // If reading the extras fails, the fields left null make the check below close the
            // screen rather than show blank values.
            Log.e("Exception", "" + e.getMessage());
        }
        backImageView = findViewById(R.id.backImageView);
        topicTextView = findViewById(R.id.topicTextView);
        dateTextView = findViewById(R.id.dateTextView);
        timeTextView = findViewById(R.id.timeTextView);
        descriptionTextView = findViewById(R.id.descriptionTextView);
        invitedByTextView = findViewById(R.id.invitedByTextView);
        // Only the exact string "my" takes this branch. A null or any other type, including a
        // missing extra, falls to the else branch.
        if (type != null && !type.equals("") && type.equals("my")) {
            if (topic == null || date == null || time == null || invitedBy == null ||
                    description == null || topic.equals("") || date.equals("") || time.equals("") ||
                    invitedBy.equals("") || description.equals("")) {
                // finish() does not end onCreate. The toast still shows and the back listener
                // below is still set while the activity closes.
                finish();
                Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            } else {
                topicTextView.setText(topic);
                dateTextView.setText(new StringBuilder("Date - ").append(date).toString());
                timeTextView.setText(new StringBuilder("Time - ").append(time).toString());
                descriptionTextView.setText(description);
                // The label and name sit on two lines, for example invitedBy "A-12" shows as
                // "Invited To -:" and then "A-12".
                invitedByTextView.setText(new StringBuilder().append("Invited To -: \n").append(invitedBy).toString());
            }
        } else {
            // This validation is the same as in the "my" branch. The two branches differ only in
            // the invitedBy label.
            if (topic == null || date == null || time == null || invitedBy == null ||
                    description == null || topic.equals("") || date.equals("") || time.equals("") ||
                    invitedBy.equals("") || description.equals("")) {
                finish();
                Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            } else {
                topicTextView.setText(topic);
                dateTextView.setText(new StringBuilder("Date - ").append(date).toString());
                timeTextView.setText(new StringBuilder("Time - ").append(time).toString());
                descriptionTextView.setText(description);
                invitedByTextView.setText(new StringBuilder().append("Invited By - ").append(invitedBy).toString());
            }
        }
        backImageView.setOnClickListener(view -> finish());
    }
}
