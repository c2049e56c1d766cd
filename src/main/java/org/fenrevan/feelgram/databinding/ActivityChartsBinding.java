/*
 * Exposes the activity_charts layout's period chip group, tab layout and view pager as typed
 * fields. Both inflate overloads build the view tree and pass its root to bind. bind looks up each
 * required child by ID and throws if one is absent.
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

import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;

import org.fenrevan.feelgram.R;

/** Holds the views of the activity_charts layout, rooted at a LinearLayout. Only bind creates instances. */
public final class ActivityChartsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ChipGroup chipGroupPeriod;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    private ActivityChartsBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup chipGroupPeriod, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.chipGroupPeriod = chipGroupPeriod;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChartsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not taken from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChartsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are resolved against it; attaching
        // is done separately by addView, so the root joins the parent only when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_charts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChartsBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID being looked up, so breaking out of this block after a failed
        // lookup lets the code below name that view. Lookups run in a fixed order, so only the
        // first missing view is reported.
        missingId: {
            id = R.id.chipGroupPeriod;
            ChipGroup chipGroupPeriod = ViewBindings.findChildViewById(rootView, id);
            if (chipGroupPeriod == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding any other root type throws
            // ClassCastException here.
            return new ActivityChartsBinding((LinearLayout) rootView, chipGroupPeriod, tabLayout, viewPager);
        }
        // getResourceName gives the package-qualified entry name, for example
        // "package:id/tabLayout", rather than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
