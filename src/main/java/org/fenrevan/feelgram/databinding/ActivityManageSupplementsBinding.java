/*
 * Gives typed access to every view of the supplement management layout, so callers avoid repeated
 * findViewById calls. Both inflate overloads create the layout and pass the new root to bind. bind
 * looks up each required id in a fixed order and builds an instance only if every view is present;
 * otherwise it throws NullPointerException naming the first id it could not find. The root must be
 * a NestedScrollView, and all references are final once the private constructor has stored them.
 */
package org.fenrevan.feelgram.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

import org.fenrevan.feelgram.R;

/** @noinspection unused*/
public final class ActivityManageSupplementsBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; its type matches the cast in bind, so a layout
     * whose root is another class fails there.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Each public field is final and set once by the private constructor. bind passes only views
     * it actually found, so these fields can be used without null checks.
     */
    @NonNull
    public final MaterialButton btnAddSupplement;

    @NonNull
    public final MaterialButton btnCancelEdit;

    /**
     * The two chip groups are bound in addition to their chips, so callers can work with a group
     * as a whole or with each chip on its own.
     */
    @NonNull
    public final ChipGroup chipGroupTiming;

    @NonNull
    public final ChipGroup chipGroupType;

    @NonNull
    public final Chip chipTimingAsNeeded;

    @NonNull
    public final Chip chipTimingBedtime;

    @NonNull
    public final Chip chipTimingEvening;

    @NonNull
    public final Chip chipTimingMorning;

    @NonNull
    public final Chip chipTimingNoon;

    @NonNull
    public final Chip chipTimingWithMeals;

    @NonNull
    public final Chip chipTypeMedication;

    @NonNull
    public final Chip chipTypeSupplement;

    @NonNull
    public final TextInputEditText etSupplDosage;

    @NonNull
    public final TextInputEditText etSupplName;

    @NonNull
    public final TextInputEditText etSupplNotes;

    /**
     * Only the list view itself is located here; nothing in this class sets an adapter or reads
     * its items.
     */
    @NonNull
    public final RecyclerView rvSupplements;

    @NonNull
    public final TextView tvFormLabel;

    @NonNull
    public final TextView tvScreenTitle;

    /**
     * Private, so bind is the only way to obtain an instance; it stores each argument as given,
     * with no copying or checks.
     */
    private ActivityManageSupplementsBinding(@NonNull NestedScrollView rootView,
            @NonNull MaterialButton btnAddSupplement, @NonNull MaterialButton btnCancelEdit,
            @NonNull ChipGroup chipGroupTiming, @NonNull ChipGroup chipGroupType,
            @NonNull Chip chipTimingAsNeeded, @NonNull Chip chipTimingBedtime,
            @NonNull Chip chipTimingEvening, @NonNull Chip chipTimingMorning,
            @NonNull Chip chipTimingNoon, @NonNull Chip chipTimingWithMeals,
            @NonNull Chip chipTypeMedication, @NonNull Chip chipTypeSupplement,
            @NonNull TextInputEditText etSupplDosage, @NonNull TextInputEditText etSupplName,
            @NonNull TextInputEditText etSupplNotes, @NonNull RecyclerView rvSupplements,
            @NonNull TextView tvFormLabel, @NonNull TextView tvScreenTitle) {
        this.rootView = rootView;
        this.btnAddSupplement = btnAddSupplement;
        this.btnCancelEdit = btnCancelEdit;
        this.chipGroupTiming = chipGroupTiming;
        this.chipGroupType = chipGroupType;
        this.chipTimingAsNeeded = chipTimingAsNeeded;
        this.chipTimingBedtime = chipTimingBedtime;
        this.chipTimingEvening = chipTimingEvening;
        this.chipTimingMorning = chipTimingMorning;
        this.chipTimingNoon = chipTimingNoon;
        this.chipTimingWithMeals = chipTimingWithMeals;
        this.chipTypeMedication = chipTypeMedication;
        this.chipTypeSupplement = chipTypeSupplement;
        this.etSupplDosage = etSupplDosage;
        this.etSupplName = etSupplName;
        this.etSupplNotes = etSupplNotes;
        this.rvSupplements = rvSupplements;
        this.tvFormLabel = tvFormLabel;
        this.tvScreenTitle = tvScreenTitle;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        // Covariant return type, so callers get a NestedScrollView through the ViewBinding method
        // without casting.
        return rootView;
    }

    @NonNull
    public static ActivityManageSupplementsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means LayoutInflater does not apply the root element's layout_
        // attributes, so a caller that adds this view to a container later must supply layout
        // params itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityManageSupplementsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here: with true, LayoutInflater would return the parent
        // instead of the new layout, and bind would then search and cast the wrong view. A
        // non-null parent still supplies the layout params.
        View root = inflater.inflate(R.layout.activity_manage_supplements, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflating. The parent must be non-null whenever
            // attachToParent is true, or addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityManageSupplementsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A failed lookup breaks out of the labeled block while id still holds the id just tried,
        // and the later lookups are skipped. For example, if btnAddSupplement is found but
        // btnCancelEdit is not, id equals R.id.btnCancelEdit at the break, the remaining sixteen
        // lookups never run, and the message names btnCancelEdit.
        missingId: {
            id = R.id.btnAddSupplement;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself, and returns null rather than throwing when the id is absent.
            MaterialButton btnAddSupplement = ViewBindings.findChildViewById(rootView, id);
            if (btnAddSupplement == null) {
                break missingId;
            }

            id = R.id.btnCancelEdit;
            MaterialButton btnCancelEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelEdit == null) {
                break missingId;
            }

            id = R.id.chipGroupTiming;
            ChipGroup chipGroupTiming = ViewBindings.findChildViewById(rootView, id);
            if (chipGroupTiming == null) {
                break missingId;
            }

            id = R.id.chipGroupType;
            ChipGroup chipGroupType = ViewBindings.findChildViewById(rootView, id);
            if (chipGroupType == null) {
                break missingId;
            }

            id = R.id.chipTimingAsNeeded;
            Chip chipTimingAsNeeded = ViewBindings.findChildViewById(rootView, id);
            if (chipTimingAsNeeded == null) {
                break missingId;
            }

            id = R.id.chipTimingBedtime;
            Chip chipTimingBedtime = ViewBindings.findChildViewById(rootView, id);
            if (chipTimingBedtime == null) {
                break missingId;
            }

            id = R.id.chipTimingEvening;
            Chip chipTimingEvening = ViewBindings.findChildViewById(rootView, id);
            if (chipTimingEvening == null) {
                break missingId;
            }

            id = R.id.chipTimingMorning;
            Chip chipTimingMorning = ViewBindings.findChildViewById(rootView, id);
            if (chipTimingMorning == null) {
                break missingId;
            }

            id = R.id.chipTimingNoon;
            Chip chipTimingNoon = ViewBindings.findChildViewById(rootView, id);
            if (chipTimingNoon == null) {
                break missingId;
            }

            id = R.id.chipTimingWithMeals;
            Chip chipTimingWithMeals = ViewBindings.findChildViewById(rootView, id);
            if (chipTimingWithMeals == null) {
                break missingId;
            }

            id = R.id.chipTypeMedication;
            Chip chipTypeMedication = ViewBindings.findChildViewById(rootView, id);
            if (chipTypeMedication == null) {
                break missingId;
            }

            id = R.id.chipTypeSupplement;
            Chip chipTypeSupplement = ViewBindings.findChildViewById(rootView, id);
            if (chipTypeSupplement == null) {
                break missingId;
            }

            id = R.id.etSupplDosage;
            TextInputEditText etSupplDosage = ViewBindings.findChildViewById(rootView, id);
            if (etSupplDosage == null) {
                break missingId;
            }

            id = R.id.etSupplName;
            TextInputEditText etSupplName = ViewBindings.findChildViewById(rootView, id);
            if (etSupplName == null) {
                break missingId;
            }

            id = R.id.etSupplNotes;
            TextInputEditText etSupplNotes = ViewBindings.findChildViewById(rootView, id);
            if (etSupplNotes == null) {
                break missingId;
            }

            id = R.id.rvSupplements;
            RecyclerView rvSupplements = ViewBindings.findChildViewById(rootView, id);
            if (rvSupplements == null) {
                break missingId;
            }

            id = R.id.tvFormLabel;
            TextView tvFormLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvFormLabel == null) {
                break missingId;
            }

            id = R.id.tvScreenTitle;
            TextView tvScreenTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvScreenTitle == null) {
                break missingId;
            }

            // The cast runs only after all eighteen lookups have succeeded, so a root of the wrong
            // class surfaces as ClassCastException and not as the missing-view message.
            return new ActivityManageSupplementsBinding((NestedScrollView) rootView,
                    btnAddSupplement, btnCancelEdit, chipGroupTiming, chipGroupType,
                    chipTimingAsNeeded, chipTimingBedtime, chipTimingEvening, chipTimingMorning,
                    chipTimingNoon, chipTimingWithMeals, chipTypeMedication, chipTypeSupplement,
                    etSupplDosage, etSupplName, etSupplNotes, rvSupplements, tvFormLabel,
                    tvScreenTitle);
        }
        // Reached only by a break. The full resource name makes a message such as "Missing
        // required view with ID: org.fenrevan.feelgram:id/etSupplName".
        String missingId = rootView.getResources().getResourceName(id);
        // An exception is thrown instead of returning null, so a caller never receives a partly
        // bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
