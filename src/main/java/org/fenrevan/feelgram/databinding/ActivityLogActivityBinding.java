/*
 * Wraps the view tree of the activity_log_activity layout in one object whose public final fields
 * give typed, non-null access to its save button, chip groups, chips, text inputs, section layouts
 * and labels. Callers either use inflate, which builds the layout and forwards the root to bind,
 * or call bind on a root they already have. bind resolves all 53 child ids under that root in a
 * fixed order and only then calls the private constructor. If any lookup fails, binding ends with
 * an exception naming the missing id, so a partly filled object is never returned.
 */
package org.fenrevan.feelgram.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

import org.fenrevan.feelgram.R;

/**
 * Every field is final and assigned once in the constructor, so the references never change after
 * binding; a freshly inflated tree needs a new binding of its own.
 */
public final class ActivityLogActivityBinding implements ViewBinding {
  /**
   * The outermost view of the layout, kept private and exposed through getRoot, which narrows the
   * ViewBinding return type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final Chip chip2DaysAgo;

  @NonNull
  public final Chip chip3DaysAgo;

  @NonNull
  public final Chip chipAfternoon;

  @NonNull
  public final Chip chipChores;

  @NonNull
  public final Chip chipCustom;

  @NonNull
  public final Chip chipCycling;

  @NonNull
  public final Chip chipEvening;

  /**
   * The seven ChipGroup fields are held separately from the Chip fields, and nothing here records
   * which chip sits in which group, so code that reads a selection has to ask the group or the
   * chip itself.
   */
  @NonNull
  public final ChipGroup chipGroupActivity;

  @NonNull
  public final ChipGroup chipGroupDay;

  @NonNull
  public final ChipGroup chipGroupDurationUnit;

  @NonNull
  public final ChipGroup chipGroupIntensity;

  @NonNull
  public final ChipGroup chipGroupMentalType;

  @NonNull
  public final ChipGroup chipGroupStoolType;

  @NonNull
  public final ChipGroup chipGroupTimeOfDay;

  @NonNull
  public final Chip chipIntense;

  @NonNull
  public final Chip chipLight;

  @NonNull
  public final Chip chipMental;

  @NonNull
  public final Chip chipMentalHobby;

  @NonNull
  public final Chip chipMentalPlay;

  @NonNull
  public final Chip chipMentalWork;

  @NonNull
  public final Chip chipModerate;

  @NonNull
  public final Chip chipMorning;

  @NonNull
  public final Chip chipNight;

  @NonNull
  public final Chip chipNoon;

  @NonNull
  public final Chip chipNow;

  @NonNull
  public final Chip chipRest;

  @NonNull
  public final Chip chipRunning;

  @NonNull
  public final Chip chipSports;

  @NonNull
  public final Chip chipStairs;

  @NonNull
  public final Chip chipStool;

  @NonNull
  public final Chip chipStoolFormed;

  @NonNull
  public final Chip chipStoolHard;

  @NonNull
  public final Chip chipStoolLiquid;

  @NonNull
  public final Chip chipStoolLoose;

  @NonNull
  public final Chip chipStoolSoft;

  @NonNull
  public final Chip chipStrength;

  @NonNull
  public final Chip chipStretching;

  @NonNull
  public final Chip chipSwimming;

  @NonNull
  public final Chip chipTimeNow;

  @NonNull
  public final Chip chipUnitHrs;

  @NonNull
  public final Chip chipUnitMin;

  @NonNull
  public final Chip chipWalking;

  @NonNull
  public final Chip chipYesterday;

  @NonNull
  public final Chip chipYoga;

  /**
   * The three text inputs are plain references; reading their text, and deciding what to do when
   * it is empty or not a number, is left to the caller.
   */
  @NonNull
  public final TextInputEditText etDuration;

  @NonNull
  public final TextInputEditText etNotes;

  @NonNull
  public final TextInputEditText etStoolOccurrence;

  /**
   * The three LinearLayout sections are only made reachable here; whether each is shown or hidden
   * is not decided by this class.
   */
  @NonNull
  public final LinearLayout layoutExercise;

  @NonNull
  public final LinearLayout layoutMentalType;

  @NonNull
  public final LinearLayout layoutStool;

  @NonNull
  public final TextView tvScreenTitle;

  @NonNull
  public final TextView tvWhenLabel;

  private ActivityLogActivityBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnSave,
      @NonNull Chip chip2DaysAgo, @NonNull Chip chip3DaysAgo, @NonNull Chip chipAfternoon,
      @NonNull Chip chipChores, @NonNull Chip chipCustom, @NonNull Chip chipCycling,
      @NonNull Chip chipEvening, @NonNull ChipGroup chipGroupActivity,
      @NonNull ChipGroup chipGroupDay, @NonNull ChipGroup chipGroupDurationUnit,
      @NonNull ChipGroup chipGroupIntensity, @NonNull ChipGroup chipGroupMentalType,
      @NonNull ChipGroup chipGroupStoolType, @NonNull ChipGroup chipGroupTimeOfDay,
      @NonNull Chip chipIntense, @NonNull Chip chipLight, @NonNull Chip chipMental,
      @NonNull Chip chipMentalHobby, @NonNull Chip chipMentalPlay, @NonNull Chip chipMentalWork,
      @NonNull Chip chipModerate, @NonNull Chip chipMorning, @NonNull Chip chipNight,
      @NonNull Chip chipNoon, @NonNull Chip chipNow, @NonNull Chip chipRest,
      @NonNull Chip chipRunning, @NonNull Chip chipSports, @NonNull Chip chipStairs,
      @NonNull Chip chipStool, @NonNull Chip chipStoolFormed, @NonNull Chip chipStoolHard,
      @NonNull Chip chipStoolLiquid, @NonNull Chip chipStoolLoose, @NonNull Chip chipStoolSoft,
      @NonNull Chip chipStrength, @NonNull Chip chipStretching, @NonNull Chip chipSwimming,
      @NonNull Chip chipTimeNow, @NonNull Chip chipUnitHrs, @NonNull Chip chipUnitMin,
      @NonNull Chip chipWalking, @NonNull Chip chipYesterday, @NonNull Chip chipYoga,
      @NonNull TextInputEditText etDuration, @NonNull TextInputEditText etNotes,
      @NonNull TextInputEditText etStoolOccurrence, @NonNull LinearLayout layoutExercise,
      @NonNull LinearLayout layoutMentalType, @NonNull LinearLayout layoutStool,
      @NonNull TextView tvScreenTitle, @NonNull TextView tvWhenLabel) {
    // Stores the references exactly as bind passed them; the views are neither copied nor moved,
    // so they remain part of the inflated tree.
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.chip2DaysAgo = chip2DaysAgo;
    this.chip3DaysAgo = chip3DaysAgo;
    this.chipAfternoon = chipAfternoon;
    this.chipChores = chipChores;
    this.chipCustom = chipCustom;
    this.chipCycling = chipCycling;
    this.chipEvening = chipEvening;
    this.chipGroupActivity = chipGroupActivity;
    this.chipGroupDay = chipGroupDay;
    this.chipGroupDurationUnit = chipGroupDurationUnit;
    this.chipGroupIntensity = chipGroupIntensity;
    this.chipGroupMentalType = chipGroupMentalType;
    this.chipGroupStoolType = chipGroupStoolType;
    this.chipGroupTimeOfDay = chipGroupTimeOfDay;
    this.chipIntense = chipIntense;
    this.chipLight = chipLight;
    this.chipMental = chipMental;
    this.chipMentalHobby = chipMentalHobby;
    this.chipMentalPlay = chipMentalPlay;
    this.chipMentalWork = chipMentalWork;
    this.chipModerate = chipModerate;
    this.chipMorning = chipMorning;
    this.chipNight = chipNight;
    this.chipNoon = chipNoon;
    this.chipNow = chipNow;
    this.chipRest = chipRest;
    this.chipRunning = chipRunning;
    this.chipSports = chipSports;
    this.chipStairs = chipStairs;
    this.chipStool = chipStool;
    this.chipStoolFormed = chipStoolFormed;
    this.chipStoolHard = chipStoolHard;
    this.chipStoolLiquid = chipStoolLiquid;
    this.chipStoolLoose = chipStoolLoose;
    this.chipStoolSoft = chipStoolSoft;
    this.chipStrength = chipStrength;
    this.chipStretching = chipStretching;
    this.chipSwimming = chipSwimming;
    this.chipTimeNow = chipTimeNow;
    this.chipUnitHrs = chipUnitHrs;
    this.chipUnitMin = chipUnitMin;
    this.chipWalking = chipWalking;
    this.chipYesterday = chipYesterday;
    this.chipYoga = chipYoga;
    this.etDuration = etDuration;
    this.etNotes = etNotes;
    this.etStoolOccurrence = etStoolOccurrence;
    this.layoutExercise = layoutExercise;
    this.layoutMentalType = layoutMentalType;
    this.layoutStool = layoutStool;
    this.tvScreenTitle = tvScreenTitle;
    this.tvWhenLabel = tvWhenLabel;
  }

  /**
   * Returns the same ScrollView on every call; this is the view a caller places on screen, for
   * example by handing it to setContentView, after which the other fields point into what is
   * displayed.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * For when no parent is known: passes a null parent and false, so the root's layout parameters
   * are not resolved against any container.
   */
  @NonNull
  public static ActivityLogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the true branch calls addView on
   * it.
   */
  @NonNull
  public static ActivityLogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asked to attach, because
    // LayoutInflater would otherwise return the parent instead of the layout root, and bind needs
    // the root both for the lookups and for its cast to ScrollView.
    View root = inflater.inflate(R.layout.activity_log_activity, parent, false);
    // Attaching is a separate step, so the root still gets layout parameters generated from parent
    // while being added to it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Can be called on a root inflated elsewhere as long as it holds every required id; a root that
   * is not a ScrollView passes all the lookups and then fails with a ClassCastException at the
   * final cast.
   */
  @NonNull
  public static ActivityLogActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The labeled block lets each failed lookup skip past the constructor call to the error path
    // with a single break instead of 53 nested ifs; the block's normal end is never reached
    // because it finishes with a return.
    missingId: {
      // id is set before each lookup, not after, so that a break leaves it holding the id that
      // failed. Example: if btnSave and chip2DaysAgo are found but chip3DaysAgo is not, id equals
      // R.id.chip3DaysAgo at the break and the error message names that entry.
      id = R.id.btnSave;
      // The result is assigned to a MaterialButton variable, so a view under this id whose class
      // does not fit fails here with a ClassCastException rather than with the missing-view error.
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the field names, with digits before letters, so
      // chip2DaysAgo is the first chip; this is not layout order, and when several views are
      // missing only the first one in this sequence is reported.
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

      id = R.id.chipChores;
      Chip chipChores = ViewBindings.findChildViewById(rootView, id);
      if (chipChores == null) {
        break missingId;
      }

      id = R.id.chipCustom;
      Chip chipCustom = ViewBindings.findChildViewById(rootView, id);
      if (chipCustom == null) {
        break missingId;
      }

      id = R.id.chipCycling;
      Chip chipCycling = ViewBindings.findChildViewById(rootView, id);
      if (chipCycling == null) {
        break missingId;
      }

      id = R.id.chipEvening;
      Chip chipEvening = ViewBindings.findChildViewById(rootView, id);
      if (chipEvening == null) {
        break missingId;
      }

      // Chip groups get the same null check as the chips; finding a group says nothing about the
      // chips inside it, each of which is checked on its own.
      id = R.id.chipGroupActivity;
      ChipGroup chipGroupActivity = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupActivity == null) {
        break missingId;
      }

      id = R.id.chipGroupDay;
      ChipGroup chipGroupDay = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupDay == null) {
        break missingId;
      }

      id = R.id.chipGroupDurationUnit;
      ChipGroup chipGroupDurationUnit = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupDurationUnit == null) {
        break missingId;
      }

      id = R.id.chipGroupIntensity;
      ChipGroup chipGroupIntensity = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupIntensity == null) {
        break missingId;
      }

      id = R.id.chipGroupMentalType;
      ChipGroup chipGroupMentalType = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupMentalType == null) {
        break missingId;
      }

      id = R.id.chipGroupStoolType;
      ChipGroup chipGroupStoolType = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupStoolType == null) {
        break missingId;
      }

      id = R.id.chipGroupTimeOfDay;
      ChipGroup chipGroupTimeOfDay = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupTimeOfDay == null) {
        break missingId;
      }

      id = R.id.chipIntense;
      Chip chipIntense = ViewBindings.findChildViewById(rootView, id);
      if (chipIntense == null) {
        break missingId;
      }

      id = R.id.chipLight;
      Chip chipLight = ViewBindings.findChildViewById(rootView, id);
      if (chipLight == null) {
        break missingId;
      }

      id = R.id.chipMental;
      Chip chipMental = ViewBindings.findChildViewById(rootView, id);
      if (chipMental == null) {
        break missingId;
      }

      id = R.id.chipMentalHobby;
      Chip chipMentalHobby = ViewBindings.findChildViewById(rootView, id);
      if (chipMentalHobby == null) {
        break missingId;
      }

      id = R.id.chipMentalPlay;
      Chip chipMentalPlay = ViewBindings.findChildViewById(rootView, id);
      if (chipMentalPlay == null) {
        break missingId;
      }

      id = R.id.chipMentalWork;
      Chip chipMentalWork = ViewBindings.findChildViewById(rootView, id);
      if (chipMentalWork == null) {
        break missingId;
      }

      id = R.id.chipModerate;
      Chip chipModerate = ViewBindings.findChildViewById(rootView, id);
      if (chipModerate == null) {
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

      id = R.id.chipRest;
      Chip chipRest = ViewBindings.findChildViewById(rootView, id);
      if (chipRest == null) {
        break missingId;
      }

      id = R.id.chipRunning;
      Chip chipRunning = ViewBindings.findChildViewById(rootView, id);
      if (chipRunning == null) {
        break missingId;
      }

      id = R.id.chipSports;
      Chip chipSports = ViewBindings.findChildViewById(rootView, id);
      if (chipSports == null) {
        break missingId;
      }

      id = R.id.chipStairs;
      Chip chipStairs = ViewBindings.findChildViewById(rootView, id);
      if (chipStairs == null) {
        break missingId;
      }

      id = R.id.chipStool;
      Chip chipStool = ViewBindings.findChildViewById(rootView, id);
      if (chipStool == null) {
        break missingId;
      }

      id = R.id.chipStoolFormed;
      Chip chipStoolFormed = ViewBindings.findChildViewById(rootView, id);
      if (chipStoolFormed == null) {
        break missingId;
      }

      id = R.id.chipStoolHard;
      Chip chipStoolHard = ViewBindings.findChildViewById(rootView, id);
      if (chipStoolHard == null) {
        break missingId;
      }

      id = R.id.chipStoolLiquid;
      Chip chipStoolLiquid = ViewBindings.findChildViewById(rootView, id);
      if (chipStoolLiquid == null) {
        break missingId;
      }

      id = R.id.chipStoolLoose;
      Chip chipStoolLoose = ViewBindings.findChildViewById(rootView, id);
      if (chipStoolLoose == null) {
        break missingId;
      }

      id = R.id.chipStoolSoft;
      Chip chipStoolSoft = ViewBindings.findChildViewById(rootView, id);
      if (chipStoolSoft == null) {
        break missingId;
      }

      id = R.id.chipStrength;
      Chip chipStrength = ViewBindings.findChildViewById(rootView, id);
      if (chipStrength == null) {
        break missingId;
      }

      id = R.id.chipStretching;
      Chip chipStretching = ViewBindings.findChildViewById(rootView, id);
      if (chipStretching == null) {
        break missingId;
      }

      id = R.id.chipSwimming;
      Chip chipSwimming = ViewBindings.findChildViewById(rootView, id);
      if (chipSwimming == null) {
        break missingId;
      }

      id = R.id.chipTimeNow;
      Chip chipTimeNow = ViewBindings.findChildViewById(rootView, id);
      if (chipTimeNow == null) {
        break missingId;
      }

      id = R.id.chipUnitHrs;
      Chip chipUnitHrs = ViewBindings.findChildViewById(rootView, id);
      if (chipUnitHrs == null) {
        break missingId;
      }

      id = R.id.chipUnitMin;
      Chip chipUnitMin = ViewBindings.findChildViewById(rootView, id);
      if (chipUnitMin == null) {
        break missingId;
      }

      id = R.id.chipWalking;
      Chip chipWalking = ViewBindings.findChildViewById(rootView, id);
      if (chipWalking == null) {
        break missingId;
      }

      id = R.id.chipYesterday;
      Chip chipYesterday = ViewBindings.findChildViewById(rootView, id);
      if (chipYesterday == null) {
        break missingId;
      }

      id = R.id.chipYoga;
      Chip chipYoga = ViewBindings.findChildViewById(rootView, id);
      if (chipYoga == null) {
        break missingId;
      }

      // Only the presence of each text input is checked, not its content, so an empty field still
      // binds.
      id = R.id.etDuration;
      TextInputEditText etDuration = ViewBindings.findChildViewById(rootView, id);
      if (etDuration == null) {
        break missingId;
      }

      id = R.id.etNotes;
      TextInputEditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.etStoolOccurrence;
      TextInputEditText etStoolOccurrence = ViewBindings.findChildViewById(rootView, id);
      if (etStoolOccurrence == null) {
        break missingId;
      }

      // The section layouts are required too, so a layout variant that drops a whole section fails
      // here instead of leaving a field null.
      id = R.id.layoutExercise;
      LinearLayout layoutExercise = ViewBindings.findChildViewById(rootView, id);
      if (layoutExercise == null) {
        break missingId;
      }

      id = R.id.layoutMentalType;
      LinearLayout layoutMentalType = ViewBindings.findChildViewById(rootView, id);
      if (layoutMentalType == null) {
        break missingId;
      }

      id = R.id.layoutStool;
      LinearLayout layoutStool = ViewBindings.findChildViewById(rootView, id);
      if (layoutStool == null) {
        break missingId;
      }

      id = R.id.tvScreenTitle;
      TextView tvScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTitle == null) {
        break missingId;
      }

      // The last lookup; once it passes, every argument the constructor needs is non-null.
      id = R.id.tvWhenLabel;
      TextView tvWhenLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWhenLabel == null) {
        break missingId;
      }

      // The cast is the only type check on the root itself; the arguments are listed in the
      // constructor's parameter order.
      return new ActivityLogActivityBinding((ScrollView) rootView, btnSave, chip2DaysAgo,
          chip3DaysAgo, chipAfternoon, chipChores, chipCustom, chipCycling, chipEvening,
          chipGroupActivity, chipGroupDay, chipGroupDurationUnit, chipGroupIntensity,
          chipGroupMentalType, chipGroupStoolType, chipGroupTimeOfDay, chipIntense, chipLight,
          chipMental, chipMentalHobby, chipMentalPlay, chipMentalWork, chipModerate, chipMorning,
          chipNight, chipNoon, chipNow, chipRest, chipRunning, chipSports, chipStairs, chipStool,
          chipStoolFormed, chipStoolHard, chipStoolLiquid, chipStoolLoose, chipStoolSoft, chipStrength,
          chipStretching, chipSwimming, chipTimeNow, chipUnitHrs, chipUnitMin, chipWalking,
          chipYesterday, chipYoga, etDuration, etNotes, etStoolOccurrence, layoutExercise,
          layoutMentalType, layoutStool, tvScreenTitle, tvWhenLabel);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name in the form package:type/entry, so the message names the view by its layout id rather
    // than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns null; a caller that wants to recover from an
    // incomplete layout has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
