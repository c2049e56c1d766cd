/*
 * Exposes the activity_history layout's CSV export button, filter chip group and history list as
 * typed fields. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up each required child by ID and throws if one is absent.
 */
package org.fenrevan.feelgram.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import org.fenrevan.feelgram.R;

/** Holds the views of the activity_history layout, rooted at a LinearLayout. Only bind creates instances. */
public final class ActivityHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnExportCsv;

    @NonNull
    public final ChipGroup chipGroupFilter;

    @NonNull
    public final RecyclerView recyclerHistory;

    private ActivityHistoryBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnExportCsv, @NonNull ChipGroup chipGroupFilter, @NonNull RecyclerView recyclerHistory) {
        this.rootView = rootView;
        this.btnExportCsv = btnExportCsv;
        this.chipGroupFilter = chipGroupFilter;
        this.recyclerHistory = recyclerHistory;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not taken from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout params are resolved against it; the root is added to
        // the parent afterwards, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHistoryBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the ID currently being looked up, so a break after a null lookup leaves it
        // naming the missing view. The order of lookups decides which view is reported when
        // several are missing.
        missingId: {
            id = R.id.btnExportCsv;
            MaterialButton btnExportCsv = ViewBindings.findChildViewById(rootView, id);
            if (btnExportCsv == null) {
                break missingId;
            }

            id = R.id.chipGroupFilter;
            ChipGroup chipGroupFilter = ViewBindings.findChildViewById(rootView, id);
            if (chipGroupFilter == null) {
                break missingId;
            }

            id = R.id.recyclerHistory;
            RecyclerView recyclerHistory = ViewBindings.findChildViewById(rootView, id);
            if (recyclerHistory == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new ActivityHistoryBinding((LinearLayout) rootView, btnExportCsv, chipGroupFilter, recyclerHistory);
        }
        // The resource name, not the integer ID, goes into the exception message, so the failure
        // reads as a layout entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
