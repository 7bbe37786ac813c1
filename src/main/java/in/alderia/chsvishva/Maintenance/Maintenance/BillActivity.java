/*
 * Shows one maintenance bill and can save it as a PDF. onCreate reads the bill period, transaction
 * number and status from the launching intent, then requests the bill for the stored user over
 * Retrofit. A non-cancelable progress dialog stays up meanwhile, and the call and dialog go to
 * MaintenanceBillCallback along with this activity. The print menu item first checks storage
 * permissions one at a time. Once canPrint is true, it writes the fields of billData into an A4
 * PDF under the app's external files directory. The view fields, billData and canPrint are public,
 * so the callback, which holds this activity, can reach them.
 */
package in.alderia.chsvishva.Maintenance.Maintenance;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import app.download.UserPrefs;
import app.api.ApiService;
import app.api.RetrofitClient;
import app.maintenance.MaintenanceBillCallback;
import app.maintenance.adapter.ParticularAdapter;
import app.maintenance.model.MaintenanceBillDataModel;
import app.maintenance.model.MaintenanceParticularModel;
import in.alderia.chsvishva.R;
import retrofit2.Call;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BillActivity extends AppCompatActivity {
    /**
     * Period bounds, transaction number and status come from intent extras of the same names; all
     * four must be non-empty before any request is made.
     */
    public String startDate;
    public String endDate;
    public String transactionNo;
    public String status;
    public List<MaintenanceParticularModel> particulars = new ArrayList<>();
    /**
     * Gates the print path; nothing in this class assigns it, so it stays false unless other code
     * sets it, and until then printing only shows the error toast.
     */
    public boolean canPrint = false;
    /**
     * Starts as an empty model rather than null, so the print path always has an object to read,
     * though its fields may be null until it is filled.
     */
    public MaintenanceBillDataModel billData = new MaintenanceBillDataModel();
    public Context context;
    public RecyclerView particularRecyclerView;
    public ParticularAdapter particularAdapter;
    /**
     * Paid, unpaid and receipt sections of the bill layout, looked up here so code outside this
     * method can toggle or fill them.
     */
    public LinearLayout paidLayout, unpaidLayout, emptyView, fullEmptyView, receiptLayout;
    public AppCompatImageView emptyImageView,
            fullEmptyImageView;
    public TextView emptyTextView, transactionTextView,
            fullEmptyTextView, nameTextView, dateTextView, totalTextView, periodTextView, societyNameTextView, societyAddressTextView, registrationNumTextView, flatNumTextView, dueDateTextView, arrearsTextView, principalArrearsTextView, interestArrearsTextView, interestArrearsAmountTextView, grandTotalTextView, notesTextView, receiptNoTextView, receiptDateTextView, receiptDetailTextView, receiptTotalTextView, paymentByTextView;
    public RelativeLayout billLayout;
    public NestedScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        context = this;

        billLayout = findViewById(R.id.relativeBill);
        scrollView = findViewById(R.id.scrollView);
        transactionTextView = findViewById(R.id.transactionTextView);
        dateTextView = findViewById(R.id.dateTextView);
        nameTextView = findViewById(R.id.nameTextView);
        totalTextView = findViewById(R.id.totalTextView);
        periodTextView = findViewById(R.id.periodTextView);
        societyNameTextView = findViewById(R.id.societyNameTextView);
        societyAddressTextView = findViewById(R.id.societyAddressTextView);
        registrationNumTextView = findViewById(R.id.registrationNumTextView);
        flatNumTextView = findViewById(R.id.flatNumTextView);
        dueDateTextView = findViewById(R.id.dueDateTextView);
        arrearsTextView = findViewById(R.id.arrearsTextView);
        principalArrearsTextView = findViewById(R.id.principalArrearsTextView);
        interestArrearsTextView = findViewById(R.id.interestArrearsTextView);
        interestArrearsAmountTextView = findViewById(R.id.interestArrearsAmountTextView);
        grandTotalTextView = findViewById(R.id.grandTotalTextView);
        notesTextView = findViewById(R.id.notesTextView);
        receiptNoTextView = findViewById(R.id.receiptNoTextView);
        receiptDateTextView = findViewById(R.id.receiptDateTextView);
        receiptDetailTextView = findViewById(R.id.receiptDetailTextView);
        receiptTotalTextView = findViewById(R.id.receiptTotalTextView);
        paymentByTextView = findViewById(R.id.paymentByTextView);

        paidLayout = findViewById(R.id.paidLinearLayout);
        unpaidLayout = findViewById(R.id.unpaidLinearLayout);
        receiptLayout = findViewById(R.id.receiptLinearLayout);

        particularRecyclerView = findViewById(R.id.particularRecyclerView);
        emptyView = findViewById(R.id.empty_view);
        emptyTextView = findViewById(R.id.tv_empty);
        emptyImageView = findViewById(R.id.im_empty);

        fullEmptyImageView = findViewById(R.id.full_im_empty);
        fullEmptyTextView = findViewById(R.id.full_tv_empty);
        fullEmptyView = findViewById(R.id.full_empty_view);

        // A one-span grid lays items out as a single-column list; with nested scrolling off, the
        // list moves with the enclosing NestedScrollView instead of scrolling on its own.
        particularAdapter = new ParticularAdapter(context);
        particularRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        particularRecyclerView.setItemAnimator(new DefaultItemAnimator());
        particularRecyclerView.setNestedScrollingEnabled(false);

        // Intent extras are read inside a try so a failure is only logged; the fields then stay
        // null and the check below closes the screen.
        try {
            String name = getIntent().getStringExtra("name");

            startDate = getIntent().getStringExtra("startDate");
            endDate = getIntent().getStringExtra("endDate");
            transactionNo = getIntent().getStringExtra("transactionNo");
            status = getIntent().getStringExtra("status");

        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }

        // Every one of the four values must be non-null and non-empty; if any is missing, the
        // activity finishes and shows a generic error toast instead of calling the server.
        if (startDate != null && !startDate.equals("") && endDate != null && !endDate.equals("") && transactionNo != null && !transactionNo.equals("") && status != null && !status.equals("")) {
            try {
                ApiService apiService = RetrofitClient.getApiService();
                // Throws if no user is stored, before the dialog is built, so the outer catch logs
                // it and no progress dialog is left on screen.
                Objects.requireNonNull(UserPrefs.getUser());
                Objects.requireNonNull(UserPrefs.getUser());
                // Arguments follow the service method's order: username, start, end, status,
                // society key, then transaction number.
                Call<MaintenanceBillDataModel> call = apiService.getMaintenanceBill(UserPrefs.getUser().username, startDate, endDate, status, UserPrefs.getUser().soc_key, transactionNo);

                // progress dialog
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                builder.content(R.string.pls_wait_while_we_get_your_details);
                builder.cancelable(false);
                builder.progress(true, 0);
                builder.widgetColorRes(R.color.colorPrimary);
                // The dialog cannot be dismissed by the user, so it stays until the callback,
                // which receives it below, closes it.
                MaterialDialog dialog = builder.show();

                // Runs asynchronously; onCreate returns right away and the response is handled by
                // the callback with a reference to this activity.
                call.enqueue(new MaintenanceBillCallback(this, dialog));
            } catch (Exception e) {
                AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            }
        } else {
            finish();
            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the print item is handled; every other id, and the print item too, falls through to
        // the framework handler.
        int id = item.getItemId();

        switch (id) {
            case R.id.printButton: {
                // Each tap handles at most one step: ask for read access, else ask for write
                // access, else print. With neither permission granted, the user must select print
                // up to three times.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                } else if (canPrint) {
                    try {
                        // App-specific external storage, so the PDF lands in a ChsVishva folder
                        // under this app's own files directory.
                        File root = getExternalFilesDir(null);
                        File pdfDir = new File(root, "ChsVishva");
                        if (!pdfDir.exists()) {
                            pdfDir.mkdir();
                        }

                        Objects.requireNonNull(UserPrefs.getUser());
                        Objects.requireNonNull(billData);
                        Objects.requireNonNull(billData);
                        // The name joins username, start and end with spaces; user ab with period
                        // values x and y gives "ab x y.pdf". Printing the same period again reuses
                        // the name, and FileOutputStream truncates the earlier file.
                        File file = new File(pdfDir, UserPrefs.getUser().username + " " + billData.start_day + " " + billData.end_day + ".pdf");

                        Document document = new Document();
                        try {
                            // The writer must be attached before open() so content added
                            // afterwards is streamed to the file.
                            PdfWriter.getInstance(document, new FileOutputStream(file));
                            document.open();
                            document.setPageSize(PageSize.A4);
                            document.addCreationDate();

                            // Font sizes range from 30 down to 7 points; only the smaller ones are
                            // used in the layout below.
                            BaseFont baseFont = BaseFont.createFont("Helvetica", "UTF-8", true);
                            Font defaultFont = new Font(baseFont, 30, Font.BOLD, BaseColor.BLACK);
                            Font defaultValueFont = new Font(baseFont, 25, Font.NORMAL, BaseColor.BLACK);
                            Font totalFont = new Font(baseFont, 25, Font.BOLD, BaseColor.BLACK);
                            Font headingFont = new Font(baseFont, 15, Font.NORMAL, BaseColor.BLACK);
                            Font subHeadingFont = new Font(baseFont, 10, Font.BOLD, BaseColor.BLACK);
                            Font tableFont = new Font(baseFont, 8, Font.NORMAL, BaseColor.BLACK);
                            Font tableFontSmall = new Font(baseFont, 7, Font.NORMAL, BaseColor.BLACK);
                            Font tableFontSmallBold = new Font(baseFont, 7, Font.BOLD, BaseColor.BLACK);
                            Font tableBillHeadingBold = new Font(baseFont, 8, Font.BOLD, BaseColor.BLACK);
                            Font tableHeadingFont = new Font(baseFont, 8, Font.NORMAL, BaseColor.WHITE);

                            // A null society detail, receipt field or user throws
                            // NullPointerException here, which the inner catches don't handle, so
                            // the outer catch logs it and no toast appears.
                            MaintenanceBillDataModel bill = billData;
                            Paragraph society = new Paragraph(bill.sociteyDetailModel.soc_name, headingFont);
                            society.setAlignment(Element.ALIGN_CENTER);
                            document.add(society);
                            Paragraph address = new Paragraph(bill.sociteyDetailModel.soc_address + "\nReg. No. " + bill.sociteyDetailModel.soc_reg_no, tableFont);
                            address.setAlignment(Element.ALIGN_CENTER);
                            document.add(address);
                            document.add(new Paragraph("Maintenance Bill", subHeadingFont));
                            document.add(new Paragraph("Member : " + bill.firstName + " " + bill.lastName + "    Flat No : " + bill.flatNo, tableFont));
                            document.add(new Paragraph("Bill Date : " + bill.billDate + "    Due Date : " + bill.duedate + "    Period : " + bill.start_day + " to " + bill.end_day, tableFont));
                            document.add(new Paragraph("Bill No : " + bill.voucher_no1 + "    Transaction No : " + bill.transactionNo, tableFont));

                            // With two columns, cells fill left to right and wrap into rows, so
                            // each entry must add exactly two cells to keep labels and amounts
                            // paired.
                            PdfPTable table = new PdfPTable(2);
                            table.setSpacingBefore(10);
                            // Header row: white text on dark gray for the two column titles.
                            for (String heading : new String[]{"Particulars", "Charges (Rs.)"}) {
                                PdfPCell cell = new PdfPCell(new Phrase(heading, tableHeadingFont));
                                cell.setBackgroundColor(BaseColor.DARK_GRAY);
                                table.addCell(cell);
                            }
                            // A null particulars list just skips these rows; the header and totals
                            // are still written.
                            if (bill.maintenanceParticularModelList != null) {
                                for (MaintenanceParticularModel particular : bill.maintenanceParticularModelList) {
                                    table.addCell(new Phrase(particular.particular, tableFont));
                                    table.addCell(new Phrase(particular.charges, tableFont));
                                }
                            }
                            // Six fixed label/amount rows in bold; the interest label embeds the
                            // rate, so a rate of 2 gives "Interest (2 %)".
                            String[][] totals = {{"Sub Total", bill.maintenanceSubTotal}, {"Principal Arrears", bill.principal_arrears},
                                    {"Interest (" + bill.intrest + " %)", bill.intrestAmount}, {"Total Arrears", bill.totalArrears},
                                    {"Advance", bill.maintenanceAdvance}, {"Grand Total", bill.maintenanceGrandTotal}};
                            for (String[] total : totals) {
                                table.addCell(new Phrase(total[0], tableBillHeadingBold));
                                table.addCell(new Phrase(total[1], tableBillHeadingBold));
                            }
                            document.add(table);
                            document.add(new Paragraph(bill.amountInWords, tableFontSmall));
                            // The status match ignores case, so "PAID" also qualifies, but without
                            // a receipt model the unpaid line is written even for a paid bill.
                            if ("Paid".equalsIgnoreCase(bill.status) && bill.receiptModel != null) {
                                document.add(new Paragraph("Receipt No : " + bill.receiptModel.receipt_no + "    Date : " + bill.receiptModel.receipt_date
                                        + "\n" + bill.receiptModel.receipt_detail + "    Rs. " + bill.receiptModel.receipt_total
                                        + "\nPaid by : " + bill.receiptModel.payment_by, tableFontSmallBold));
                            } else {
                                document.add(new Paragraph("Unpaid : please pay Rs. " + bill.maintenanceGrandTotal + " by " + bill.duedate, tableFontSmallBold));
                            }
                            // Closing flushes the PDF to disk; the toast giving the full path only
                            // shows after that succeeds.
                            document.close();
                            Toast.makeText(context, "Bill saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                        } catch (DocumentException de) {
                            de.printStackTrace();
                        } catch (FileNotFoundException fne) {
                            fne.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                    }
                } else {
                    // Reached when both permissions are granted but canPrint is still false.
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }

        // The framework handler is still called after printing.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that supplies printButton, the only item onOptionsItemSelected acts
        // on.
        getMenuInflater().inflate(R.menu.print_bill, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        // Only the framework's resume handling runs; the bill request happens once, in onCreate.
        super.onResume();
    }
}
