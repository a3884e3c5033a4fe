/*
 * Lists how long each installed app was in the foreground over the past 24 hours, most used first,
 * with each app's share of the total. onCreate binds the views and loads the stats. onStart checks
 * usage access through app ops: with access it reloads, and without it shows a button that opens
 * the system usage-access screen. loadUsageStats queries daily buckets, merges them per package
 * and orders them by foreground time. showUsageList keeps only installed packages, builds one
 * AppUsage row per app and hands the rows to UsageAdapter.
 */
package com.pelnemex.mom.ui.usage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnemex.mom.R;
import com.pelnemex.mom.data.response.AppUsage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class UsageActivity extends AppCompatActivity {

    /**
     * Bound in onCreate; showListView and showPermissionView switch which of these three is
     * visible.
     */
    Button permissionButton;
    Button retryButton;
    ListView usageListView;

    /**
     * 格式化使用时间，永远只显示分钟
     *
     * @param milliseconds 使用时间
     * @return 分钟
     */
    private String formatDuration(long milliseconds) {
        // Only negative input is rejected, so zero returns "0分钟".
        if (milliseconds < 0) {
            throw new IllegalArgumentException("Duration must be greater than zero!");
        }

        // Splits the time into hours, then the leftover minutes, then the seconds. For example,
        // 5,430,000 ms gives 1 hour, then 1,830,000 ms gives 30 minutes, and the remaining 30
        // seconds are dropped.
        long hours = TimeUnit.MILLISECONDS.toHours(milliseconds);
        milliseconds -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds);
        milliseconds -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds);

        // Hours are folded back into minutes, so the example above gives "90分钟" rather than an
        // hour-and-minutes form.
        if (hours > 0) return hours * 60 + minutes + "分钟";
        if (minutes > 0) return minutes + "分钟";
        else return "0分钟";
    }

    private boolean hasUsageAccess() {
        boolean granted = false;
        AppOpsManager appOps = (AppOpsManager) getApplicationContext()
                .getSystemService(Context.APP_OPS_SERVICE);
        // Reads this app's own op mode for usage stats by uid and package, returning the mode
        // instead of throwing.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), getApplicationContext().getPackageName());

        // MODE_DEFAULT defers the decision to the PACKAGE_USAGE_STATS permission grant; any mode
        // other than default or allowed leaves access false.
        if (mode == AppOpsManager.MODE_DEFAULT) {
            granted = (getApplicationContext().checkCallingOrSelfPermission(
                    Manifest.permission.PACKAGE_USAGE_STATS)
                    == PackageManager.PERMISSION_GRANTED);
        } else if (mode == AppOpsManager.MODE_ALLOWED) {
            granted = true;
        }

        return granted;
    }

    private boolean isInstalled(UsageStats usageStats) {
        try {
            // Only the lookup matters: a package that is no longer installed throws
            // NameNotFoundException, which turns into false.
            getApplicationContext().getPackageManager().getApplicationInfo(usageStats
                    .getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            return false;
        }

        return true;
    }

    private void openUsageAccessSettings(View v) {
        // When the user comes back from the settings screen, onStart runs again and re-checks
        // access.
        startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_usagestats);

        permissionButton = findViewById(R.id.permission_button);
        retryButton = findViewById(R.id.retry_button);
        usageListView = findViewById(R.id.listView);

        loadUsageStats();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (hasUsageAccess()) {
            loadUsageStats();
        } else {
            showPermissionView();
            permissionButton.setOnClickListener(v -> openUsageAccessSettings(v));
        }
    }

    public void loadUsageStats() {

        // Passes the literal usage-stats service name; lint flags a literal here as a possibly
        // wrong constant, hence the suppression.
        @SuppressLint("WrongConstant") UsageStatsManager usm =
                (UsageStatsManager) getSystemService("usagestats");

        List<UsageStats> statsList;
        // The window runs from exactly 24 hours (86,400,000 ms) ago to now, in daily buckets.
        statsList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                System.currentTimeMillis() - 1000 * 60 * 60 * 24,
                System.currentTimeMillis());

        // A null or empty result, as when access is not granted, leaves the views as they are.
        if (statsList != null && statsList.size() > 0) {
            // The window spans two daily buckets, so a package's buckets are added into one entry.
            Map<String, UsageStats> byPackage = new HashMap<>();
            for (UsageStats usageStats : statsList) {
                UsageStats same = byPackage.get(usageStats.getPackageName());
                // The first bucket is copied, so adding later buckets into it never changes the
                // objects the query returned.
                if (same == null) byPackage.put(usageStats.getPackageName(), new UsageStats(usageStats));
                else same.add(usageStats);
            }
            // Keys are foreground times, so iteration runs from least to most used. Equal times
            // never compare equal, so apps with the same time each keep their entry.
            SortedMap<Long, UsageStats> map = new TreeMap<>((a, b) -> a < b ? -1 : 1);

            for (UsageStats usageStats : byPackage.values()) {
                map.put(usageStats.getTotalTimeInForeground(), usageStats);
            }

            showUsageList(map);
        }
    }

    public void showUsageList(SortedMap<Long, UsageStats> map) {
        ArrayList<AppUsage> appUsageArrayList = new ArrayList<>();

        List<UsageStats> filteredList;

        // Streams need API 24. The loop below applies the same installed filter on older versions,
        // keeping the ascending order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            filteredList = map
                    .values()
                    .stream()
                    .filter(this::isInstalled)
                    .collect(Collectors.toList());
        } else {
            filteredList = new ArrayList<>();
            for (UsageStats u : map.values()) {
                if (isInstalled(u)) filteredList.add(u);
            }
        }


        // The sum covers only installed apps, so the percentages are shares among the listed rows.
        long totalUsage = 0;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            totalUsage = filteredList.stream()
                    .map(UsageStats::getTotalTimeInForeground)
                    .mapToLong(Long::longValue)
                    .sum();
        } else {
            for (UsageStats u : filteredList) totalUsage += u.getTotalTimeInForeground();
        }


        for (UsageStats u : filteredList) {
            try {
                String packageName = u.getPackageName();
                // Looks the package up again for its icon and label. If it was removed since
                // filtering, the exception skips just that row.
                ApplicationInfo ai = getApplicationContext().getPackageManager().getApplicationInfo(packageName, 0);
                Drawable appIcon = getApplicationContext().getPackageManager().getApplicationIcon(ai);
                String appName =
                        getApplicationContext().getPackageManager().getApplicationLabel(ai).toString();
                String usageDuration = formatDuration(u.getTotalTimeInForeground());
                // Each app's share of the summed foreground time, truncated to a whole percent,
                // e.g. 30 of 120 minutes gives 25; 0 when nothing was in front.
                int usagePercentage = totalUsage == 0 ? 0 : (int) (u.getTotalTimeInForeground() * 100 / totalUsage);

                appUsageArrayList.add(new AppUsage(appIcon, appName, usagePercentage, usageDuration, packageName));

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Rows were built in ascending time order, so reversing puts the most used app at the top.
        Collections.reverse(appUsageArrayList);
        UsageAdapter adapter = new UsageAdapter(this, appUsageArrayList);

        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        showListView();
    }

    /**
     * The retry button is hidden in both view states.
     */
    public void showListView() {
        permissionButton.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        usageListView.setVisibility(View.VISIBLE);
    }

    public void showPermissionView() {
        permissionButton.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        usageListView.setVisibility(View.GONE);
    }
}
