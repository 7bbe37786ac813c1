/*
 * Listener the profile screen gives PdfAdapter. Its only callback has an empty body, so an emptied
 * list leaves ProfileActivity untouched.
 */
package app.profile.listeners;

import app.tenant.adapter.PdfAdapter;

import in.alderia.chsvishva.Profile.ProfileActivity;

/**
 * Receives PdfAdapter events for the profile screen.
 */
public class TenantPdfListener implements PdfAdapter.PdfAdapterListener {

    private final ProfileActivity activity;

    public TenantPdfListener(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * Intentionally does nothing when the list becomes empty.
     */
    @Override
    public void onListEmpty() {

    }
}
