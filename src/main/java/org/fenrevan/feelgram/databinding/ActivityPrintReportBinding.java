/*
 * Gives typed access to every view of the report printing layout: period and unit chips, a name
 * field, a WebView, ten switches, a print button and a status text. Either inflate overload
 * creates the layout from R.layout.activity_print_report and hands the new root to bind. bind then
 * looks up all twenty-three ids in a fixed order and returns an instance only when each is
 * present; the first one missing ends the search with a NullPointerException that names it. The
 * root must be a ScrollView.
 */
package org.fenrevan.feelgram.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import org.fenrevan.feelgram.R;

/** @noinspection unused*/
public final class ActivityPrintReportBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; its type matches the cast in bind, so any other root class
     * fails there.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Each public reference is final and non-null after bind succeeds, since the private
     * constructor receives only views that were found.
     */
    @NonNull
    public final MaterialButton btnPrint;

    @NonNull
    public final Chip chip3Month;

    @NonNull
    public final Chip chipAll;

    /**
     * Both chip groups are bound along with their individual chips, so callers can ask a group
     * which chip is checked or handle a single chip directly.
     */
    @NonNull
    public final ChipGroup chipGroupPeriod;

    @NonNull
    public final ChipGroup chipGroupUnits;

    @NonNull
    public final Chip chipImperial;

    @NonNull
    public final Chip chipMetric;

    @NonNull
    public final Chip chipMonth;

    @NonNull
    public final Chip chipWeek;

    @NonNull
    public final Chip chipYear;

    @NonNull
    public final TextInputEditText etPatientName;

    /**
     * This WebView is as required as every other field: a layout without it makes bind throw
     * before any instance exists.
     */
    @NonNull
    public final WebView hiddenWebView;

    /**
     * Seven chart switches follow, then three include switches. Nothing in this class reads or
     * sets their checked state.
     */
    @NonNull
    public final SwitchMaterial switchChartActivityFeel;

    @NonNull
    public final SwitchMaterial switchChartCookMethod;

    @NonNull
    public final SwitchMaterial switchChartDailyCount;

    @NonNull
    public final SwitchMaterial switchChartFoodFeel;

    @NonNull
    public final SwitchMaterial switchChartOverview;

    @NonNull
    public final SwitchMaterial switchChartStool;

    @NonNull
    public final SwitchMaterial switchChartVitals;

    @NonNull
    public final SwitchMaterial switchIncludeActivity;

    @NonNull
    public final SwitchMaterial switchIncludeDailyLog;

    @NonNull
    public final SwitchMaterial switchIncludeSupplements;

    @NonNull
    public final TextView tvStatus;

    /**
     * Private, so bind is the only entry point; arguments are stored as passed, in the same order
     * bind resolves them.
     */
    private ActivityPrintReportBinding(@NonNull ScrollView rootView,
            @NonNull MaterialButton btnPrint, @NonNull Chip chip3Month, @NonNull Chip chipAll,
            @NonNull ChipGroup chipGroupPeriod, @NonNull ChipGroup chipGroupUnits,
            @NonNull Chip chipImperial, @NonNull Chip chipMetric, @NonNull Chip chipMonth,
            @NonNull Chip chipWeek, @NonNull Chip chipYear, @NonNull TextInputEditText etPatientName,
            @NonNull WebView hiddenWebView, @NonNull SwitchMaterial switchChartActivityFeel,
            @NonNull SwitchMaterial switchChartCookMethod,
            @NonNull SwitchMaterial switchChartDailyCount,
            @NonNull SwitchMaterial switchChartFoodFeel, @NonNull SwitchMaterial switchChartOverview,
            @NonNull SwitchMaterial switchChartStool, @NonNull SwitchMaterial switchChartVitals,
            @NonNull SwitchMaterial switchIncludeActivity,
            @NonNull SwitchMaterial switchIncludeDailyLog,
            @NonNull SwitchMaterial switchIncludeSupplements, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.btnPrint = btnPrint;
        this.chip3Month = chip3Month;
        this.chipAll = chipAll;
        this.chipGroupPeriod = chipGroupPeriod;
        this.chipGroupUnits = chipGroupUnits;
        this.chipImperial = chipImperial;
        this.chipMetric = chipMetric;
        this.chipMonth = chipMonth;
        this.chipWeek = chipWeek;
        this.chipYear = chipYear;
        this.etPatientName = etPatientName;
        this.hiddenWebView = hiddenWebView;
        this.switchChartActivityFeel = switchChartActivityFeel;
        this.switchChartCookMethod = switchChartCookMethod;
        this.switchChartDailyCount = switchChartDailyCount;
        this.switchChartFoodFeel = switchChartFoodFeel;
        this.switchChartOverview = switchChartOverview;
        this.switchChartStool = switchChartStool;
        this.switchChartVitals = switchChartVitals;
        this.switchIncludeActivity = switchIncludeActivity;
        this.switchIncludeDailyLog = switchIncludeDailyLog;
        this.switchIncludeSupplements = switchIncludeSupplements;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Covariant return type: callers get the ScrollView through the ViewBinding method without
        // a cast.
        return rootView;
    }

    @NonNull
    public static ActivityPrintReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching. With a null parent the root element's
        // layout_ attributes are not applied, so a caller adding the view later must set layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrintReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false: with true, LayoutInflater would return the parent and bind
        // would search and cast the wrong view. A given parent still supplies the layout params
        // for the new root.
        View root = inflater.inflate(R.layout.activity_print_report, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflating. A null parent combined with
            // attachToParent true throws NullPointerException at addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrintReportBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A failed lookup breaks out of the labeled block with id still set to the id just tried.
        // Lookups run in field order, so the message always names the first missing view in that
        // order. For example, if only tvStatus is absent, all twenty-two earlier lookups succeed,
        // id is R.id.tvStatus at the break, and no instance is built.
        missingId: {
            id = R.id.btnPrint;
            // findChildViewById walks rootView's children and their descendants, not rootView
            // itself, and returns null instead of throwing when nothing matches.
            MaterialButton btnPrint = ViewBindings.findChildViewById(rootView, id);
            if (btnPrint == null) {
                break missingId;
            }

            id = R.id.chip3Month;
            Chip chip3Month = ViewBindings.findChildViewById(rootView, id);
            if (chip3Month == null) {
                break missingId;
            }

            id = R.id.chipAll;
            Chip chipAll = ViewBindings.findChildViewById(rootView, id);
            if (chipAll == null) {
                break missingId;
            }

            id = R.id.chipGroupPeriod;
            ChipGroup chipGroupPeriod = ViewBindings.findChildViewById(rootView, id);
            if (chipGroupPeriod == null) {
                break missingId;
            }

            id = R.id.chipGroupUnits;
            ChipGroup chipGroupUnits = ViewBindings.findChildViewById(rootView, id);
            if (chipGroupUnits == null) {
                break missingId;
            }

            id = R.id.chipImperial;
            Chip chipImperial = ViewBindings.findChildViewById(rootView, id);
            if (chipImperial == null) {
                break missingId;
            }

            id = R.id.chipMetric;
            Chip chipMetric = ViewBindings.findChildViewById(rootView, id);
            if (chipMetric == null) {
                break missingId;
            }

            id = R.id.chipMonth;
            Chip chipMonth = ViewBindings.findChildViewById(rootView, id);
            if (chipMonth == null) {
                break missingId;
            }

            id = R.id.chipWeek;
            Chip chipWeek = ViewBindings.findChildViewById(rootView, id);
            if (chipWeek == null) {
                break missingId;
            }

            id = R.id.chipYear;
            Chip chipYear = ViewBindings.findChildViewById(rootView, id);
            if (chipYear == null) {
                break missingId;
            }

            id = R.id.etPatientName;
            TextInputEditText etPatientName = ViewBindings.findChildViewById(rootView, id);
            if (etPatientName == null) {
                break missingId;
            }

            id = R.id.hiddenWebView;
            // The declared type at each lookup comes from the field, so a view with the right id
            // but an incompatible class fails with ClassCastException here, not with the
            // missing-view message.
            WebView hiddenWebView = ViewBindings.findChildViewById(rootView, id);
            if (hiddenWebView == null) {
                break missingId;
            }

            id = R.id.switchChartActivityFeel;
            SwitchMaterial switchChartActivityFeel = ViewBindings.findChildViewById(rootView, id);
            if (switchChartActivityFeel == null) {
                break missingId;
            }

            id = R.id.switchChartCookMethod;
            SwitchMaterial switchChartCookMethod = ViewBindings.findChildViewById(rootView, id);
            if (switchChartCookMethod == null) {
                break missingId;
            }

            id = R.id.switchChartDailyCount;
            SwitchMaterial switchChartDailyCount = ViewBindings.findChildViewById(rootView, id);
            if (switchChartDailyCount == null) {
                break missingId;
            }

            id = R.id.switchChartFoodFeel;
            SwitchMaterial switchChartFoodFeel = ViewBindings.findChildViewById(rootView, id);
            if (switchChartFoodFeel == null) {
                break missingId;
            }

            id = R.id.switchChartOverview;
            SwitchMaterial switchChartOverview = ViewBindings.findChildViewById(rootView, id);
            if (switchChartOverview == null) {
                break missingId;
            }

            id = R.id.switchChartStool;
            SwitchMaterial switchChartStool = ViewBindings.findChildViewById(rootView, id);
            if (switchChartStool == null) {
                break missingId;
            }

            id = R.id.switchChartVitals;
            SwitchMaterial switchChartVitals = ViewBindings.findChildViewById(rootView, id);
            if (switchChartVitals == null) {
                break missingId;
            }

            id = R.id.switchIncludeActivity;
            SwitchMaterial switchIncludeActivity = ViewBindings.findChildViewById(rootView, id);
            if (switchIncludeActivity == null) {
                break missingId;
            }

            id = R.id.switchIncludeDailyLog;
            SwitchMaterial switchIncludeDailyLog = ViewBindings.findChildViewById(rootView, id);
            if (switchIncludeDailyLog == null) {
                break missingId;
            }

            id = R.id.switchIncludeSupplements;
            SwitchMaterial switchIncludeSupplements = ViewBindings.findChildViewById(rootView, id);
            if (switchIncludeSupplements == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // Reached only after every lookup has succeeded. The root cast happens last, so a
            // wrong root class is reported only for a tree that holds all twenty-three ids.
            return new ActivityPrintReportBinding((ScrollView) rootView, btnPrint, chip3Month,
                    chipAll, chipGroupPeriod, chipGroupUnits, chipImperial, chipMetric, chipMonth,
                    chipWeek, chipYear, etPatientName, hiddenWebView, switchChartActivityFeel,
                    switchChartCookMethod, switchChartDailyCount, switchChartFoodFeel,
                    switchChartOverview, switchChartStool, switchChartVitals,
                    switchIncludeActivity, switchIncludeDailyLog, switchIncludeSupplements,
                    tvStatus);
        }
        // Only a break reaches this line. The id becomes its full name, e.g.
        // "org.fenrevan.feelgram:id/tvStatus", and the exception reads "Missing required view with
        // ID: org.fenrevan.feelgram:id/tvStatus".
        String missingId = rootView.getResources().getResourceName(id);
        // An exception is thrown rather than returning null, so callers never hold a partly bound
        // instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
