/*
 * Builds and shows a modal achievements list. showDialog reads unlock times from a JSON save file
 * and the achievement catalogue from a bundled asset manifest, merges them into achievements,
 * builds the whole view tree in code, then fills in the counts. populateList and updateTabs both
 * read filterMode and the widget fields that showDialog assigns, so they only work after
 * showDialog has built the views. Decoded thumbnails stay in bitmapCache across list rebuilds.
 */
package dev.melnotra.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AchievementsDialog {
    public final Activity activity;
    /**
     * Replaced as a whole by showDialog; every element is cast to Achievement wherever it is read.
     */
    public List achievements;
    /**
     * populateList shows the real description of a hidden, locked achievement only when its id is
     * in this set.
     */
    public final HashSet revealedIds;
    /**
     * Keyed by the full asset path, so the locked and unlocked thumbnails of one file are separate
     * entries; only successful decodes are stored, so a missing image is looked up again on every
     * rebuild.
     */
    public final HashMap bitmapCache;
    public Dialog dialog;
    public ProgressBar progressOverall;
    public LinearLayout listContainer;
    public TextView tvSummary;
    public TextView tvHint;
    public TextView btnTabStory;
    public TextView btnTabAll;
    public TextView btnTabUnlocked;
    public TextView btnTabLocked;
    /**
     * Starts at the int default 0, which is the story filter in both populateList and updateTabs,
     * so the first list shown holds only story achievements.
     */
    public int filterMode;

    public AchievementsDialog(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        // Holds an empty list until showDialog replaces it with the list read from the manifest.
        this.achievements = Collections.emptyList();
        this.revealedIds = new HashSet();
        this.bitmapCache = new HashMap();
    }

    /**
     * Returns a fresh drawable on each call, with a 1 dp stroke; the corner radius is given in dp
     * and scaled here.
     */
    public final GradientDrawable makeRoundedBackground(int bgColor, int strokeColor, int cornerDp) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(bgColor);
        gd.setCornerRadius(dp(cornerDp));
        gd.setStroke(dp(1), strokeColor);
        return gd;
    }

    /**
     * Scales by screen density and truncates toward zero; at density 2.625, dp(10) is 26.25, so it
     * returns 26.
     */
    public final int dp(int px) {
        return (int) (((float) px) * this.activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Rebuilds the list from scratch for the current filterMode: it clears the container, filters
     * achievements, then adds one row per match, or a single message when nothing matches. If
     * listContainer has not been set by showDialog, the call ends in the throw below.
     */
    public final void populateList() {
        ViewGroup viewGroup = this.listContainer;
        if (viewGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listContainer");
            throw null;
        }
        viewGroup.removeAllViews();
        // 0: story, 2: unlocked, 3: locked, otherwise all
        int i = this.filterMode;
        List displayList;
        if (i == 0) {
            ArrayList storyList = new ArrayList();
            for (Object element : this.achievements) {
                Achievement it = (Achievement) element;
                if (it.story) {
                    storyList.add(element);
                }
            }
            displayList = storyList;
        } else if (i == 2) {
            ArrayList unlockedList = new ArrayList();
            for (Object element : this.achievements) {
                Achievement it2 = (Achievement) element;
                if (it2.unlockedAt != null) {
                    unlockedList.add(element);
                }
            }
            displayList = unlockedList;
        } else if (i == 3) {
            ArrayList lockedList = new ArrayList();
            for (Object element : this.achievements) {
                Achievement it3 = (Achievement) element;
                if (it3.unlockedAt == null) {
                    lockedList.add(element);
                }
            }
            displayList = lockedList;
        } else {
            displayList = this.achievements;
        }
        if (displayList.isEmpty()) {
            ViewGroup viewGroup2 = this.listContainer;
            if (viewGroup2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listContainer");
                throw null;
            }
            TextView tvEmpty = new TextView(this.activity);
            int i2 = this.filterMode;
            // The message depends on filterMode: 2 gives the none-unlocked text, 3 gives the
            // all-unlocked text, and any other mode gives the generic text.
            tvEmpty.setText(i2 != 2 ? i2 != 3 ? "No achievements found." : "Every achievement is unlocked — vinewood's biggest star!" : "No achievements unlocked yet.\nPlay Story Mode to start earning trophies!");
            tvEmpty.setTextColor(-6643538);
            tvEmpty.setTextSize(13.0f);
            tvEmpty.setGravity(Gravity.CENTER);
            tvEmpty.setPadding(dp(16), dp(36), dp(16), dp(36));
            viewGroup2.addView(tvEmpty);
            return;
        }
        // Created once per rebuild rather than once per row, and formats in the device's default
        // locale.
        SimpleDateFormat dateFmt = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        for (Object item : displayList) {
            Achievement ach = (Achievement) item;
            // Only null means locked; an unlock time of 0 still counts as unlocked.
            boolean unlocked = ach.unlockedAt != null;
            LinearLayout row = new LinearLayout(this.activity);
            row.setOrientation(0);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackground(makeRoundedBackground(unlocked ? -14802904 : -15329249, unlocked ? -1997428726 : 587202559, 10));
            row.setPadding(dp(10), dp(9), dp(12), dp(9));
            LinearLayout thumbFrame = new LinearLayout(this.activity);
            thumbFrame.setPadding(dp(2), dp(2), dp(2), dp(2));
            thumbFrame.setBackground(makeRoundedBackground(-16053232, unlocked ? -940022 : 872415231, 6));
            ImageView imgView = new ImageView(this.activity);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgView.setAlpha(unlocked ? 1.0f : 0.7f);
            // Locked and unlocked thumbnails come from different asset folders, so one file has a
            // separate image and cache entry for each state.
            String assetFolderPath = unlocked ? "trophy/" : "trophy/locked/";
            String assetPath = assetFolderPath + ach.file;
            Bitmap loadedBmp = (Bitmap) this.bitmapCache.get(assetPath);
            if (loadedBmp == null) {
                // Only a cache miss touches the assets; the stream is closed by try-with-resources
                // even when decoding fails.
                try (InputStream stream = this.activity.getAssets().open(assetPath)) {
                    loadedBmp = BitmapFactory.decodeStream(stream);
                    if (loadedBmp != null) {
                        this.bitmapCache.put(assetPath, loadedBmp);
                    }
                } catch (Throwable th) {
                    // a missing or unreadable image falls back to the default trophy icon
                    loadedBmp = null;
                }
            }
            if (loadedBmp != null) {
                imgView.setImageBitmap(loadedBmp);
            } else {
                imgView.setImageResource(DrawableIds.ic_trophy);
            }
            // The image is a fixed 44 dp square inside a frame padded by 2 dp on each side.
            thumbFrame.addView(imgView, new LinearLayout.LayoutParams(dp(44), dp(44)));
            LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(-2, -2);
            thumbParams.setMarginEnd(dp(12));
            row.addView(thumbFrame, thumbParams);
            LinearLayout infoGroup = new LinearLayout(this.activity);
            infoGroup.setOrientation(1);
            // Width 0 with weight 1 lets the text column take all the space left between the
            // thumbnail and the status column.
            LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            infoParams.setMarginEnd(dp(10));
            infoGroup.setLayoutParams(infoParams);
            TextView tvTitle = new TextView(this.activity);
            tvTitle.setText(ach.title);
            tvTitle.setTextColor(unlocked ? -1 : -3091234);
            tvTitle.setTextSize(13.5f);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setMaxLines(1);
            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
            infoGroup.addView(tvTitle);
            TextView tvDesc = new TextView(this.activity);
            // The description stays masked only while the achievement is hidden, still locked and
            // not in revealedIds; once it is unlocked, the real text always shows.
            boolean isHiddenNotRevealed = ach.hidden && !unlocked && !this.revealedIds.contains(ach.id);
            tvDesc.setText(isHiddenNotRevealed ? "Hidden Achievement — Tap to reveal details" : ach.description);
            tvDesc.setTextColor(isHiddenNotRevealed ? -8551532 : -4670264);
            tvDesc.setTextSize(11.5f);
            tvDesc.setMaxLines(2);
            tvDesc.setEllipsize(TextUtils.TruncateAt.END);
            infoGroup.addView(tvDesc);
            row.addView(infoGroup);
            LinearLayout statusGroup = new LinearLayout(this.activity);
            statusGroup.setOrientation(1);
            statusGroup.setGravity(Gravity.END);
            TextView tvStatus = new TextView(this.activity);
            // Locked rows are labelled by the story flag, so every locked non-story achievement
            // reads ONLINE.
            tvStatus.setText(unlocked ? "✓ UNLOCKED" : ach.story ? "STORY" : "ONLINE");
            tvStatus.setTextColor(unlocked ? -940022 : -8683378);
            tvStatus.setTextSize(10.5f);
            tvStatus.setTypeface(Typeface.DEFAULT_BOLD);
            statusGroup.addView(tvStatus);
            // unlockedAt holds seconds; a stored 0, which showDialog writes when unlocked_at is
            // absent, shows the UNLOCKED label with no date line.
            if (unlocked && ach.unlockedAt.longValue() > 0L) {
                TextView tvDate = new TextView(this.activity);
                // Seconds are multiplied by 1000 because the Date constructor takes milliseconds.
                tvDate.setText(dateFmt.format(new Date(ach.unlockedAt.longValue() * 1000)));
                tvDate.setTextColor(-6643538);
                tvDate.setTextSize(10.0f);
                statusGroup.addView(tvDate);
            }
            row.addView(statusGroup);
            // Only hidden rows that are still locked get a click handler, and it receives the
            // description view that holds the masked text.
            if (ach.hidden && !unlocked) {
                row.setOnClickListener(new ActionClickListener(this, ach, tvDesc, 0));
            }
            ViewGroup viewGroup3 = this.listContainer;
            if (viewGroup3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listContainer");
                throw null;
            }
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
            rowParams.setMargins(0, 0, 0, dp(6));
            viewGroup3.addView(row, rowParams);
        }
    }

    /**
     * Loads the data, then builds and shows a new dialog, then writes the counts. The widget
     * fields are assigned while the views are built, before the count code, updateTabs and
     * populateList read them.
     */
    public final void showDialog() {
        HashMap unlockMap = new HashMap();
        Context dialogContext = this.activity;
        // Unlock data lives in saves/achievements.json under the app's internal files directory;
        // without that file every achievement stays locked.
        File saveFile = new File(new File(dialogContext.getFilesDir(), "saves"), "achievements.json");
        if (saveFile.exists()) {
            try {
                // The save holds an "unlocked" object keyed by achievement id strings, and each
                // value is an object that may carry unlocked_at.
                JSONObject rootObj = new JSONObject(FilesKt.readText(saveFile, Charsets.UTF_8));
                JSONObject unlockedObj = rootObj.optJSONObject("unlocked");
                if (unlockedObj != null) {
                    Iterator<String> keys = unlockedObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Intrinsics.checkNotNull(key);
                        Integer num = StringsKt.toIntOrNull(key);
                        // A key that is not a number is skipped.
                        if (num != null) {
                            JSONObject info = unlockedObj.optJSONObject(key);
                            // A missing or non-object entry still records 0, which marks the
                            // achievement unlocked with no date.
                            unlockMap.put(num, Long.valueOf(info != null ? info.optLong("unlocked_at", 0L) : 0L));
                        }
                    }
                }
            } catch (Throwable th) {
                // an unreadable save file is ignored
            }
        }
        // 77 is only the initial capacity; the list ends up as long as the manifest yields.
        ArrayList newList = new ArrayList(77);
        try {
            InputStream ins = dialogContext.getAssets().open("trophy/manifest.json");
            Intrinsics.checkNotNullExpressionValue(ins, "open(...)");
            String jsonText;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(ins, Charsets.UTF_8), 8192)) {
                jsonText = TextStreamsKt.readText(reader);
            }
            JSONArray jsonArray = new JSONArray(jsonText);
            int i = jsonArray.length();
            for (int idx = 0; idx < i; idx++) {
                JSONObject item = jsonArray.optJSONObject(idx);
                if (item != null) {
                    // Ids are 1-based manifest positions, matched against the save-file keys;
                    // index 31 becomes id 32 and is story, index 32 becomes id 33 and is not. A
                    // non-object entry is skipped but still uses up its id.
                    int id = idx + 1;
                    String apiName = item.optString("api_name", "");
                    Intrinsics.checkNotNullExpressionValue(apiName, "optString(...)");
                    // A missing name falls back to the id, so the fifth entry becomes "Achievement
                    // 5".
                    String title = item.optString("name", "Achievement " + id);
                    Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
                    String description = item.optString("description", "");
                    Intrinsics.checkNotNullExpressionValue(description, "optString(...)");
                    boolean hidden = item.optBoolean("hidden", false);
                    String file = item.optString("file", "");
                    Intrinsics.checkNotNullExpressionValue(file, "optString(...)");
                    // the first 32 entries are the story mode achievements
                    newList.add(new Achievement(id, apiName, title, description, hidden, file, id <= 32, (Long) unlockMap.get(Integer.valueOf(id))));
                }
            }
        } catch (Throwable th) {
            // a missing or broken manifest keeps whatever was read so far
        }
        // Assigned even when the manifest failed, so a broken asset leaves an empty or partial
        // list rather than any earlier one.
        this.achievements = newList;
        Dialog dialogInstance = new Dialog(dialogContext);
        // It has to be requested before setContentView.
        dialogInstance.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout mainContainer = new LinearLayout(dialogContext);
        mainContainer.setOrientation(1);
        mainContainer.setBackground(makeRoundedBackground(-233696488, 1157627903, 16));
        mainContainer.setPadding(dp(18), dp(14), dp(18), dp(14));
        LinearLayout headerRow = new LinearLayout(dialogContext);
        headerRow.setOrientation(0);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        ImageView hdrIcon = new ImageView(dialogContext);
        hdrIcon.setImageResource(DrawableIds.ic_trophy);
        LinearLayout.LayoutParams hdrIconParams = new LinearLayout.LayoutParams(dp(28), dp(28));
        hdrIconParams.setMarginEnd(dp(10));
        hdrIcon.setLayoutParams(hdrIconParams);
        headerRow.addView(hdrIcon);
        LinearLayout titleColumn = new LinearLayout(dialogContext);
        titleColumn.setOrientation(1);
        titleColumn.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView tvHeaderTitle = new TextView(dialogContext);
        tvHeaderTitle.setText("ACHIEVEMENTS & TROPHIES");
        tvHeaderTitle.setTextColor(-1);
        tvHeaderTitle.setTextSize(16.0f);
        tvHeaderTitle.setTypeface(Typeface.DEFAULT_BOLD);
        titleColumn.addView(tvHeaderTitle);
        TextView tvHeaderSummary = new TextView(dialogContext);
        // Placeholder text; the real counts are written after the dialog is shown.
        tvHeaderSummary.setText("0 / 77 Unlocked (0%)");
        tvHeaderSummary.setTextColor(-940022);
        tvHeaderSummary.setTextSize(12.0f);
        tvHeaderSummary.setTypeface(Typeface.DEFAULT_BOLD);
        this.tvSummary = tvHeaderSummary;
        titleColumn.addView(tvHeaderSummary);
        headerRow.addView(titleColumn);
        TextView btnClose = new TextView(dialogContext);
        btnClose.setText("✕ CLOSE");
        btnClose.setTextColor(-1);
        btnClose.setTextSize(11.5f);
        btnClose.setTypeface(Typeface.DEFAULT_BOLD);
        btnClose.setGravity(Gravity.CENTER);
        btnClose.setPadding(dp(14), dp(6), dp(14), dp(6));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-14013386);
        gradientDrawable.setCornerRadius(dp(8));
        btnClose.setBackground(gradientDrawable);
        btnClose.setOnClickListener(new CloseClickListener(this, 0));
        headerRow.addView(btnClose, new LinearLayout.LayoutParams(-2, dp(32)));
        mainContainer.addView(headerRow);
        ProgressBar overallBar = new ProgressBar(dialogContext, null, android.R.attr.progressBarStyleHorizontal);
        overallBar.setMax(100);
        overallBar.setProgress(0);
        overallBar.setProgressDrawable(dialogContext.getDrawable(DrawableIds.bg_progress_bar));
        this.progressOverall = overallBar;
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(-1, dp(5));
        barParams.setMargins(0, dp(10), 0, 0);
        mainContainer.addView(overallBar, barParams);
        TextView tvHint = new TextView(dialogContext);
        tvHint.setText("Launch Story Mode once to sync existing save progress.");
        tvHint.setTextColor(-6643538);
        tvHint.setTextSize(11.0f);
        // Starts hidden; the count code below shows it only when nothing is
        // unlocked.
        tvHint.setVisibility(View.GONE);
        this.tvHint = tvHint;
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(-1, -2);
        hintParams.setMargins(0, dp(6), 0, 0);
        mainContainer.addView(tvHint, hintParams);
        LinearLayout tabsLayout = new LinearLayout(dialogContext);
        tabsLayout.setOrientation(0);
        // Each tab is stored in a field before it is added, because updateTabs and the count code
        // reach the tabs through these fields.
        this.btnTabStory = createTabButton("STORY MODE", new TabClickListener(this, 2));
        this.btnTabAll = createTabButton("ALL (77)", new TabClickListener(this, 3));
        this.btnTabUnlocked = createTabButton("UNLOCKED", new TabClickListener(this, 0));
        this.btnTabLocked = createTabButton("LOCKED", new TabClickListener(this, 1));
        TextView storyTab = this.btnTabStory;
        if (storyTab == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTabStory");
            throw null;
        }
        // Each tab has width 0 and weight 1, so the four share the row equally; every tab except
        // the last gets a 6 dp end margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(34), 1.0f);
        lp.setMarginEnd(dp(6));
        tabsLayout.addView(storyTab, lp);
        TextView allTab = this.btnTabAll;
        if (allTab == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTabAll");
            throw null;
        }
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, dp(34), 1.0f);
        lp2.setMarginEnd(dp(6));
        tabsLayout.addView(allTab, lp2);
        TextView unlockedTab = this.btnTabUnlocked;
        if (unlockedTab == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTabUnlocked");
            throw null;
        }
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(0, dp(34), 1.0f);
        lp3.setMarginEnd(dp(6));
        tabsLayout.addView(unlockedTab, lp3);
        TextView lockedTab = this.btnTabLocked;
        if (lockedTab == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTabLocked");
            throw null;
        }
        tabsLayout.addView(lockedTab, new LinearLayout.LayoutParams(0, dp(34), 1.0f));
        LinearLayout.LayoutParams tabsParams = new LinearLayout.LayoutParams(-1, -2);
        tabsParams.setMargins(0, dp(10), 0, 0);
        mainContainer.addView(tabsLayout, tabsParams);
        ScrollView scrollView = new ScrollView(dialogContext);
        // Height 0 with weight 1 makes the scroll area fill whatever height is left under the
        // header, bar, hint and tabs.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, 0, 1.0f);
        scrollParams.setMargins(0, dp(8), 0, 0);
        scrollView.setLayoutParams(scrollParams);
        LinearLayout listLinear = new LinearLayout(dialogContext);
        listLinear.setOrientation(1);
        // This inner list is the container that populateList clears and refills.
        this.listContainer = listLinear;
        scrollView.addView(listLinear);
        mainContainer.addView(scrollView);
        dialogInstance.setContentView(mainContainer);
        Window currentWindow = dialogInstance.getWindow();
        if (currentWindow != null) {
            // A fully transparent window background lets the container's rounded corners show
            // through.
            currentWindow.setBackgroundDrawable(new ColorDrawable(0));
            currentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            DisplayMetrics dm = dialogContext.getResources().getDisplayMetrics();
            // The window is 86% of screen width capped at 780 dp, and 88% of height capped at 540
            // dp; on a 2400 px tall screen at density 2, the height is min(2112, 1080) = 1080 px.
            int tWidth = (int) (dm.widthPixels * 0.86f);
            int maxW = dp(780);
            if (tWidth > maxW) {
                tWidth = maxW;
            }
            int tHeight = (int) (dm.heightPixels * 0.88f);
            int maxH = dp(540);
            if (tHeight > maxH) {
                tHeight = maxH;
            }
            currentWindow.setLayout(tWidth, tHeight);
        }
        dialogInstance.setOnDismissListener(new DismissListener(this, 0));
        this.dialog = dialogInstance;
        dialogInstance.show();
        int unlocked = 0;
        for (Object element : this.achievements) {
            // Each counting loop throws if its int counter wraps negative, rather than reporting a
            // wrong count.
            if (((Achievement) element).unlockedAt != null && ++unlocked < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        int total = this.achievements.size();
        // Integer division rounds down, so 20 unlocked of 77 gives 2000 / 77 = 25; the divisor is
        // never below 1, so an empty list gives 0 rather than a division by zero.
        int pct = (unlocked * 100) / Math.max(total, 1);
        int storyUnlocked = 0;
        for (Object element : this.achievements) {
            Achievement ach = (Achievement) element;
            if (ach.story && ach.unlockedAt != null && ++storyUnlocked < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        int storyTotal = 0;
        for (Object element : this.achievements) {
            if (((Achievement) element).story && ++storyTotal < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        TextView textView = this.tvSummary;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvSummary");
            throw null;
        }
        textView.setText(unlocked + " / " + total + " Unlocked (" + pct + "%)  •  Story Mode: " + storyUnlocked + " / " + storyTotal);
        ProgressBar progressBar = this.progressOverall;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressOverall");
            throw null;
        }
        // The bar gets the same whole-number percent, which fits its max of 100.
        progressBar.setProgress(pct);
        TextView textView2 = this.tvHint;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvHint");
            throw null;
        }
        // The hint is visible only when no achievement is unlocked, and gone otherwise.
        textView2.setVisibility(unlocked == 0 ? View.VISIBLE : View.GONE);
        TextView textView3 = this.btnTabStory;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTabStory");
            throw null;
        }
        textView3.setText("STORY (" + storyUnlocked + "/" + storyTotal + ")");
        TextView textView4 = this.btnTabAll;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTabAll");
            throw null;
        }
        textView4.setText("ALL (" + total + ")");
        TextView textView5 = this.btnTabUnlocked;
        if (textView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTabUnlocked");
            throw null;
        }
        textView5.setText("UNLOCKED (" + unlocked + ")");
        TextView textView6 = this.btnTabLocked;
        if (textView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTabLocked");
            throw null;
        }
        textView6.setText("LOCKED (" + (total - unlocked) + ")");
        // The tabs are restyled before the list is built, so both reflect the same filterMode.
        updateTabs();
        populateList();
    }

    /**
     * Builds a single-line tab with no colours yet; updateTabs sets its background and text
     * colour. The given action is wrapped in a TabActionListener.
     */
    public final TextView createTabButton(String title, Function0 onClick) {
        TextView btn = new TextView(this.activity);
        btn.setText(title);
        btn.setTextSize(11.0f);
        btn.setTypeface(Typeface.DEFAULT_BOLD);
        btn.setGravity(Gravity.CENTER);
        btn.setSingleLine(true);
        btn.setOnClickListener(new TabActionListener(onClick, 0));
        return btn;
    }

    /**
     * Recolours all four tabs and highlights the one whose paired mode equals filterMode; since
     * the modes are 0 to 3, at most one matches, and a filterMode outside that range leaves every
     * tab unhighlighted.
     */
    public final void updateTabs() {
        TextView tabRowStory = this.btnTabStory;
        if (tabRowStory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTabStory");
            throw null;
        }
        TextView textView = this.btnTabAll;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTabAll");
            throw null;
        }
        TextView textView2 = this.btnTabUnlocked;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTabUnlocked");
            throw null;
        }
        TextView textView3 = this.btnTabLocked;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTabLocked");
            throw null;
        }
        // each tab is paired with the filter mode it selects
        Pair[] tabs = new Pair[]{new Pair(tabRowStory, Integer.valueOf(0)), new Pair(textView, 1), new Pair(textView2, 2), new Pair(textView3, 3)};
        List tabList = Arrays.asList(tabs);
        for (Object element : tabList) {
            Pair tab = (Pair) element;
            TextView widgetRef = (TextView) tab.getFirst();
            int tabModeIndex = ((Number) tab.getSecond()).intValue();
            boolean isActive = tabModeIndex == this.filterMode;
            // Each tab gets a new drawable on every call, so no two tabs share a mutable
            // background.
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(isActive ? -940022 : -14736852);
            gd.setCornerRadius(dp(8));
            widgetRef.setBackgroundDrawable(gd);
            widgetRef.setTextColor(isActive ? -16448251 : -4670264);
        }
    }
}
