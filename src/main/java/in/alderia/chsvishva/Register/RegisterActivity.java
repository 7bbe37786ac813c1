/*
 * Shows the registration form and fills its blood-group spinner from the bloodGroup string array.
 * The closed spinner uses spinner_item and the open list uses spinner_dropdown_item.
 */
package in.alderia.chsvishva.Register;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import in.alderia.chsvishva.R;

public class RegisterActivity extends AppCompatActivity {

    public ArrayAdapter bloodGroupAdapter;
    public Spinner bloodGroupSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        bloodGroupSpinner = findViewById(R.id.bloodGroupSpinner);
        // createFromResource reads the array entries as CharSequence items for the spinner.
        bloodGroupAdapter = ArrayAdapter.createFromResource(this, R.array.bloodGroup, R.layout.spinner_item);
        bloodGroupAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        bloodGroupSpinner.setAdapter(bloodGroupAdapter);
    }
}
