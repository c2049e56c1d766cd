/*
 * Gathers typed references to the 17 views with ids in the activity_main layout, along with its
 * ScrollView root. The inflate methods build the layout and pass its root to bind; a caller may
 * also call bind directly on a root it already holds. bind looks up each view in a fixed order and
 * creates the object only if all are present, throwing otherwise, so every public field of an
 * instance is non-null.
 */
package org.fenrevan.feelgram.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import org.fenrevan.feelgram.R;

/**
 * Built only by bind once every lookup has succeeded, so each field refers to a live view under
 * the same root.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private top of the tree, returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnCharts;

  @NonNull
  public final MaterialButton btnExportData;

  @NonNull
  public final MaterialButton btnHistory;

  @NonNull
  public final MaterialButton btnImportData;

  @NonNull
  public final MaterialButton btnLogActivity;

  @NonNull
  public final MaterialButton btnLogFeeling;

  @NonNull
  public final MaterialButton btnLogFood;

  @NonNull
  public final MaterialButton btnLogVitals;

  @NonNull
  public final MaterialButton btnPrintReport;

  @NonNull
  public final MaterialButton btnSupplements;

  @NonNull
  public final MaterialCardView cardLastEntry;

  @NonNull
  public final TextView tvActivityCount;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAvgFeeling;

  @NonNull
  public final TextView tvCredit;

  @NonNull
  public final TextView tvFoodCount;

  @NonNull
  public final TextView tvLastEntry;

  /**
   * Private and positional; a view added to the layout needs a matching parameter, field and
   * argument in the final call of bind, all in the same order.
   */
  private ActivityMainBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnCharts,
      @NonNull MaterialButton btnExportData, @NonNull MaterialButton btnHistory,
      @NonNull MaterialButton btnImportData, @NonNull MaterialButton btnLogActivity,
      @NonNull MaterialButton btnLogFeeling, @NonNull MaterialButton btnLogFood,
      @NonNull MaterialButton btnLogVitals, @NonNull MaterialButton btnPrintReport,
      @NonNull MaterialButton btnSupplements, @NonNull MaterialCardView cardLastEntry,
      @NonNull TextView tvActivityCount, @NonNull TextView tvAppName,
      @NonNull TextView tvAvgFeeling, @NonNull TextView tvCredit, @NonNull TextView tvFoodCount,
      @NonNull TextView tvLastEntry) {
    this.rootView = rootView;
    this.btnCharts = btnCharts;
    this.btnExportData = btnExportData;
    this.btnHistory = btnHistory;
    this.btnImportData = btnImportData;
    this.btnLogActivity = btnLogActivity;
    this.btnLogFeeling = btnLogFeeling;
    this.btnLogFood = btnLogFood;
    this.btnLogVitals = btnLogVitals;
    this.btnPrintReport = btnPrintReport;
    this.btnSupplements = btnSupplements;
    this.cardLastEntry = cardLastEntry;
    this.tvActivityCount = tvActivityCount;
    this.tvAppName = tvAppName;
    this.tvAvgFeeling = tvAvgFeeling;
    this.tvCredit = tvCredit;
    this.tvFoodCount = tvFoodCount;
    this.tvLastEntry = tvLastEntry;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching: the tree is inflated on its own and returned inside the binding.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root itself; parent, if given, only
    // shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Attaching is done by hand here, which requires parent to be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first view that is missing; id then holds its resource id.
    int id;
    // The labeled block ends in a return, so the code after it runs only when a lookup breaks out
    // on null.
    missingId: {
      // id is updated before each search so that, at a break, it holds the id that was not found.
      id = R.id.btnCharts;
      MaterialButton btnCharts = ViewBindings.findChildViewById(rootView, id);
      if (btnCharts == null) {
        break missingId;
      }

      id = R.id.btnExportData;
      MaterialButton btnExportData = ViewBindings.findChildViewById(rootView, id);
      if (btnExportData == null) {
        break missingId;
      }

      id = R.id.btnHistory;
      MaterialButton btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btnImportData;
      MaterialButton btnImportData = ViewBindings.findChildViewById(rootView, id);
      if (btnImportData == null) {
        break missingId;
      }

      id = R.id.btnLogActivity;
      MaterialButton btnLogActivity = ViewBindings.findChildViewById(rootView, id);
      if (btnLogActivity == null) {
        break missingId;
      }

      id = R.id.btnLogFeeling;
      MaterialButton btnLogFeeling = ViewBindings.findChildViewById(rootView, id);
      if (btnLogFeeling == null) {
        break missingId;
      }

      id = R.id.btnLogFood;
      MaterialButton btnLogFood = ViewBindings.findChildViewById(rootView, id);
      if (btnLogFood == null) {
        break missingId;
      }

      id = R.id.btnLogVitals;
      MaterialButton btnLogVitals = ViewBindings.findChildViewById(rootView, id);
      if (btnLogVitals == null) {
        break missingId;
      }

      id = R.id.btnPrintReport;
      MaterialButton btnPrintReport = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintReport == null) {
        break missingId;
      }

      id = R.id.btnSupplements;
      MaterialButton btnSupplements = ViewBindings.findChildViewById(rootView, id);
      if (btnSupplements == null) {
        break missingId;
      }

      // The one lookup typed as MaterialCardView; a view of another class under this id fails with
      // ClassCastException at this assignment rather than being reported as missing.
      id = R.id.cardLastEntry;
      MaterialCardView cardLastEntry = ViewBindings.findChildViewById(rootView, id);
      if (cardLastEntry == null) {
        break missingId;
      }

      // Checks run in this order, so with both tvActivityCount and tvLastEntry absent the error
      // names only tvActivityCount.
      id = R.id.tvActivityCount;
      TextView tvActivityCount = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityCount == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvAvgFeeling;
      TextView tvAvgFeeling = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgFeeling == null) {
        break missingId;
      }

      id = R.id.tvCredit;
      TextView tvCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvCredit == null) {
        break missingId;
      }

      id = R.id.tvFoodCount;
      TextView tvFoodCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodCount == null) {
        break missingId;
      }

      id = R.id.tvLastEntry;
      TextView tvLastEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvLastEntry == null) {
        break missingId;
      }

      // Needs rootView to be a ScrollView; any other root type fails here with ClassCastException
      // even after all 17 lookups succeed.
      return new ActivityMainBinding((ScrollView) rootView, btnCharts, btnExportData, btnHistory,
          btnImportData, btnLogActivity, btnLogFeeling, btnLogFood, btnLogVitals, btnPrintReport,
          btnSupplements, cardLastEntry, tvActivityCount, tvAppName, tvAvgFeeling, tvCredit,
          tvFoodCount, tvLastEntry);
    }
    // Turns the numeric id into its package:id/entry name, so the message names the view, for
    // example ending in id/tvCredit when tvCredit is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException from bind and from both inflate methods; no
    // binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
