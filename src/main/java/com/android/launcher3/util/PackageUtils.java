/*
 * Static helpers that ask PackageManager for app icons, labels, launch intents, signatures, and
 * enabled or installed state. They also find activities matching home or theme intents and open
 * the system app-details screen. Lookups of a missing package in the icon, label, launch-intent,
 * enabled and installed helpers are caught and return null or false. getPackageSignatures and
 * launchPackageDetailsActivity let their exceptions reach the caller.
 * getDefaultLauncherPackageName builds on isAppInstalled. It tries manufacturer-specific home
 * packages first, then one fixed launcher package, then the resolved home activities.
 */
package com.android.launcher3.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;

import java.util.List;

import timber.log.Timber;

/**
 * Declared abstract with only static members, so it is never instantiated.
 */
public abstract class PackageUtils {

    @Nullable
    public static Drawable getApplicationIcon(PackageManager mng, String packageName) {
        Drawable icon;
        try {
            icon = mng.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            icon = null;
            Timber.e(String.format("Error finding icon for package \"%s\", %s", packageName, e.getMessage()));

        }
        return icon;
    }

    @Nullable
    public static CharSequence getApplicationLabel(PackageManager mng, String packageName) {
        CharSequence label;
        try {
            // A missing package makes getApplicationInfo throw, which leaves the label null.
            label = mng.getApplicationLabel(mng.getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            label = null;
            Timber.e(String.format("Error finding label for package \"%s\", %s", packageName, e.getMessage()));

        }
        return label;
    }

    public static String getDefaultLauncherPackageName(PackageManager mng) {

        // The lowercased manufacturer selects a vendor home package. If that package is absent, or
        // the manufacturer is not listed, control breaks out to the generic checks below.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        switch (manufacturer) {
            case "samsung":
                if (PackageUtils.isAppInstalled(mng, "com.sec.android.app.launcher"))
                    return "com.sec.android.app.launcher";
                break;
            case "htc":
                if (PackageUtils.isAppInstalled(mng, "com.htc.launcher"))
                    return "com.htc.launcher";
                break;
            case "motorola":
                if (PackageUtils.isAppInstalled(mng, "com.motorola.launcher3"))
                    return "com.motorola.launcher3";
                break;
            case "lge":
                if (PackageUtils.isAppInstalled(mng, "com.lge.launcher3"))
                    return "com.lge.launcher3";
                else if (PackageUtils.isAppInstalled(mng, "com.lge.launcher2")) return "com.lge.launcher2";
                break;
        }

        // This package wins whenever it is installed, whatever the manufacturer.
        if (PackageUtils.isAppInstalled(mng, "com.teslacoilsw.launcher")) return "com.teslacoilsw.launcher";

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // The list comes back in PackageManager order, and the first package passing the filter is
        // returned. The filter matches "easy" and "kid" as substrings, so any package name
        // containing them anywhere is skipped. The result is null when the query is empty or every
        // entry is filtered out.
        List<ResolveInfo> installedLaunchers = mng.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (installedLaunchers != null && installedLaunchers.size() > 0)
        {
            // skip the emoji, android, "easy" and "kid" packages
            for (ResolveInfo r : installedLaunchers) {
                String packageName = r.activityInfo.packageName;
                if (!packageName.equals("android") &&
                        !(packageName.contains("easy")) &&
                        !packageName.contains("kid") &&
                        !packageName.equals("com.home.emoticon.emoji"))
                    return packageName;
            }
        }
        return null;
    }

    public static String getDefaultPackageForIntent(Context context, Intent intent) {
        // Returns the package of the first activity in the query's order, or null when nothing
        // resolves.
        List<ResolveInfo> installedLaunchers = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (installedLaunchers != null && installedLaunchers.size() > 0)
            return installedLaunchers.get(0).activityInfo.packageName;
        return null;
    }

    @Nullable
    public static Intent getLaunchIntentForPackage(PackageManager mng, String packageName) {
        Intent intent;
        try {
            // Any exception is caught, not only not-found; a package with no launcher activity
            // also yields null.
            intent = mng.getLaunchIntentForPackage(packageName);
        } catch (Exception e) {
            Timber.e(String.format("Error finding launch intent for package \"%s\", %s", packageName, e.getMessage()));
            intent = null;
        }
        return intent;
    }

    public static Signature[] getPackageSignatures(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // From API 28 the signing-certificate flag replaces the signatures flag, so both the flag
        // and the field read depend on the running SDK.
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                        PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // With multiple signers the current APK signers are returned; with a single signer the
            // certificate history, which covers key rotation, is returned.
            return packageInfo.signingInfo.hasMultipleSigners() ?
                            packageInfo.signingInfo.getApkContentsSigners() :
                            packageInfo.signingInfo.getSigningCertificateHistory();
        }
        // pre-P
        else {
            return packageInfo.signatures;
        }
    }

    public static List<ResolveInfo> getThemeApplications(PackageManager packageManager)
    {
        // Merges two theme queries. Results of the action-based query come first, and
        // category-based results are appended only if their package is not already in the list.
        // For example, a package answering both queries is kept only from the first one.
        List<ResolveInfo> themes = packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);
        Intent adwLauncher = new Intent(Intent.ACTION_MAIN);
        adwLauncher.addCategory("com.anddoes.launcher.THEME");
        List<ResolveInfo> otherThemes = packageManager.queryIntentActivities(adwLauncher, 0);
        for (ResolveInfo info : otherThemes)
        {
            String packageName = info.activityInfo.packageName;
            boolean alreadyInList = false;
            for (ResolveInfo theme : themes)
            {
                String name = theme.activityInfo.packageName;
                if (name.equals(packageName))
                {
                    alreadyInList = true;
                }
            }
            if (!alreadyInList)
            {
                themes.add(info);
            }
        }
        return themes;
    }

    public static boolean isAppEnabled(PackageManager manager, String packageName, int flags) {
        boolean installed;
        try {
            ApplicationInfo info = manager.getApplicationInfo(packageName, flags);
            // True only when the package exists and its ApplicationInfo is enabled; the flags are
            // passed straight to getApplicationInfo.
            installed = (info != null && info.enabled);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static boolean isAppInstalled(PackageManager manager, String packageName) {
        try {
            // Any exception, not only not-found, counts as not installed.
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            return info != null;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static void launchPackageDetailsActivity(Context context, String packageName) throws ActivityNotFoundException {
        // Opens the system settings page for the package through a package: URI; an
        // ActivityNotFoundException from startActivity is passed to the caller.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        context.startActivity(intent);
    }

}
