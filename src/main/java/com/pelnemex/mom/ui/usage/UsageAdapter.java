package com.pelnemex.mom.ui.usage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnemex.mom.R;
import com.pelnemex.mom.data.response.AppUsage;

import java.util.ArrayList;

/**
 * Binds AppUsage items to app_usage_item rows; the resource id 0 goes unused because getView
 * inflates its own layout.
 */
public class UsageAdapter extends ArrayAdapter<AppUsage> {

    public UsageAdapter(Context context, ArrayList<AppUsage> appUsages) {
        super(context, 0, appUsages);
    }

    @Override
    public View getView(int position, View currentView, ViewGroup parent) {

        // Get the data item for this position
        AppUsage appUsage = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        if (currentView == null) {
            currentView = LayoutInflater.from(getContext()).inflate(R.layout.app_usage_item, parent, false);
        }

        // Lookup view for data population
        TextView appNameTextView = currentView.findViewById(R.id.app_name);
        TextView usageDurationTextView = currentView.findViewById(R.id.usage_duration);
        TextView usagePercentageTextView = currentView.findViewById(R.id.usage_percentage);

        ImageView iconView = currentView.findViewById(R.id.icon);
        ProgressBar progressBar = currentView.findViewById(R.id.progressBar);

        // Populate the data into the template view using the data object
        appNameTextView.setText(appUsage.getAppName());
        usageDurationTextView.setText(appUsage.getUsageDuration());
        // The same integer percentage drives both the label and the progress bar, so the two
        // always agree.
        usagePercentageTextView.setText("(" + appUsage.getUsagePercentage() + "%)");
        iconView.setImageDrawable(appUsage.getAppIcon());

        progressBar.setProgress(appUsage.getUsagePercentage());

        // Return the completed view to render on screen
        return currentView;
    }
}
