/*
 * Binds the item_supplement layout to typed fields: five TextViews and one plain View inside a
 * card. Both inflate overloads end in bind. bind resolves every child once and passes them to the
 * private constructor. The resulting object keeps those references and exposes the card itself
 * through getRoot.
 */
package org.fenrevan.feelgram.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import org.fenrevan.feelgram.R;

public final class ItemSupplementBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView btnDeleteSuppl;

  @NonNull
  public final TextView btnEditSuppl;

  @NonNull
  public final TextView tvSupplDetail;

  @NonNull
  public final TextView tvSupplName;

  @NonNull
  public final TextView tvSupplType;

  /**
   * Typed as a plain View, so any view class carrying this id satisfies the binding.
   */
  @NonNull
  public final View viewTypeBar;

  private ItemSupplementBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView btnDeleteSuppl, @NonNull TextView btnEditSuppl,
      @NonNull TextView tvSupplDetail, @NonNull TextView tvSupplName,
      @NonNull TextView tvSupplType, @NonNull View viewTypeBar) {
    this.rootView = rootView;
    this.btnDeleteSuppl = btnDeleteSuppl;
    this.btnEditSuppl = btnEditSuppl;
    this.tvSupplDetail = tvSupplDetail;
    this.tvSupplName = tvSupplName;
    this.tvSupplType = tvSupplType;
    this.viewTypeBar = viewTypeBar;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the card is left detached and its root layout_ attributes are not
   * resolved against any container.
   */
  @NonNull
  public static ItemSupplementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupplementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching through it would return the
    // parent instead of the card. The manual addView means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_supplement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupplementBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in declaration order, so if btnEditSuppl and viewTypeBar were both absent, only
    // btnEditSuppl would be named in the exception.
    missingId: {
      id = R.id.btnDeleteSuppl;
      TextView btnDeleteSuppl = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteSuppl == null) {
        break missingId;
      }

      id = R.id.btnEditSuppl;
      TextView btnEditSuppl = ViewBindings.findChildViewById(rootView, id);
      if (btnEditSuppl == null) {
        break missingId;
      }

      id = R.id.tvSupplDetail;
      TextView tvSupplDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplDetail == null) {
        break missingId;
      }

      id = R.id.tvSupplName;
      TextView tvSupplName = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplName == null) {
        break missingId;
      }

      id = R.id.tvSupplType;
      TextView tvSupplType = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplType == null) {
        break missingId;
      }

      id = R.id.viewTypeBar;
      View viewTypeBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTypeBar == null) {
        break missingId;
      }

      // The root must really be a MaterialCardView; otherwise this cast throws ClassCastException
      // even though every child was found.
      return new ItemSupplementBinding((MaterialCardView) rootView, btnDeleteSuppl, btnEditSuppl,
          tvSupplDetail, tvSupplName, tvSupplType, viewTypeBar);
    }
    // getResourceName converts the failing numeric id into its package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
