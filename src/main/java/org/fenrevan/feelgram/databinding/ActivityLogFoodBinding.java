/*
 * Holds typed, final references to the views of the activity_log_food layout, whose top view is a
 * ScrollView. Callers get an instance through inflate, which builds the view tree and hands it to
 * bind, or by calling bind directly on a tree that already exists. bind resolves every view id
 * under the root in a fixed order. It stops at the first id it cannot find and throws an exception
 * naming it; otherwise it passes all the found views to the private constructor. Instances share
 * no state: each binding keeps the views of one tree, and getRoot returns that tree's top view.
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

import org.fenrevan.feelgram.R;

/**
 * Implements ViewBinding, so it can be used wherever a binding's root view is expected. Every
 * public field is final and marked non-null. That holds because the only constructor is private,
 * and bind calls it only after each lookup has returned a view.
 */
public final class ActivityLogFoodBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, kept private and exposed through getRoot. bind casts the passed
   * root to ScrollView, so a tree whose top view is another type fails with ClassCastException
   * after all lookups succeed.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This field, like every field below, points into the same tree as rootView and is useful only
   * while that tree is in use. No listeners or text are set here; callers do that through these
   * references.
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
  public final Chip chipBeverage;

  @NonNull
  public final Chip chipBitter;

  @NonNull
  public final Chip chipBland;

  @NonNull
  public final Chip chipButter;

  @NonNull
  public final Chip chipCarbs;

  @NonNull
  public final Chip chipCustom;

  @NonNull
  public final Chip chipDairy;

  @NonNull
  public final Chip chipEvening;

  @NonNull
  public final Chip chipFastFood;

  @NonNull
  public final Chip chipFatty;

  @NonNull
  public final Chip chipFruit;

  /**
   * The six ChipGroup fields are looked up by id just like the chips. Which chips sit inside which
   * group is set by the layout, not by this class, so any selection logic must query the groups or
   * chips itself.
   */
  @NonNull
  public final ChipGroup chipGroupCooking;

  @NonNull
  public final ChipGroup chipGroupDay;

  @NonNull
  public final ChipGroup chipGroupFoodType;

  @NonNull
  public final ChipGroup chipGroupProcessing;

  @NonNull
  public final ChipGroup chipGroupTaste;

  @NonNull
  public final ChipGroup chipGroupTimeOfDay;

  @NonNull
  public final Chip chipMeatFat;

  @NonNull
  public final Chip chipMorning;

  @NonNull
  public final Chip chipNight;

  @NonNull
  public final Chip chipNoon;

  @NonNull
  public final Chip chipNow;

  @NonNull
  public final Chip chipNuts;

  @NonNull
  public final Chip chipProcessed;

  @NonNull
  public final Chip chipProtein;

  @NonNull
  public final Chip chipRaw;

  @NonNull
  public final Chip chipSalty;

  @NonNull
  public final Chip chipSavory;

  @NonNull
  public final Chip chipSeedOil;

  @NonNull
  public final Chip chipSnack;

  @NonNull
  public final Chip chipSour;

  @NonNull
  public final Chip chipSpicy;

  @NonNull
  public final Chip chipSteam;

  @NonNull
  public final Chip chipSweet;

  /**
   * Chips with the chipTag prefix are ordinary Chip references like the rest; the class gives them
   * no grouping or behaviour of its own.
   */
  @NonNull
  public final Chip chipTagArtificialDyes;

  @NonNull
  public final Chip chipTagFermented;

  @NonNull
  public final Chip chipTagGMO;

  @NonNull
  public final Chip chipTagHFCS;

  @NonNull
  public final Chip chipTagHeated;

  @NonNull
  public final Chip chipTagHeirloom;

  @NonNull
  public final Chip chipTagHighlyProcessed;

  @NonNull
  public final Chip chipTagMSG;

  @NonNull
  public final Chip chipTagNitrates;

  @NonNull
  public final Chip chipTagOrganic;

  @NonNull
  public final Chip chipTagPasteurized;

  @NonNull
  public final Chip chipTagPreservatives;

  @NonNull
  public final Chip chipTagProcessed;

  @NonNull
  public final Chip chipTagRaw;

  @NonNull
  public final Chip chipTimeNow;

  @NonNull
  public final Chip chipUmami;

  @NonNull
  public final Chip chipVegetable;

  @NonNull
  public final Chip chipVeggieFat;

  @NonNull
  public final Chip chipYesterday;

  /**
   * Typed as TextInputEditText, so callers read the entered text through getText. The field is
   * non-null, but the text inside it may be empty, and any parsing of it into a number happens
   * outside this class.
   */
  @NonNull
  public final TextInputEditText etCalories;

  @NonNull
  public final TextInputEditText etNotes;

  /**
   * Plain TextView references; the binding only holds them and never sets their text.
   */
  @NonNull
  public final TextView tvScreenTitle;

  @NonNull
  public final TextView tvWhenLabel;

  /**
   * Takes one argument per view, in the same order the fields are declared. bind passes them by
   * position, so adding or reordering a view means changing this parameter list and the call in
   * bind together. A swap between two arguments of the same type would still pass type checks.
   */
  private ActivityLogFoodBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnSave,
      @NonNull Chip chip2DaysAgo, @NonNull Chip chip3DaysAgo, @NonNull Chip chipAfternoon,
      @NonNull Chip chipBeverage, @NonNull Chip chipBitter, @NonNull Chip chipBland,
      @NonNull Chip chipButter, @NonNull Chip chipCarbs, @NonNull Chip chipCustom,
      @NonNull Chip chipDairy, @NonNull Chip chipEvening, @NonNull Chip chipFastFood,
      @NonNull Chip chipFatty, @NonNull Chip chipFruit, @NonNull ChipGroup chipGroupCooking,
      @NonNull ChipGroup chipGroupDay, @NonNull ChipGroup chipGroupFoodType,
      @NonNull ChipGroup chipGroupProcessing, @NonNull ChipGroup chipGroupTaste,
      @NonNull ChipGroup chipGroupTimeOfDay, @NonNull Chip chipMeatFat, @NonNull Chip chipMorning,
      @NonNull Chip chipNight, @NonNull Chip chipNoon, @NonNull Chip chipNow,
      @NonNull Chip chipNuts, @NonNull Chip chipProcessed, @NonNull Chip chipProtein,
      @NonNull Chip chipRaw, @NonNull Chip chipSalty, @NonNull Chip chipSavory,
      @NonNull Chip chipSeedOil, @NonNull Chip chipSnack, @NonNull Chip chipSour,
      @NonNull Chip chipSpicy, @NonNull Chip chipSteam, @NonNull Chip chipSweet,
      @NonNull Chip chipTagArtificialDyes, @NonNull Chip chipTagFermented, @NonNull Chip chipTagGMO,
      @NonNull Chip chipTagHFCS, @NonNull Chip chipTagHeated, @NonNull Chip chipTagHeirloom,
      @NonNull Chip chipTagHighlyProcessed, @NonNull Chip chipTagMSG, @NonNull Chip chipTagNitrates,
      @NonNull Chip chipTagOrganic, @NonNull Chip chipTagPasteurized,
      @NonNull Chip chipTagPreservatives, @NonNull Chip chipTagProcessed, @NonNull Chip chipTagRaw,
      @NonNull Chip chipTimeNow, @NonNull Chip chipUmami, @NonNull Chip chipVegetable,
      @NonNull Chip chipVeggieFat, @NonNull Chip chipYesterday,
      @NonNull TextInputEditText etCalories, @NonNull TextInputEditText etNotes,
      @NonNull TextView tvScreenTitle, @NonNull TextView tvWhenLabel) {
    // Each assignment copies a reference, not the view. The binding and the tree share the same
    // objects, so changes made through a field show up in the displayed tree.
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.chip2DaysAgo = chip2DaysAgo;
    this.chip3DaysAgo = chip3DaysAgo;
    this.chipAfternoon = chipAfternoon;
    this.chipBeverage = chipBeverage;
    this.chipBitter = chipBitter;
    this.chipBland = chipBland;
    this.chipButter = chipButter;
    this.chipCarbs = chipCarbs;
    this.chipCustom = chipCustom;
    this.chipDairy = chipDairy;
    this.chipEvening = chipEvening;
    this.chipFastFood = chipFastFood;
    this.chipFatty = chipFatty;
    this.chipFruit = chipFruit;
    this.chipGroupCooking = chipGroupCooking;
    this.chipGroupDay = chipGroupDay;
    this.chipGroupFoodType = chipGroupFoodType;
    this.chipGroupProcessing = chipGroupProcessing;
    this.chipGroupTaste = chipGroupTaste;
    this.chipGroupTimeOfDay = chipGroupTimeOfDay;
    this.chipMeatFat = chipMeatFat;
    this.chipMorning = chipMorning;
    this.chipNight = chipNight;
    this.chipNoon = chipNoon;
    this.chipNow = chipNow;
    this.chipNuts = chipNuts;
    this.chipProcessed = chipProcessed;
    this.chipProtein = chipProtein;
    this.chipRaw = chipRaw;
    this.chipSalty = chipSalty;
    this.chipSavory = chipSavory;
    this.chipSeedOil = chipSeedOil;
    this.chipSnack = chipSnack;
    this.chipSour = chipSour;
    this.chipSpicy = chipSpicy;
    this.chipSteam = chipSteam;
    this.chipSweet = chipSweet;
    this.chipTagArtificialDyes = chipTagArtificialDyes;
    this.chipTagFermented = chipTagFermented;
    this.chipTagGMO = chipTagGMO;
    this.chipTagHFCS = chipTagHFCS;
    this.chipTagHeated = chipTagHeated;
    this.chipTagHeirloom = chipTagHeirloom;
    this.chipTagHighlyProcessed = chipTagHighlyProcessed;
    this.chipTagMSG = chipTagMSG;
    this.chipTagNitrates = chipTagNitrates;
    this.chipTagOrganic = chipTagOrganic;
    this.chipTagPasteurized = chipTagPasteurized;
    this.chipTagPreservatives = chipTagPreservatives;
    this.chipTagProcessed = chipTagProcessed;
    this.chipTagRaw = chipTagRaw;
    this.chipTimeNow = chipTimeNow;
    this.chipUmami = chipUmami;
    this.chipVegetable = chipVegetable;
    this.chipVeggieFat = chipVeggieFat;
    this.chipYesterday = chipYesterday;
    this.etCalories = etCalories;
    this.etNotes = etNotes;
    this.tvScreenTitle = tvScreenTitle;
    this.tvWhenLabel = tvWhenLabel;
  }

  /**
   * Narrows the ViewBinding return type from View to ScrollView, so callers can use ScrollView
   * methods on the result without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and without attaching, which leaves the new tree
   * detached. With a null parent the inflater has no container to build layout params from, so the
   * root's layout size attributes are not turned into params until the tree is added somewhere.
   */
  @NonNull
  public static ActivityLogFoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params for the root; the inflater is never asked to attach to
   * it. Attaching, if requested, is done as a separate step after inflating.
   */
  @NonNull
  public static ActivityLogFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout's own root rather than the parent.
    // bind needs this, because it treats the view it is given as the ScrollView root and searches
    // beneath it.
    View root = inflater.inflate(R.layout.activity_log_food, parent, false);
    // Attaching needs a non-null parent: calling with attachToParent true and a null parent throws
    // NullPointerException at addView. The view is added before bind runs, so if bind then fails,
    // the tree stays attached to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflating and binding both happen in this call, so a layout that lacks any expected id
    // surfaces here as the exception thrown by bind.
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout, not only one built by inflate. Lookups go through
   * ViewBindings.findChildViewById, which searches the views below rootView rather than rootView
   * itself.
   */
  @NonNull
  public static ActivityLogFoodBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below with the id of the first missing view.
    int id;
    // The labeled block has two exits: the return once all sixty-one lookups succeed, or a break
    // to the code after the block. Because break skips the return, reaching the lines after the
    // block always means some lookup came back null.
    missingId: {
      // id is reassigned before every lookup, so it always names the view currently being searched
      // for, and the error path reads it. The order of these lookups decides which id is reported
      // when several are missing. For example, if btnSave is found and chip2DaysAgo is not, the
      // break leaves id at R.id.chip2DaysAgo and the later lookups never run.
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

      id = R.id.chipBeverage;
      Chip chipBeverage = ViewBindings.findChildViewById(rootView, id);
      if (chipBeverage == null) {
        break missingId;
      }

      id = R.id.chipBitter;
      Chip chipBitter = ViewBindings.findChildViewById(rootView, id);
      if (chipBitter == null) {
        break missingId;
      }

      id = R.id.chipBland;
      Chip chipBland = ViewBindings.findChildViewById(rootView, id);
      if (chipBland == null) {
        break missingId;
      }

      id = R.id.chipButter;
      Chip chipButter = ViewBindings.findChildViewById(rootView, id);
      if (chipButter == null) {
        break missingId;
      }

      id = R.id.chipCarbs;
      Chip chipCarbs = ViewBindings.findChildViewById(rootView, id);
      if (chipCarbs == null) {
        break missingId;
      }

      id = R.id.chipCustom;
      Chip chipCustom = ViewBindings.findChildViewById(rootView, id);
      if (chipCustom == null) {
        break missingId;
      }

      id = R.id.chipDairy;
      Chip chipDairy = ViewBindings.findChildViewById(rootView, id);
      if (chipDairy == null) {
        break missingId;
      }

      id = R.id.chipEvening;
      Chip chipEvening = ViewBindings.findChildViewById(rootView, id);
      if (chipEvening == null) {
        break missingId;
      }

      id = R.id.chipFastFood;
      Chip chipFastFood = ViewBindings.findChildViewById(rootView, id);
      if (chipFastFood == null) {
        break missingId;
      }

      id = R.id.chipFatty;
      Chip chipFatty = ViewBindings.findChildViewById(rootView, id);
      if (chipFatty == null) {
        break missingId;
      }

      id = R.id.chipFruit;
      Chip chipFruit = ViewBindings.findChildViewById(rootView, id);
      if (chipFruit == null) {
        break missingId;
      }

      // ChipGroup lookups follow the same pattern. findChildViewById is generic, so the declared
      // local type decides the cast. A view that has this id but another type would fail with
      // ClassCastException, not with the missing-view error below.
      id = R.id.chipGroupCooking;
      ChipGroup chipGroupCooking = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupCooking == null) {
        break missingId;
      }

      id = R.id.chipGroupDay;
      ChipGroup chipGroupDay = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupDay == null) {
        break missingId;
      }

      id = R.id.chipGroupFoodType;
      ChipGroup chipGroupFoodType = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupFoodType == null) {
        break missingId;
      }

      id = R.id.chipGroupProcessing;
      ChipGroup chipGroupProcessing = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupProcessing == null) {
        break missingId;
      }

      id = R.id.chipGroupTaste;
      ChipGroup chipGroupTaste = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupTaste == null) {
        break missingId;
      }

      id = R.id.chipGroupTimeOfDay;
      ChipGroup chipGroupTimeOfDay = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupTimeOfDay == null) {
        break missingId;
      }

      id = R.id.chipMeatFat;
      Chip chipMeatFat = ViewBindings.findChildViewById(rootView, id);
      if (chipMeatFat == null) {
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

      id = R.id.chipNuts;
      Chip chipNuts = ViewBindings.findChildViewById(rootView, id);
      if (chipNuts == null) {
        break missingId;
      }

      id = R.id.chipProcessed;
      Chip chipProcessed = ViewBindings.findChildViewById(rootView, id);
      if (chipProcessed == null) {
        break missingId;
      }

      id = R.id.chipProtein;
      Chip chipProtein = ViewBindings.findChildViewById(rootView, id);
      if (chipProtein == null) {
        break missingId;
      }

      id = R.id.chipRaw;
      Chip chipRaw = ViewBindings.findChildViewById(rootView, id);
      if (chipRaw == null) {
        break missingId;
      }

      id = R.id.chipSalty;
      Chip chipSalty = ViewBindings.findChildViewById(rootView, id);
      if (chipSalty == null) {
        break missingId;
      }

      id = R.id.chipSavory;
      Chip chipSavory = ViewBindings.findChildViewById(rootView, id);
      if (chipSavory == null) {
        break missingId;
      }

      id = R.id.chipSeedOil;
      Chip chipSeedOil = ViewBindings.findChildViewById(rootView, id);
      if (chipSeedOil == null) {
        break missingId;
      }

      id = R.id.chipSnack;
      Chip chipSnack = ViewBindings.findChildViewById(rootView, id);
      if (chipSnack == null) {
        break missingId;
      }

      id = R.id.chipSour;
      Chip chipSour = ViewBindings.findChildViewById(rootView, id);
      if (chipSour == null) {
        break missingId;
      }

      id = R.id.chipSpicy;
      Chip chipSpicy = ViewBindings.findChildViewById(rootView, id);
      if (chipSpicy == null) {
        break missingId;
      }

      id = R.id.chipSteam;
      Chip chipSteam = ViewBindings.findChildViewById(rootView, id);
      if (chipSteam == null) {
        break missingId;
      }

      id = R.id.chipSweet;
      Chip chipSweet = ViewBindings.findChildViewById(rootView, id);
      if (chipSweet == null) {
        break missingId;
      }

      id = R.id.chipTagArtificialDyes;
      Chip chipTagArtificialDyes = ViewBindings.findChildViewById(rootView, id);
      if (chipTagArtificialDyes == null) {
        break missingId;
      }

      id = R.id.chipTagFermented;
      Chip chipTagFermented = ViewBindings.findChildViewById(rootView, id);
      if (chipTagFermented == null) {
        break missingId;
      }

      id = R.id.chipTagGMO;
      Chip chipTagGMO = ViewBindings.findChildViewById(rootView, id);
      if (chipTagGMO == null) {
        break missingId;
      }

      id = R.id.chipTagHFCS;
      Chip chipTagHFCS = ViewBindings.findChildViewById(rootView, id);
      if (chipTagHFCS == null) {
        break missingId;
      }

      id = R.id.chipTagHeated;
      Chip chipTagHeated = ViewBindings.findChildViewById(rootView, id);
      if (chipTagHeated == null) {
        break missingId;
      }

      id = R.id.chipTagHeirloom;
      Chip chipTagHeirloom = ViewBindings.findChildViewById(rootView, id);
      if (chipTagHeirloom == null) {
        break missingId;
      }

      id = R.id.chipTagHighlyProcessed;
      Chip chipTagHighlyProcessed = ViewBindings.findChildViewById(rootView, id);
      if (chipTagHighlyProcessed == null) {
        break missingId;
      }

      id = R.id.chipTagMSG;
      Chip chipTagMSG = ViewBindings.findChildViewById(rootView, id);
      if (chipTagMSG == null) {
        break missingId;
      }

      id = R.id.chipTagNitrates;
      Chip chipTagNitrates = ViewBindings.findChildViewById(rootView, id);
      if (chipTagNitrates == null) {
        break missingId;
      }

      id = R.id.chipTagOrganic;
      Chip chipTagOrganic = ViewBindings.findChildViewById(rootView, id);
      if (chipTagOrganic == null) {
        break missingId;
      }

      id = R.id.chipTagPasteurized;
      Chip chipTagPasteurized = ViewBindings.findChildViewById(rootView, id);
      if (chipTagPasteurized == null) {
        break missingId;
      }

      id = R.id.chipTagPreservatives;
      Chip chipTagPreservatives = ViewBindings.findChildViewById(rootView, id);
      if (chipTagPreservatives == null) {
        break missingId;
      }

      id = R.id.chipTagProcessed;
      Chip chipTagProcessed = ViewBindings.findChildViewById(rootView, id);
      if (chipTagProcessed == null) {
        break missingId;
      }

      id = R.id.chipTagRaw;
      Chip chipTagRaw = ViewBindings.findChildViewById(rootView, id);
      if (chipTagRaw == null) {
        break missingId;
      }

      id = R.id.chipTimeNow;
      Chip chipTimeNow = ViewBindings.findChildViewById(rootView, id);
      if (chipTimeNow == null) {
        break missingId;
      }

      id = R.id.chipUmami;
      Chip chipUmami = ViewBindings.findChildViewById(rootView, id);
      if (chipUmami == null) {
        break missingId;
      }

      id = R.id.chipVegetable;
      Chip chipVegetable = ViewBindings.findChildViewById(rootView, id);
      if (chipVegetable == null) {
        break missingId;
      }

      id = R.id.chipVeggieFat;
      Chip chipVeggieFat = ViewBindings.findChildViewById(rootView, id);
      if (chipVeggieFat == null) {
        break missingId;
      }

      id = R.id.chipYesterday;
      Chip chipYesterday = ViewBindings.findChildViewById(rootView, id);
      if (chipYesterday == null) {
        break missingId;
      }

      // The two text inputs are checked after all chips and groups; only their presence is checked
      // here, not their content.
      id = R.id.etCalories;
      TextInputEditText etCalories = ViewBindings.findChildViewById(rootView, id);
      if (etCalories == null) {
        break missingId;
      }

      id = R.id.etNotes;
      TextInputEditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.tvScreenTitle;
      TextView tvScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTitle == null) {
        break missingId;
      }

      // Last lookup; once it passes, every local declared in this block holds a non-null view.
      id = R.id.tvWhenLabel;
      TextView tvWhenLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWhenLabel == null) {
        break missingId;
      }

      // Reached only when no break fired. The cast to ScrollView runs here, after all the lookups.
      // So a tree with a wrong root type but all ids present shows up as ClassCastException rather
      // than as a missing-id error.
      return new ActivityLogFoodBinding((ScrollView) rootView, btnSave, chip2DaysAgo, chip3DaysAgo,
          chipAfternoon, chipBeverage, chipBitter, chipBland, chipButter, chipCarbs, chipCustom,
          chipDairy, chipEvening, chipFastFood, chipFatty, chipFruit, chipGroupCooking,
          chipGroupDay, chipGroupFoodType, chipGroupProcessing, chipGroupTaste, chipGroupTimeOfDay,
          chipMeatFat, chipMorning, chipNight, chipNoon, chipNow, chipNuts, chipProcessed,
          chipProtein, chipRaw, chipSalty, chipSavory, chipSeedOil, chipSnack, chipSour, chipSpicy,
          chipSteam, chipSweet, chipTagArtificialDyes, chipTagFermented, chipTagGMO, chipTagHFCS,
          chipTagHeated, chipTagHeirloom, chipTagHighlyProcessed, chipTagMSG, chipTagNitrates,
          chipTagOrganic, chipTagPasteurized, chipTagPreservatives, chipTagProcessed, chipTagRaw,
          chipTimeNow, chipUmami, chipVegetable, chipVeggieFat, chipYesterday, etCalories, etNotes,
          tvScreenTitle, tvWhenLabel);
    }
    // The id still holds the value set just before the failing lookup. getResourceName gives the
    // full "package:type/entry" form, for example "org.fenrevan.feelgram:id/btnSave".
    String missingId = rootView.getResources().getResourceName(id);
    // No view reference is dereferenced to cause this exception; it is built and thrown
    // explicitly. That way the message carries the readable resource name rather than a bare
    // integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
