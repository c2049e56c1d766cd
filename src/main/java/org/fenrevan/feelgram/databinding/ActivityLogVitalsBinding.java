/*
 * Collects typed references to the 31 views with ids in the activity_log_vitals layout, plus its
 * ScrollView root. A caller either inflates that layout through one of the inflate methods, which
 * then call bind, or calls bind directly on a root it already holds. bind finds each view in a
 * fixed order and builds the object only when every lookup succeeds. Otherwise it throws before
 * any instance exists, so every public field of an instance is non-null. getRoot hands back the
 * root for the caller to display.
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
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.fenrevan.feelgram.R;

/**
 * Instances come only from bind, after all 31 lookups succeed, so a caller can use any public
 * field without a null check; every reference points into the single view tree under rootView.
 */
public final class ActivityLogVitalsBinding implements ViewBinding {
  /**
   * Top of the view tree; private and reachable only through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Fields are final and set once in the constructor; each holds the view whose id has the same
   * name in activity_log_vitals.
   */
  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final Chip chip2DaysAgo;

  @NonNull
  public final Chip chip3DaysAgo;

  @NonNull
  public final Chip chipAfternoon;

  @NonNull
  public final Chip chipCustom;

  @NonNull
  public final Chip chipEvening;

  @NonNull
  public final ChipGroup chipGroupDay;

  @NonNull
  public final ChipGroup chipGroupTimeOfDay;

  @NonNull
  public final ChipGroup chipGroupUnits;

  @NonNull
  public final Chip chipImperial;

  @NonNull
  public final Chip chipMetric;

  @NonNull
  public final Chip chipMorning;

  @NonNull
  public final Chip chipNight;

  @NonNull
  public final Chip chipNoon;

  @NonNull
  public final Chip chipNow;

  @NonNull
  public final Chip chipTimeNow;

  @NonNull
  public final Chip chipYesterday;

  @NonNull
  public final TextInputEditText etDiastolic;

  @NonNull
  public final TextInputEditText etHeartRate;

  @NonNull
  public final TextInputEditText etNotes;

  @NonNull
  public final TextInputEditText etSleep;

  @NonNull
  public final TextInputEditText etSpo2;

  @NonNull
  public final TextInputEditText etSystolic;

  @NonNull
  public final TextInputEditText etTemperature;

  @NonNull
  public final TextInputEditText etWeight;

  @NonNull
  public final TextInputLayout tilTemperature;

  @NonNull
  public final TextInputLayout tilWeight;

  @NonNull
  public final TextView tvScreenTitle;

  @NonNull
  public final TextView tvTempLabel;

  @NonNull
  public final TextView tvWeightLabel;

  @NonNull
  public final TextView tvWhenLabel;

  /**
   * Private so that bind is the only way to build one; arguments are positional, so a new view
   * must be added in the same place here, in the field list and in the call at the end of bind.
   */
  private ActivityLogVitalsBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnSave,
      @NonNull Chip chip2DaysAgo, @NonNull Chip chip3DaysAgo, @NonNull Chip chipAfternoon,
      @NonNull Chip chipCustom, @NonNull Chip chipEvening, @NonNull ChipGroup chipGroupDay,
      @NonNull ChipGroup chipGroupTimeOfDay, @NonNull ChipGroup chipGroupUnits,
      @NonNull Chip chipImperial, @NonNull Chip chipMetric, @NonNull Chip chipMorning,
      @NonNull Chip chipNight, @NonNull Chip chipNoon, @NonNull Chip chipNow,
      @NonNull Chip chipTimeNow, @NonNull Chip chipYesterday, @NonNull TextInputEditText etDiastolic,
      @NonNull TextInputEditText etHeartRate, @NonNull TextInputEditText etNotes,
      @NonNull TextInputEditText etSleep, @NonNull TextInputEditText etSpo2,
      @NonNull TextInputEditText etSystolic, @NonNull TextInputEditText etTemperature,
      @NonNull TextInputEditText etWeight, @NonNull TextInputLayout tilTemperature,
      @NonNull TextInputLayout tilWeight, @NonNull TextView tvScreenTitle,
      @NonNull TextView tvTempLabel, @NonNull TextView tvWeightLabel, @NonNull TextView tvWhenLabel) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.chip2DaysAgo = chip2DaysAgo;
    this.chip3DaysAgo = chip3DaysAgo;
    this.chipAfternoon = chipAfternoon;
    this.chipCustom = chipCustom;
    this.chipEvening = chipEvening;
    this.chipGroupDay = chipGroupDay;
    this.chipGroupTimeOfDay = chipGroupTimeOfDay;
    this.chipGroupUnits = chipGroupUnits;
    this.chipImperial = chipImperial;
    this.chipMetric = chipMetric;
    this.chipMorning = chipMorning;
    this.chipNight = chipNight;
    this.chipNoon = chipNoon;
    this.chipNow = chipNow;
    this.chipTimeNow = chipTimeNow;
    this.chipYesterday = chipYesterday;
    this.etDiastolic = etDiastolic;
    this.etHeartRate = etHeartRate;
    this.etNotes = etNotes;
    this.etSleep = etSleep;
    this.etSpo2 = etSpo2;
    this.etSystolic = etSystolic;
    this.etTemperature = etTemperature;
    this.etWeight = etWeight;
    this.tilTemperature = tilTemperature;
    this.tilWeight = tilWeight;
    this.tvScreenTitle = tvScreenTitle;
    this.tvTempLabel = tvTempLabel;
    this.tvWeightLabel = tvWeightLabel;
    this.tvWhenLabel = tvWhenLabel;
  }

  /**
   * Returns the ScrollView that bind was given, the same object on every call.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with parent null and attachToParent false, so the
   * inflated tree is attached nowhere and is simply returned inside the binding.
   */
  @NonNull
  public static ActivityLogVitalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly to add the
   * root.
   */
  @NonNull
  public static ActivityLogVitalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout root itself rather than parent;
    // parent is still passed so the root gets layout parameters suited to it.
    View root = inflater.inflate(R.layout.activity_log_vitals, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a lookup then fails and bind throws, the root
      // stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogVitalsBinding bind(@NonNull View rootView) {
    // Stops at the first view that is missing; id then holds its resource id.
    int id;
    // The block ends in a return, so control only reaches the code after it through a break, which
    // means some lookup came back null.
    missingId: {
      // id is assigned before each lookup rather than after, so at a break it names the view just
      // searched for, not the one before it.
      id = R.id.btnSave;
      // Searches the views below rootView for this id; the result is assigned as a MaterialButton,
      // so a view of a different class under this id fails here with ClassCastException instead of
      // producing null.
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.chip2DaysAgo;
      Chip chip2DaysAgo = ViewBindings.findChildViewById(rootView, id);
      if (chip2DaysAgo == null) {
        break missingId;
      }

      id = R.id.chip3DaysAgo;
      Chip chip3DaysAgo = ViewBindings.findChildViewById(rootView, id);
      if (chip3DaysAgo == null) {
        break missingId;
      }

      id = R.id.chipAfternoon;
      Chip chipAfternoon = ViewBindings.findChildViewById(rootView, id);
      if (chipAfternoon == null) {
        break missingId;
      }

      id = R.id.chipCustom;
      Chip chipCustom = ViewBindings.findChildViewById(rootView, id);
      if (chipCustom == null) {
        break missingId;
      }

      id = R.id.chipEvening;
      Chip chipEvening = ViewBindings.findChildViewById(rootView, id);
      if (chipEvening == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: if chipGroupDay and etWeight were both absent,
      // only chipGroupDay would appear in the message, since the etWeight lookup is never reached.
      id = R.id.chipGroupDay;
      ChipGroup chipGroupDay = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupDay == null) {
        break missingId;
      }

      id = R.id.chipGroupTimeOfDay;
      ChipGroup chipGroupTimeOfDay = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupTimeOfDay == null) {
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

      id = R.id.chipMorning;
      Chip chipMorning = ViewBindings.findChildViewById(rootView, id);
      if (chipMorning == null) {
        break missingId;
      }

      id = R.id.chipNight;
      Chip chipNight = ViewBindings.findChildViewById(rootView, id);
      if (chipNight == null) {
        break missingId;
      }

      id = R.id.chipNoon;
      Chip chipNoon = ViewBindings.findChildViewById(rootView, id);
      if (chipNoon == null) {
        break missingId;
      }

      id = R.id.chipNow;
      Chip chipNow = ViewBindings.findChildViewById(rootView, id);
      if (chipNow == null) {
        break missingId;
      }

      id = R.id.chipTimeNow;
      Chip chipTimeNow = ViewBindings.findChildViewById(rootView, id);
      if (chipTimeNow == null) {
        break missingId;
      }

      id = R.id.chipYesterday;
      Chip chipYesterday = ViewBindings.findChildViewById(rootView, id);
      if (chipYesterday == null) {
        break missingId;
      }

      id = R.id.etDiastolic;
      TextInputEditText etDiastolic = ViewBindings.findChildViewById(rootView, id);
      if (etDiastolic == null) {
        break missingId;
      }

      id = R.id.etHeartRate;
      TextInputEditText etHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (etHeartRate == null) {
        break missingId;
      }

      id = R.id.etNotes;
      TextInputEditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.etSleep;
      TextInputEditText etSleep = ViewBindings.findChildViewById(rootView, id);
      if (etSleep == null) {
        break missingId;
      }

      id = R.id.etSpo2;
      TextInputEditText etSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (etSpo2 == null) {
        break missingId;
      }

      id = R.id.etSystolic;
      TextInputEditText etSystolic = ViewBindings.findChildViewById(rootView, id);
      if (etSystolic == null) {
        break missingId;
      }

      id = R.id.etTemperature;
      TextInputEditText etTemperature = ViewBindings.findChildViewById(rootView, id);
      if (etTemperature == null) {
        break missingId;
      }

      id = R.id.etWeight;
      TextInputEditText etWeight = ViewBindings.findChildViewById(rootView, id);
      if (etWeight == null) {
        break missingId;
      }

      id = R.id.tilTemperature;
      TextInputLayout tilTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tilTemperature == null) {
        break missingId;
      }

      id = R.id.tilWeight;
      TextInputLayout tilWeight = ViewBindings.findChildViewById(rootView, id);
      if (tilWeight == null) {
        break missingId;
      }

      id = R.id.tvScreenTitle;
      TextView tvScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTitle == null) {
        break missingId;
      }

      id = R.id.tvTempLabel;
      TextView tvTempLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTempLabel == null) {
        break missingId;
      }

      id = R.id.tvWeightLabel;
      TextView tvWeightLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightLabel == null) {
        break missingId;
      }

      id = R.id.tvWhenLabel;
      TextView tvWhenLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWhenLabel == null) {
        break missingId;
      }

      // The cast requires rootView to be a ScrollView; a root of another type that holds all 31
      // ids passes every lookup above and then fails here with ClassCastException.
      return new ActivityLogVitalsBinding((ScrollView) rootView, btnSave, chip2DaysAgo, chip3DaysAgo,
          chipAfternoon, chipCustom, chipEvening, chipGroupDay, chipGroupTimeOfDay, chipGroupUnits,
          chipImperial, chipMetric, chipMorning, chipNight, chipNoon, chipNow, chipTimeNow,
          chipYesterday, etDiastolic, etHeartRate, etNotes, etSleep, etSpo2, etSystolic,
          etTemperature, etWeight, tilTemperature, tilWeight, tvScreenTitle, tvTempLabel,
          tvWeightLabel, tvWhenLabel);
    }
    // getResourceName turns the int id into its full name, of the form package:id/entry, so a
    // missing tvWhenLabel gives a message ending in id/tvWhenLabel.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull result of bind and of both inflate
    // methods true; no partly filled binding is ever built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
