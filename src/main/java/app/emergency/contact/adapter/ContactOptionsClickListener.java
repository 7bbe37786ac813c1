package app.emergency.contact.adapter;

import android.util.Log;
import android.view.View;
import android.widget.PopupMenu;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.model.contact.ContactModel;

import c.a.a.g_2;

import i.b_2;

import in.alderia.chsvishva.R;

import java.util.Objects;

/**
 * Shows the delete menu for one contact row and sends the removal request when an item is chosen.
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
        // Anchored to this row's delete icon, so the menu opens beside it.
        PopupMenu popup = new PopupMenu(adapter.context, holder.deleteIcon);
        popup.getMenuInflater().inflate(R.menu.delete_menu,popup.getMenu());
        // Any chosen item starts the deletion, because the clicked item is never checked.
        popup.setOnMenuItemClickListener(item -> {
            Objects.requireNonNull(model);
            Objects.requireNonNull(adapter);
            // Exceptions here are logged and swallowed, and the handler still returns true, so a
            // failed setup shows no dialog and no message.
            try {
                ApiService apiService = RetrofitClient.getApiService();
                Objects.requireNonNull(UserPrefs.getInstance());
                Objects.requireNonNull(UserPrefs.getInstance());
                b_2<String> call = apiService.removeSos(null,null,null);
                g_2.a_2 builder = new g_2.a_2(adapter.context);
                builder.b("Please wait while we delete data");
                builder.A = false;
                builder.h(true,0);
                builder.m(R.color.colorPrimary);
                // Built before call.w so that DeleteContactCallback receives it. Both of that
                // callback's methods dismiss it.
                g_2 dialog = builder.i();
                call.w(new DeleteContactCallback(adapter, dialog));
            } catch (Exception e) {
                Log.e("Exception", "" + e.getMessage());
            }
            return true;
        });
        popup.show();
    }
}
