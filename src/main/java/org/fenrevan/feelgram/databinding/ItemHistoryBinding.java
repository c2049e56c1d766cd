/*
 * Binds the item_history layout to typed fields so callers can reach the six TextViews inside its
 * card without repeated view lookups. Both inflate overloads end in bind. bind resolves every
 * child once and passes them to the private constructor. The resulting object keeps those
 * references and exposes the card itself through getRoot.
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

public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final TextView tvEntrySubtitle;

  @NonNull
  public final TextView tvEntryTime;

  @NonNull
  public final TextView tvEntryTitle;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTypeIcon;

  private ItemHistoryBinding(@NonNull MaterialCardView rootView, @NonNull TextView btnEdit,
      @NonNull TextView tvEntrySubtitle, @NonNull TextView tvEntryTime,
      @NonNull TextView tvEntryTitle, @NonNull TextView tvScore, @NonNull TextView tvTypeIcon) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.tvEntrySubtitle = tvEntrySubtitle;
    this.tvEntryTime = tvEntryTime;
    this.tvEntryTitle = tvEntryTitle;
    this.tvScore = tvScore;
    this.tvTypeIcon = tvTypeIcon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated card is never attached and its root layout_ attributes are
   * not resolved against any container.
   */
  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching through it would return the
    // parent rather than the card that bind expects. Attaching is done by hand below, so when
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookup order decides which id is reported: if both tvScore and tvTypeIcon were absent,
    // the message would name tvScore.
    missingId: {
      id = R.id.btnEdit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.tvEntrySubtitle;
      TextView tvEntrySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEntrySubtitle == null) {
        break missingId;
      }

      id = R.id.tvEntryTime;
      TextView tvEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryTime == null) {
        break missingId;
      }

      id = R.id.tvEntryTitle;
      TextView tvEntryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryTitle == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvTypeIcon;
      TextView tvTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a MaterialCardView; any other root type throws
      // ClassCastException here.
      return new ItemHistoryBinding((MaterialCardView) rootView, btnEdit, tvEntrySubtitle,
          tvEntryTime, tvEntryTitle, tvScore, tvTypeIcon);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message shows a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
