package app.emergency.contact.adapter;

import android.util.Log;
import android.view.View;
import android.widget.PopupMenu;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.model.contact.ContactModel;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;

import in.alderia.chsvishva.R;

import java.util.Objects;

/**
 * Shows a popup menu anchored on a contact row's delete icon. Choosing an item sends removeSos
 * with the stored user's username and soc_key and the contact's sr_id. It also shows a progress
 * dialog and hands the adapter and dialog to DeleteContactCallback, which reports the result and
 * reloads the list.
 */
public class ContactOptionsClickListener implements View.OnClickListener {

    public final EmergencyContactAdapter adapter;
    public final EmergencyContactAdapter.EmergencyContactViewHolder holder;
    public final ContactModel model;

    public ContactOptionsClickListener(EmergencyContactAdapter adapter, EmergencyContactAdapter.EmergencyContactViewHolder holder, ContactModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(adapter.context, holder.deleteIcon);
        popup.getMenuInflater().inflate(R.menu.delete_menu,popup.getMenu());
        // The item id is not checked, so choosing any entry of delete_menu starts the delete.
        popup.setOnMenuItemClickListener(item -> {
            Objects.requireNonNull(model);
            Objects.requireNonNull(adapter);
            try {
                ApiService apiService = RetrofitClient.getApiService();
                // With no stored user this throws; the catch below logs it, and no request is sent
                // and no dialog is shown.
                Objects.requireNonNull(UserPrefs.getUser());
                Objects.requireNonNull(UserPrefs.getUser());
                Call<String> call = apiService.removeSos(UserPrefs.getUser().username,UserPrefs.getUser().soc_key,model.sr_id);
                MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter.context);
                builder.content("Please wait while we delete data");
                // Non-cancelable, so the user cannot close it before DeleteContactCallback
                // dismisses it.
                builder.cancelable(false);
                // true with 0 makes an indeterminate spinner, since the request's progress is
                // unknown.
                builder.progress(true,0);
                builder.widgetColorRes(R.color.colorPrimary);
                // Built before call.enqueue so that DeleteContactCallback receives it. Both of that
                // callback's methods dismiss it.
                MaterialDialog dialog = builder.show();
                call.enqueue(new DeleteContactCallback(adapter, dialog));
            } catch (Exception e) {
                Log.e("Exception", "" + e.getMessage());
            }
            // Returning true marks the menu click as consumed.
            return true;
        });
        popup.show();
    }
}
