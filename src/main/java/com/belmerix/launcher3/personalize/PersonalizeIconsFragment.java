/*
 * Shows the icon pack settings page as a grid: the pack currently applied, other installed icon
 * packs, and recommended packs read from a bundled JSON asset, with native ads mixed in.
 * loadIconPacks rebuilds the whole list and wraps iconAdapter in a fresh ad adapter. It runs in
 * onCreate and again whenever the package receiver reports an install or removal, or the
 * pref_icon_pack preference changes. Taps on a row come back through the IconPackAdapter.Listener
 * set up in onCreate, which applies or clears a pack, opens the store page, starts an uninstall or
 * shows a preview dialog.
 */
package com.belmerix.launcher3.personalize;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Utilities;
import com.android.launcher3.util.PackageManagerHelper;
import com.android.launcher3.util.PackageUtils;
import com.google.android.apps.nexuslauncher.CustomIconUtils;
import com.home.emoticon.emoji.R;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.belmerix.launcher3.ads.AdHelper;
import com.belmerix.launcher3.dialogs.IconPackPreviewDialog;
import com.belmerix.launcher3.receivers.PackageEventReceiver;
import com.belmerix.launcher3.util.IconPackSettings;
import com.belmerix.launcher3.view.SpacingItemDecoration;
import com.belmerix.utilities.reporting.AdReporter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import o.AdAdapterFactory;
import o.AdLoadedListener;
import o.IconPackInfo;
import o.Logger;

public class PersonalizeIconsFragment extends PersonalizeFragment {
    /**
     * Holds the pack rows; created once in onCreate and refilled by each loadIconPacks call.
     */
    private IconPackAdapter iconAdapter;
    /**
     * Wraps iconAdapter and inserts ad rows; it is replaced on every loadIconPacks call and stays
     * null until the first call in onCreate.
     */
    private MoPubRecyclerAdapter adRecyclerAdapter;

    /**
     * Reloads the list on any package install or removal, since either can change which icon packs
     * are present; registered in onCreate and unregistered in onDestroy.
     */
    private final PackageEventReceiver packageEventReceiver = new PackageEventReceiver() {

        @Override
        protected void onPackageAdded(String packageName) {
            loadIconPacks();
        }

        @Override
        protected void onPackageRemoved(String packageName) {
            loadIconPacks();
        }
    };

    public static PersonalizeIconsFragment newInstance() {
        return new PersonalizeIconsFragment();
    }

    @Override
    protected void addItemDecorations(RecyclerView recyclerView) {
        final int horizontalSpacing = Utilities.pxFromDp(8.0F);
        recyclerView.addItemDecoration(new SpacingItemDecoration(horizontalSpacing));
    }

    @Override
    protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> getAdapter() {
        return adRecyclerAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns; the lookup below decides for each position whether an item fills one column
        // or the whole row, reading view types from the ad adapter so ad rows are counted too.
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adRecyclerAdapter.getItemViewType(position);
                // View types 2 and 3 take one column; everything else spans the row
                return (viewType != 3 && viewType != 2) ? layoutManager.getSpanCount() : 1;
            }
        });
        return layoutManager;
    }

    @Override
    protected String getTitle(Context context) {
        return context.getString(R.string.icons);
    }

    @Override
    protected void setupRecyclerView(RecyclerView recyclerView) {
        final int padding = Utilities.pxFromDp(4.0F);
        recyclerView.setPadding(0, padding, 0, padding);
        recyclerView.setClipToPadding(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before loadIconPacks runs, because that method creates its items as inner
        // instances of this adapter.
        iconAdapter = new IconPackAdapter(activity, new IconPackAdapter.Listener() {
            @Override
            public void onApplyIconPack(String packageName) {
                // An empty package name stands for removing the current pack, which first asks for
                // confirmation; a non-empty name is applied straight away.
                if (!TextUtils.isEmpty(packageName)) {
                    IconPackSettings.applyIconPack(activity, packageName, true);
                } else {
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.clear_icon_pack_confirm)
                            .setPositiveButton(android.R.string.ok, ((dialog, which) -> IconPackSettings.clearIconPack(activity)))
                            .setNegativeButton(android.R.string.cancel, ((dialog, which) -> dialog.dismiss())).show();
                }
            }

            @Override
            public void onOpenMarket(String packageName) {
                try {
                    // Starting the store intent fails when no app can handle it; in that case a
                    // toast is shown instead.
                    final Intent intent = PackageManagerHelper.getMarketIntent(packageName);
                    startActivity(intent);
                } catch (ActivityNotFoundException anf) {
                    Toast.makeText(activity, R.string.google_play_not_installed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onUninstall(String packageName) {
                try {
                    // ACTION_DELETE with a package: URI asks the system to uninstall that package;
                    // the same toast fallback covers devices with no handler.
                    final Intent intent = new Intent(Intent.ACTION_DELETE).setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                } catch (ActivityNotFoundException anf) {
                    Toast.makeText(activity, R.string.toast_activity_not_found, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPreview(String packageName) {
                IconPackPreviewDialog.newInstance(packageName).show(getChildFragmentManager(), "icon_preview");
            }
        });

        // Registered with the host activity; the same activity is used to unregister in onDestroy.
        packageEventReceiver.register(requireActivity());

        loadIconPacks();
    }

    /**
     * Builds the item list in four steps: keep only installed apps that declare themselves icon
     * packs, load the recommended packs minus those already installed, pull out the pack currently
     * in use, then assemble the sections and attach a new ad adapter.
     */
    private void loadIconPacks() {
        final List<ResolveInfo> iconPacks = PackageUtils.getThemeApplications(activity.getPackageManager());
        // Iterates backwards so that removing index i does not shift the entries still to be
        // visited.
        for (int i = iconPacks.size() - 1; i >= 0; i--) {
            final ResolveInfo info = iconPacks.get(i);
            boolean isIconPack = false;
            try {
                final String packageName = info.activityInfo.packageName;
                final Context packageContext = activity.createPackageContext(packageName, 0);
                final Resources packageResources = packageContext.getResources();
                // An app counts as an icon pack only if its resources define a bool named
                // config_iconpack that is true; a missing resource gives 0, and the app is
                // dropped.
                final int resId = packageResources.getIdentifier("config_iconpack", "bool", packageName);
                if (resId > 0) {
                    isIconPack = packageResources.getBoolean(resId);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package that cannot be found by this lookup is logged and, with isIconPack
                // still false, removed from the list.
                Logger.error(e, "loadIconPacks: error loading installed icon pack");
            }

            if (!isIconPack) {
                iconPacks.remove(i);
            }
        }

        final AssetManager assets = activity.getAssets();
        List<IconPackInfo> recommendedInfos;
        // Lines are joined without separators, which is enough for JSON parsing.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open("recommended_icon_packs/icon_packs.json")))) {
            final StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            recommendedInfos = (List<IconPackInfo>) gson.fromJson(builder.toString(), IconPackInfo.LIST_TYPE);

            // Removes recommendations whose package is already installed as an icon pack, so no
            // pack appears in both sections; iterating backwards again keeps the indices valid.
            for (int i = recommendedInfos.size() - 1; i >= 0; i--) {
                final IconPackInfo recommendedInfo = recommendedInfos.get(i);
                for (ResolveInfo iconPack : iconPacks) {
                    final String packageName = iconPack.activityInfo.packageName;
                    if (TextUtils.equals(recommendedInfo.packageName, packageName)) {
                        recommendedInfos.remove(recommendedInfo);
                    }
                }
            }

        } catch (IOException e) {
            // If the asset cannot be read, the recommended section is simply left out.
            Logger.error(e, "loadIconPacks: error loading bundled icon packs");
            recommendedInfos = new ArrayList<>();
        }

        // Stays null when no installed pack matches the current pack name, and CurrentPackItem
        // then receives that null.
        ResolveInfo currentPack = null;
        if (iconPacks.size() > 0) {
            final String currentPackName = CustomIconUtils.getCurrentPack(activity);
            for (int i = iconPacks.size() - 1; i >= 0; i--) {
                final ResolveInfo iconPackInfo = iconPacks.get(i);
                final String packageName = iconPackInfo.activityInfo.packageName;
                if (TextUtils.equals(packageName, currentPackName)) {
                    currentPack = iconPackInfo;
                    // Taken out of the installed list so the applied pack is shown only in its own
                    // section.
                    iconPacks.remove(i);
                    break;
                }
            }
        }

        final List<IconPackAdapter.Item> items = new ArrayList<>();
        items.add(iconAdapter.new SectionItem(getString(R.string.current_pack_section_title)));
        items.add(iconAdapter.new CurrentPackItem(currentPack));
        if (iconPacks.size() > 0) {
            // Installed packs are sorted by their display label.
            Collections.sort(iconPacks, new ResolveInfo.DisplayNameComparator(activity.getPackageManager()));
            items.add(iconAdapter.new SectionItem(getString(R.string.installed_packs_section_title)));
            for (ResolveInfo iconPack : iconPacks) {
                items.add(iconAdapter.new InstalledPackItem(iconPack));
            }
        }

        // Ads start where the recommended section begins. For example, with three installed packs
        // this is 2 + 1 + 3 = 6, so the fixed ad slots are 6 and 18; with none installed it is 2.
        int firstNativePosition = items.size();
        if (recommendedInfos.size() > 0) {
            Collections.sort(recommendedInfos);
            items.add(iconAdapter.new SectionItem(getString(R.string.recommended_packs_section_title)));
            for (IconPackInfo info : recommendedInfos) {
                items.add(iconAdapter.new RecommendedPackItem(info));
            }
        }

        iconAdapter.setItems(items);

        // Any ad adapter from an earlier load is destroyed before a new one replaces it.
        if (adRecyclerAdapter != null) {
            adRecyclerAdapter.destroy();
        }

        // First ad right after the current and installed packs, another 12 positions later,
        // then repeating every 11 positions.
        final MoPubNativeAdPositioning.MoPubClientPositioning adPositioning =
                new MoPubNativeAdPositioning.MoPubClientPositioning()
                        .addFixedPosition(firstNativePosition)
                        .addFixedPosition(firstNativePosition + 12)
                        .enableRepeatingPositions(11);

        // A new wrapper is created on every load, so anything that read getAdapter earlier holds
        // the old one after a reload.
        adRecyclerAdapter = AdAdapterFactory.create(activity, iconAdapter, adPositioning, AdHelper.getNativeAdSettings());
        adRecyclerAdapter.setAdLoadedListener(new AdLoadedListener(adRecyclerAdapter, activity.getScreenName(), AdReporter.from(activity)));
        AdHelper.loadNativeAds(this, adRecyclerAdapter, getString(R.string.native_personalize), false);
    }

    @Override
    public void onDestroy() {
        // Null only if onCreate never reached loadIconPacks.
        if (adRecyclerAdapter != null) {
            adRecyclerAdapter.destroy();
        }
        packageEventReceiver.unregister(requireActivity());
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only this key triggers a reload, because a change to it moves which pack is shown as
        // current.
        if ("pref_icon_pack".equals(key)) {
            loadIconPacks();
        }
    }
}
