/*
 * Wraps the views of the activity_log_feeling layout, whose root is a ScrollView, in one object
 * with a public final field for each named child view. Callers get an instance either from
 * inflate, which inflates the layout without attaching it and then adds the root to the parent
 * itself, or by passing an already inflated root to bind. bind looks up every child id in a fixed
 * order and builds the object only when all of them are present. Otherwise it throws a
 * NullPointerException naming the first missing id. Once built, the root and every field keep the
 * same view references for the life of the object.
 */
package org.fenrevan.feelgram.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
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
 * Implements ViewBinding so that getRoot gives the layout root. The object holds nothing but view
 * references set once in the constructor, so one instance belongs to exactly one inflated view
 * tree.
 */
public final class ActivityLogFeelingBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root it receives. It is private and reached only
   * through getRoot.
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
  public final Chip chipCustom;

  @NonNull
  public final Chip chipEvening;

  /**
   * The ChipGroup fields hold the containers, but every Chip is also looked up on its own from
   * rootView, so callers can reach a chip directly without going through its group.
   */
  @NonNull
  public final ChipGroup chipGroupDay;

  @NonNull
  public final ChipGroup chipGroupLink;

  @NonNull
  public final ChipGroup chipGroupTimeOfDay;

  @NonNull
  public final Chip chipLinkActivity;

  @NonNull
  public final Chip chipLinkFood;

  @NonNull
  public final Chip chipLinkNone;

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
  public final TextInputEditText etNotes;

  /**
   * score1 to score5 are searched from rootView, not from layoutScores, so they are bound wherever
   * they sit in the tree.
   */
  @NonNull
  public final LinearLayout layoutScores;

  @NonNull
  public final TextView score1;

  @NonNull
  public final TextView score2;

  @NonNull
  public final TextView score3;

  @NonNull
  public final TextView score4;

  @NonNull
  public final TextView score5;

  /**
   * The SeekBar fields and the tvClarityVal, tvDigestiveVal and tvEnergyVal text views are
   * separate references. Nothing in this class links a bar's progress to a label, so any such
   * syncing is up to the caller.
   */
  @NonNull
  public final SeekBar seekClarity;

  @NonNull
  public final SeekBar seekDigestive;

  @NonNull
  public final SeekBar seekEnergy;

  @NonNull
  public final TextView tvClarityVal;

  @NonNull
  public final TextView tvDigestiveVal;

  @NonNull
  public final TextView tvEnergyVal;

  @NonNull
  public final TextView tvScreenTitle;

  @NonNull
  public final TextView tvWhenLabel;

  /**
   * Private, so bind is the only way to build an instance. Many parameters share a type and are
   * matched by position alone. Swapping two Chip arguments would still compile but would put the
   * wrong view in a field.
   */
  private ActivityLogFeelingBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnSave,
      @NonNull Chip chip2DaysAgo, @NonNull Chip chip3DaysAgo, @NonNull Chip chipAfternoon,
      @NonNull Chip chipCustom, @NonNull Chip chipEvening, @NonNull ChipGroup chipGroupDay,
      @NonNull ChipGroup chipGroupLink, @NonNull ChipGroup chipGroupTimeOfDay,
      @NonNull Chip chipLinkActivity, @NonNull Chip chipLinkFood, @NonNull Chip chipLinkNone,
      @NonNull Chip chipMorning, @NonNull Chip chipNight, @NonNull Chip chipNoon,
      @NonNull Chip chipNow, @NonNull Chip chipTimeNow, @NonNull Chip chipYesterday,
      @NonNull TextInputEditText etNotes, @NonNull LinearLayout layoutScores,
      @NonNull TextView score1, @NonNull TextView score2, @NonNull TextView score3,
      @NonNull TextView score4, @NonNull TextView score5, @NonNull SeekBar seekClarity,
      @NonNull SeekBar seekDigestive, @NonNull SeekBar seekEnergy, @NonNull TextView tvClarityVal,
      @NonNull TextView tvDigestiveVal, @NonNull TextView tvEnergyVal,
      @NonNull TextView tvScreenTitle, @NonNull TextView tvWhenLabel) {
    // Only stores references. No listeners, text or other state are set up here.
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.chip2DaysAgo = chip2DaysAgo;
    this.chip3DaysAgo = chip3DaysAgo;
    this.chipAfternoon = chipAfternoon;
    this.chipCustom = chipCustom;
    this.chipEvening = chipEvening;
    this.chipGroupDay = chipGroupDay;
    this.chipGroupLink = chipGroupLink;
    this.chipGroupTimeOfDay = chipGroupTimeOfDay;
    this.chipLinkActivity = chipLinkActivity;
    this.chipLinkFood = chipLinkFood;
    this.chipLinkNone = chipLinkNone;
    this.chipMorning = chipMorning;
    this.chipNight = chipNight;
    this.chipNoon = chipNoon;
    this.chipNow = chipNow;
    this.chipTimeNow = chipTimeNow;
    this.chipYesterday = chipYesterday;
    this.etNotes = etNotes;
    this.layoutScores = layoutScores;
    this.score1 = score1;
    this.score2 = score2;
    this.score3 = score3;
    this.score4 = score4;
    this.score5 = score5;
    this.seekClarity = seekClarity;
    this.seekDigestive = seekDigestive;
    this.seekEnergy = seekEnergy;
    this.tvClarityVal = tvClarityVal;
    this.tvDigestiveVal = tvDigestiveVal;
    this.tvEnergyVal = tvEnergyVal;
    this.tvScreenTitle = tvScreenTitle;
    this.tvWhenLabel = tvWhenLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogFeelingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogFeelingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater build layout params from it. attachToRoot is always
    // false, so inflate returns the layout root itself rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_log_feeling, parent, false);
    // Attaching happens here instead, after inflation. With attachToParent true, parent must be
    // non-null, or the addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be the root of activity_log_feeling. A root that is not a ScrollView fails
   * the cast in the final constructor call with a ClassCastException, even when every child is
   * found.
   */
  @NonNull
  public static ActivityLogFeelingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step assigns id before its lookup, so on any break id still names the view just
    // searched. Lookups run in field order, so if several views are missing only the first one is
    // reported. For example, if both btnSave and chip2DaysAgo are absent, the message names
    // btnSave.
    missingId: {
      id = R.id.btnSave;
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

      id = R.id.chipGroupDay;
      ChipGroup chipGroupDay = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupDay == null) {
        break missingId;
      }

      id = R.id.chipGroupLink;
      ChipGroup chipGroupLink = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupLink == null) {
        break missingId;
      }

      id = R.id.chipGroupTimeOfDay;
      ChipGroup chipGroupTimeOfDay = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupTimeOfDay == null) {
        break missingId;
      }

      id = R.id.chipLinkActivity;
      Chip chipLinkActivity = ViewBindings.findChildViewById(rootView, id);
      if (chipLinkActivity == null) {
        break missingId;
      }

      id = R.id.chipLinkFood;
      Chip chipLinkFood = ViewBindings.findChildViewById(rootView, id);
      if (chipLinkFood == null) {
        break missingId;
      }

      id = R.id.chipLinkNone;
      Chip chipLinkNone = ViewBindings.findChildViewById(rootView, id);
      if (chipLinkNone == null) {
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

      id = R.id.etNotes;
      TextInputEditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.layoutScores;
      LinearLayout layoutScores = ViewBindings.findChildViewById(rootView, id);
      if (layoutScores == null) {
        break missingId;
      }

      id = R.id.score1;
      TextView score1 = ViewBindings.findChildViewById(rootView, id);
      if (score1 == null) {
        break missingId;
      }

      id = R.id.score2;
      TextView score2 = ViewBindings.findChildViewById(rootView, id);
      if (score2 == null) {
        break missingId;
      }

      id = R.id.score3;
      TextView score3 = ViewBindings.findChildViewById(rootView, id);
      if (score3 == null) {
        break missingId;
      }

      id = R.id.score4;
      TextView score4 = ViewBindings.findChildViewById(rootView, id);
      if (score4 == null) {
        break missingId;
      }

      id = R.id.score5;
      TextView score5 = ViewBindings.findChildViewById(rootView, id);
      if (score5 == null) {
        break missingId;
      }

      id = R.id.seekClarity;
      SeekBar seekClarity = ViewBindings.findChildViewById(rootView, id);
      if (seekClarity == null) {
        break missingId;
      }

      id = R.id.seekDigestive;
      SeekBar seekDigestive = ViewBindings.findChildViewById(rootView, id);
      if (seekDigestive == null) {
        break missingId;
      }

      id = R.id.seekEnergy;
      SeekBar seekEnergy = ViewBindings.findChildViewById(rootView, id);
      if (seekEnergy == null) {
        break missingId;
      }

      id = R.id.tvClarityVal;
      TextView tvClarityVal = ViewBindings.findChildViewById(rootView, id);
      if (tvClarityVal == null) {
        break missingId;
      }

      id = R.id.tvDigestiveVal;
      TextView tvDigestiveVal = ViewBindings.findChildViewById(rootView, id);
      if (tvDigestiveVal == null) {
        break missingId;
      }

      id = R.id.tvEnergyVal;
      TextView tvEnergyVal = ViewBindings.findChildViewById(rootView, id);
      if (tvEnergyVal == null) {
        break missingId;
      }

      id = R.id.tvScreenTitle;
      TextView tvScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTitle == null) {
        break missingId;
      }

      id = R.id.tvWhenLabel;
      TextView tvWhenLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWhenLabel == null) {
        break missingId;
      }

      // Reached only when all 33 lookups returned a view. The root cast is checked only at this
      // point, after every lookup.
      return new ActivityLogFeelingBinding((ScrollView) rootView, btnSave, chip2DaysAgo,
          chip3DaysAgo, chipAfternoon, chipCustom, chipEvening, chipGroupDay, chipGroupLink,
          chipGroupTimeOfDay, chipLinkActivity, chipLinkFood, chipLinkNone, chipMorning, chipNight,
          chipNoon, chipNow, chipTimeNow, chipYesterday, etNotes, layoutScores, score1, score2,
          score3, score4, score5, seekClarity, seekDigestive, seekEnergy, tvClarityVal,
          tvDigestiveVal, tvEnergyVal, tvScreenTitle, tvWhenLabel);
    }
    // The id always comes from R, so getResourceName finds a name. For btnSave the message would
    // read "Missing required view with ID: org.fenrevan.feelgram:id/btnSave".
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name instead of the raw integer id. Because
    // NullPointerException is unchecked, it propagates out of bind and both inflate methods unless
    // a caller catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
