/*
 * Dispatches clicks from the launcher's views to actions on one R2DownloaderActivity, choosing the
 * action by the integer given at construction. Each instance is bound to a single action code.
 * onClick switches on that code and does one of several things: calls into the activity (splash,
 * play, settings, exit, mute, game mode), opens a text-entry AlertDialog for the lobby code or
 * player name, opens the friends overlay, or builds the story progress dialog entirely in code.
 * Settings, exit and mute are ignored while the activity's splashShown flag is set, and the mode
 * actions only fire when the mode actually changes. Play buzzes for 35 ms, mode changes for 25 ms
 * and most other actions for 20 ms.
 */
package dev.melnotra.internal;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenletra.launcher.CircularProgressRingView;
import com.zenletra.launcher.R2DownloaderActivity;
import com.zenletra.launcher.SettingsActivity;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Action code read in onClick. Codes 0 to 14 each have a case, and any other value falls to
     * the default, which behaves like play.
     */
    public final int action;
    /**
     * Activity that every action works on. The same instance also supplies the context for the
     * dialogs and views built here.
     */
    public final R2DownloaderActivity activity;

    public ButtonClickListener(R2DownloaderActivity r2DownloaderActivity, int i) {
        this.action = i;
        this.activity = r2DownloaderActivity;
    }

    /**
     * Runs the one action chosen by this.action and returns. No case falls through into another.
     */
    @Override
    public final void onClick(View view) {
        // Holds the system service result during the ActivityManager cast in case 6 only.
        Object obj;
        R2DownloaderActivity r2DownloaderActivity = this.activity;
        switch (this.action) {
            case 0:
                // Kotlin null check on the captured activity, repeated at the top of each case. It
                // throws if the activity is null.
                Intrinsics.checkNotNullParameter(r2DownloaderActivity, "this$0");
                // Dismisses the splash with no vibration and no splashShown check.
                r2DownloaderActivity.dismissSplash();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(r2DownloaderActivity, "this$0");
                // Short 35 ms buzz before starting play. Cases 11 and 14 and the default run this
                // same pair of calls.
                r2DownloaderActivity.vibrate(35L);
                r2DownloaderActivity.onPlayClicked();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(r2DownloaderActivity, "this$0");
                // Settings opens only after the splash is gone. While splashShown is true the
                // click is swallowed.
                if (!r2DownloaderActivity.splashShown) {
                    r2DownloaderActivity.vibrate(20L);
                    r2DownloaderActivity.startActivity(new Intent(r2DownloaderActivity, SettingsActivity.class));
                    return;
                }
                return;
            case 3:
                Intrinsics.checkNotNullParameter(r2DownloaderActivity, "this$0");
                if (!r2DownloaderActivity.splashShown) {
                    r2DownloaderActivity.vibrate(20L);
                    // finishAffinity closes this activity and the ones below it in the task with
                    // the same affinity, so the launcher exits rather than returning to an earlier
                    // screen.
                    r2DownloaderActivity.finishAffinity();
                    return;
                }
                return;
            case 4:
                Intrinsics.checkNotNullParameter(r2DownloaderActivity, "this$0");
                // Mute toggling is also blocked during the splash, but unlike cases 2 and 3 it
                // gives no vibration.
                if (!r2DownloaderActivity.splashShown) {
                    r2DownloaderActivity.toggleMute();
                    return;
                }
                return;
            case 5:
                Intrinsics.checkNotNullParameter(r2DownloaderActivity, "this$0");
                r2DownloaderActivity.vibrate(20L);
                // The stored lobby code pre-fills the field, and setSelection below puts the
                // cursor after it.
                String lobbyCode = r2DownloaderActivity.getLobbyCode();
                EditText editText = new EditText(r2DownloaderActivity);
                editText.setText(lobbyCode);
                editText.setHint("Leave empty for Public Lobby");
                editText.setSelection(editText.getText().length());
                editText.setSingleLine(true);
                // Input is capped at 24 characters, and a longer paste is cut by the LengthFilter.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
                editText.setPadding(40, 30, 40, 30);
                // Save passes the field and the activity to NameSaveListener with code 0, where
                // case 7 uses 1. Use Public goes to PublicLobbyListener. Cancel has no listener,
                // so it only closes the dialog.
                new AlertDialog.Builder(r2DownloaderActivity).setTitle("GTA Online Lobby Mode").setMessage("Enter a private lobby code to play with specific friends, or leave blank for Public Matchmaking:").setView(editText).setPositiveButton("Save", new NameSaveListener(editText, r2DownloaderActivity, 0)).setNeutralButton("Use Public", new PublicLobbyListener(r2DownloaderActivity, 1)).setNegativeButton("Cancel", null).show();
                return;
            case 6:
                Intrinsics.checkNotNullParameter(r2DownloaderActivity, "this$0");
                r2DownloaderActivity.vibrate(20L);
                // The instanceof check turns any other
                // result into null, and a null result skips the check below and opens the overlay.
                Object systemService = r2DownloaderActivity.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager activityManager = null;
                if (systemService instanceof ActivityManager) {
                    obj = (ActivityManager) systemService;
                } else {
                    obj = null;
                }
                if (obj != null) {
                    activityManager = (ActivityManager) obj;
                }
                if (activityManager != null) {
                    // getRunningAppProcesses may return null, which is treated the same as finding
                    // no matching process.
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                    if (runningAppProcesses != null) {
                        // Name of the separate game process: for a package named a.b this is
                        // "a.b:game". processName must match it exactly.
                        String str = r2DownloaderActivity.getPackageName() + ":game";
                        if (!runningAppProcesses.isEmpty()) {
                            Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    if (Intrinsics.areEqual(it.next().processName, str)) {
                                        // While the game process runs, the overlay is not opened;
                                        // the toast explains why and the method returns.
                                        Toast.makeText(r2DownloaderActivity, "Game is running \u2014 manage Friends from inside the game HUD.", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                }
                // Reached when there is no ActivityManager, no process list, an empty list or no
                // matching process.
                String playerName = r2DownloaderActivity.getPlayerName();
                // The same player name goes to both the overlay and the OfflineFriendsBridge.
                new FriendsOverlay(r2DownloaderActivity, playerName, new OfflineFriendsBridge(r2DownloaderActivity, playerName, 28, false), 0).show();
                return;
            case 7:
                Intrinsics.checkNotNullParameter(r2DownloaderActivity, "this$0");
                r2DownloaderActivity.vibrate(20L);
                EditText editText2 = new EditText(r2DownloaderActivity);
                editText2.setText(r2DownloaderActivity.getPlayerName());
                // The cursor goes after the pre-filled name. The cap below is 16 characters, the
                // same limit the dialog message states.
                editText2.setSelection(editText2.getText().length());
                editText2.setSingleLine(true);
                editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                editText2.setPadding(40, 30, 40, 30);
                // Same NameSaveListener class as the lobby dialog but with code 1 instead of 0.
                // There is no neutral button here.
                new AlertDialog.Builder(r2DownloaderActivity).setTitle("Set GTA Online Player Name").setMessage("Enter your multiplayer display name (up to 16 characters):").setView(editText2).setPositiveButton("Save", new NameSaveListener(editText2, r2DownloaderActivity, 1)).setNegativeButton("Cancel", null).show();
                return;
            case 8:
                Intrinsics.checkNotNullParameter(r2DownloaderActivity, "this$0");
                // Cases 8 to 10 act only when the mode differs, so tapping the active mode gives
                // no buzz and no setGameMode call.
                if (r2DownloaderActivity.gameMode != GameMode.STORY) {
                    r2DownloaderActivity.vibrate(25L);
                    r2DownloaderActivity.setGameMode(GameMode.STORY);
                    return;
                }
                return;
            case 9:
                Intrinsics.checkNotNullParameter(r2DownloaderActivity, "this$0");
                if (r2DownloaderActivity.gameMode != GameMode.ONLINE) {
                    r2DownloaderActivity.vibrate(25L);
                    r2DownloaderActivity.setGameMode(GameMode.ONLINE);
                    return;
                }
                return;
            case 10:
                Intrinsics.checkNotNullParameter(r2DownloaderActivity, "this$0");
                if (r2DownloaderActivity.gameMode != GameMode.SANDBOX) {
                    r2DownloaderActivity.vibrate(25L);
                    r2DownloaderActivity.setGameMode(GameMode.SANDBOX);
                    return;
                }
                return;
            case 11:
                Intrinsics.checkNotNullParameter(r2DownloaderActivity, "this$0");
                r2DownloaderActivity.vibrate(35L);
                r2DownloaderActivity.onPlayClicked();
                return;
            case 12:
                Intrinsics.checkNotNullParameter(r2DownloaderActivity, "this$0");
                r2DownloaderActivity.vibrate(20L);
                // A fresh AchievementsDialog object is made on every click.
                new AchievementsDialog(r2DownloaderActivity).showDialog();
                return;
            case 13:
                Intrinsics.checkNotNullParameter(r2DownloaderActivity, "this$0");
                r2DownloaderActivity.vibrate(20L);
                // storyDialog holds the context, the dialog, the slots text view and the backup
                // button. Both DialogClickListener instances get this same object.
                StoryDialogHelper storyDialog = new StoryDialogHelper();
                storyDialog.context = r2DownloaderActivity;
                // Both are loaded synchronously here, so the dialog shows the data as of this
                // click.
                StoryProgress storyProgress = ProgressRepository.loadStoryProgress(r2DownloaderActivity);
                SaveSlotInfo saveSlotInfo = ProgressRepository.loadSaveSlots(r2DownloaderActivity);
                Dialog dialog = new Dialog(r2DownloaderActivity);
                // It has to be requested before
                // setContentView, or the window rejects it.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout linearLayout = new LinearLayout(r2DownloaderActivity);
                // Orientation 1 is vertical: the header row sits on top and the scrolling body
                // below it.
                linearLayout.setOrientation(1);
                linearLayout.setBackground(storyDialog.roundedBackground(-233696488, 1157627903, 16));
                linearLayout.setPadding(storyDialog.dp(18), storyDialog.dp(12), storyDialog.dp(18), storyDialog.dp(12));
                LinearLayout linearLayout2 = new LinearLayout(r2DownloaderActivity);
                // Orientation 0 is horizontal: the ring, the text column and the close button sit
                // side by side.
                linearLayout2.setOrientation(0);
                linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
                // The ring gets a 6 dp stroke and is sized 66 by 66 dp by the layout params below.
                CircularProgressRingView circularProgressRingView = new CircularProgressRingView(r2DownloaderActivity, null, 6, 0);
                circularProgressRingView.setStrokeDp(6.0f);
                boolean completed = storyProgress.completed;
                // The ring receives both the progress value and the completed flag.
                circularProgressRingView.setProgress(storyProgress.progress, completed);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(storyDialog.dp(66), storyDialog.dp(66));
                layoutParams.setMarginEnd(storyDialog.dp(12));
                linearLayout2.addView(circularProgressRingView, layoutParams);
                LinearLayout linearLayout3 = new LinearLayout(r2DownloaderActivity);
                linearLayout3.setOrientation(1);
                // Width 0 with weight 1 makes the text column take all the width the ring and
                // close button leave.
                linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                TextView textView = new TextView(r2DownloaderActivity);
                textView.setText("STORY MODE PROGRESS");
                textView.setTextColor(-1);
                textView.setTextSize(16.5f);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                linearLayout3.addView(textView);
                String percentText = ProgressFormatter.formatPercent(storyProgress.progress);
                TextView textView2 = new TextView(r2DownloaderActivity);
                // Until completed is true, the subtitle only asks for one Story Mode launch. After
                // that, if formatPercent returns "45%" with 12 of 69 missions, it reads "45%
                // Complete  •  Missions: 12 / 69".
                String subtitle = !completed ? "Launch Story Mode once to sync save progress" : percentText + " Complete  \u2022  Missions: " + storyProgress.missionsDone + " / " + storyProgress.missionsTotal;
                textView2.setText(subtitle);
                textView2.setTextColor(-940022);
                textView2.setTextSize(12.5f);
                textView2.setTypeface(Typeface.DEFAULT_BOLD);
                linearLayout3.addView(textView2);
                long j = storyProgress.syncedAt;
                // syncedAt is in seconds and Date wants milliseconds, hence the multiply by 1000:
                // 90 becomes 90000 ms. Zero or negative shows "Not synced yet". The date is
                // formatted in the device locale.
                String format = j > 0 ? new SimpleDateFormat("MMM dd, HH:mm", Locale.getDefault()).format(new Date(j * 1000)) : "Not synced yet";
                TextView textView3 = new TextView(r2DownloaderActivity);
                textView3.setText("Gold Medals: " + storyProgress.goldMedals + "  \u2022  Synced: " + format);
                textView3.setTextColor(-6643538);
                textView3.setTextSize(11.0f);
                linearLayout3.addView(textView3);
                // The text column joins the header row after the ring, and the close button
                // follows it.
                linearLayout2.addView(linearLayout3);
                TextView textView4 = new TextView(r2DownloaderActivity);
                textView4.setText("\u2715 CLOSE");
                textView4.setTextColor(-1);
                textView4.setTextSize(11.5f);
                textView4.setTypeface(Typeface.DEFAULT_BOLD);
                textView4.setGravity(Gravity.CENTER);
                textView4.setPadding(storyDialog.dp(14), storyDialog.dp(6), storyDialog.dp(14), storyDialog.dp(6));
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(-14013386);
                gradientDrawable.setCornerRadius(storyDialog.dp(8));
                textView4.setBackground(gradientDrawable);
                // The close button uses DialogClickListener code 0 on the shared helper.
                textView4.setOnClickListener(new DialogClickListener(storyDialog, 0));
                linearLayout2.addView(textView4, new LinearLayout.LayoutParams(-2, storyDialog.dp(32)));
                linearLayout.addView(linearLayout2);
                ScrollView scrollView = new ScrollView(r2DownloaderActivity);
                // Height 0 with weight 1 gives the scroll view whatever height is left under the
                // header, so only the body scrolls while the header stays fixed.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, 0, 1.0f);
                layoutParams2.topMargin = storyDialog.dp(8);
                scrollView.setLayoutParams(layoutParams2);
                LinearLayout linearLayout4 = new LinearLayout(r2DownloaderActivity);
                linearLayout4.setOrientation(1);
                // Label and count pairs, six in all, in display order.
                List stats = CollectionsKt.listOf(new Pair[]{new Pair("Story Missions", storyProgress.storyMissions), new Pair("Heists", storyProgress.heists), new Pair("Strangers & Freaks", storyProgress.strangers), new Pair("Hobbies & Pastimes", storyProgress.hobbies), new Pair("Collectibles", storyProgress.collectibles), new Pair("Stunts & Flights", storyProgress.stunts)});
                // Stat cards are laid out two per row
                int size = stats.size();
                // i steps by 2, so with six stats the rows hold indices 0–1, 2–3 and 4–5.
                for (int i = 0; i < size; i += 2) {
                    LinearLayout linearLayout5 = new LinearLayout(r2DownloaderActivity);
                    linearLayout5.setOrientation(0);
                    LinearLayout statCard = storyDialog.statCard(((Number) ((Pair) stats.get(i)).getSecond()).intValue(), (String) ((Pair) stats.get(i)).getFirst());
                    LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                    // Only the left card gets the 8 dp end margin, which leaves a gap between the
                    // two cells.
                    cellParams.setMarginEnd(storyDialog.dp(8));
                    linearLayout5.addView(statCard, cellParams);
                    int i2 = i + 1;
                    // Guards an odd count, in which case the last row holds one card.
                    if (i2 < stats.size()) {
                        linearLayout5.addView(storyDialog.statCard(((Number) ((Pair) stats.get(i2)).getSecond()).intValue(), (String) ((Pair) stats.get(i2)).getFirst()), new LinearLayout.LayoutParams(0, -2, 1.0f));
                    }
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams3.bottomMargin = storyDialog.dp(6);
                    linearLayout4.addView(linearLayout5, layoutParams3);
                }
                LinearLayout linearLayout6 = new LinearLayout(r2DownloaderActivity);
                linearLayout6.setOrientation(0);
                // Name, money value and text color for each character. The color applies to the
                // name label.
                List characters = CollectionsKt.listOf(new Triple[]{new Triple("MICHAEL", storyProgress.michael, -12409355), new Triple("FRANKLIN", storyProgress.franklin, -10044566), new Triple("TREVOR", storyProgress.trevor, -36797)});
                int i3 = 0;
                // i3 counts the position for the last-item check below. The negative branch is
                // Kotlin's index overflow guard.
                for (Object t : characters) {
                    int i4 = i3 + 1;
                    if (i3 >= 0) {
                        Triple characterEntry = (Triple) t;
                        // US currency with no fraction digits, so 1234567 formats as "$1,234,567".
                        NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(Locale.US);
                        currencyInstance.setMaximumFractionDigits(0);
                        LinearLayout linearLayout7 = new LinearLayout(r2DownloaderActivity);
                        linearLayout7.setOrientation(1);
                        linearLayout7.setBackground(storyDialog.roundedBackground(-15263198, 587202559, 10));
                        linearLayout7.setPadding(storyDialog.dp(9), storyDialog.dp(6), storyDialog.dp(9), storyDialog.dp(6));
                        TextView textView5 = new TextView(r2DownloaderActivity);
                        textView5.setText((String) characterEntry.getFirst());
                        textView5.setTextColor(((Number) characterEntry.getThird()).intValue());
                        textView5.setTextSize(10.0f);
                        textView5.setTypeface(Typeface.DEFAULT_BOLD);
                        linearLayout7.addView(textView5);
                        TextView textView6 = new TextView(r2DownloaderActivity);
                        // Money is shown only once completed is true; before that an em dash is
                        // shown instead.
                        textView6.setText(completed ? currencyInstance.format(((Number) characterEntry.getSecond()).intValue()) : "\u2014");
                        textView6.setTextColor(-1);
                        textView6.setTextSize(12.5f);
                        textView6.setTypeface(Typeface.DEFAULT_BOLD);
                        linearLayout7.addView(textView6);
                        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                        // Every card but the last gets an end margin, so gaps fall only between
                        // the three cards.
                        if (i3 < CollectionsKt.getLastIndex(characters)) {
                            layoutParams4.setMarginEnd(storyDialog.dp(8));
                        }
                        linearLayout6.addView(linearLayout7, layoutParams4);
                        i3 = i4;
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams5.bottomMargin = storyDialog.dp(6);
                // The character row goes below the stat rows inside the scroll body, with the same
                // 6 dp bottom gap.
                linearLayout4.addView(linearLayout6, layoutParams5);
                LinearLayout linearLayout8 = new LinearLayout(r2DownloaderActivity);
                linearLayout8.setOrientation(0);
                linearLayout8.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout8.setBackground(storyDialog.roundedBackground(-15263198, 654311423, 10));
                linearLayout8.setPadding(storyDialog.dp(11), storyDialog.dp(7), storyDialog.dp(11), storyDialog.dp(7));
                LinearLayout linearLayout9 = new LinearLayout(r2DownloaderActivity);
                linearLayout9.setOrientation(1);
                LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                layoutParams6.setMarginEnd(storyDialog.dp(10));
                linearLayout9.setLayoutParams(layoutParams6);
                TextView textView7 = new TextView(r2DownloaderActivity);
                textView7.setText("ACTIVE SAVE SLOTS");
                textView7.setTextColor(-1);
                textView7.setTextSize(12.0f);
                textView7.setTypeface(Typeface.DEFAULT_BOLD);
                linearLayout9.addView(textView7);
                String slotsText;
                // hasSaves alone decides which text is used; saveSlots is not checked for
                // emptiness here.
                if (saveSlotInfo.hasSaves) {
                    // At most three slot names are shown, joined with a bullet. Slots A, B, C, D
                    // with autoSaveName "Auto" give "A  •  B  •  C  (Auto)". A limit of -1 means
                    // joinToString itself truncates nothing.
                    String joined = CollectionsKt.joinToString(CollectionsKt.take(saveSlotInfo.saveSlots, 3), "  \u2022  ", "", "", -1, "...", null);
                    String autoSaveName = saveSlotInfo.autoSaveName;
                    // A null autoSaveName adds nothing.
                    String suffix = autoSaveName != null ? "  (" + autoSaveName + ")" : "";
                    slotsText = joined.concat(suffix);
                } else {
                    slotsText = "No SGTA5 save slots found yet \u2014 launch Story Mode to create Auto-Save.";
                }
                TextView textView8 = new TextView(r2DownloaderActivity);
                textView8.setText(slotsText);
                textView8.setTextColor(-4670264);
                textView8.setTextSize(11.0f);
                // Kept on storyDialog so the text can be changed after the dialog is built.
                storyDialog.slotsView = textView8;
                linearLayout9.addView(textView8);
                linearLayout8.addView(linearLayout9);
                TextView textView9 = new TextView(r2DownloaderActivity);
                textView9.setText("BACKUP SAVES");
                textView9.setTextColor(-16448251);
                textView9.setTextSize(11.0f);
                textView9.setTypeface(Typeface.DEFAULT_BOLD);
                textView9.setGravity(Gravity.CENTER);
                textView9.setPadding(storyDialog.dp(12), storyDialog.dp(8), storyDialog.dp(12), storyDialog.dp(8));
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                // Color and enabled state both follow hasSaves, so with no saves the button looks
                // and acts disabled.
                gradientDrawable2.setColor(saveSlotInfo.hasSaves ? -940022 : -12960182);
                gradientDrawable2.setCornerRadius(storyDialog.dp(8));
                textView9.setBackground(gradientDrawable2);
                textView9.setEnabled(saveSlotInfo.hasSaves);
                // Code 1 on the same helper. The button is also stored on storyDialog next to
                // slotsView.
                textView9.setOnClickListener(new DialogClickListener(storyDialog, 1));
                storyDialog.backupButton = textView9;
                linearLayout8.addView(textView9);
                linearLayout4.addView(linearLayout8);
                scrollView.addView(linearLayout4);
                // The header was added first, so it sits above the scrolling body.
                linearLayout.addView(scrollView);
                dialog.setContentView(linearLayout);
                Window window = dialog.getWindow();
                if (window != null) {
                    // A transparent window background lets the rounded layout background show as
                    // the dialog's outline.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    // ADJUST_PAN pans the window rather than resizing it when a keyboard appears.
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    DisplayMetrics displayMetrics = r2DownloaderActivity.getResources().getDisplayMetrics();
                    // Width is 86% of the screen, capped at dp(760): a 1000 px screen gives 860 px
                    // unless dp(760) is smaller.
                    int i5 = (int) (((float) displayMetrics.widthPixels) * 0.86f);
                    int n = storyDialog.dp(760);
                    if (i5 > n) {
                        i5 = n;
                    }
                    // Height is 90% of the screen, capped at dp(540): a 2000 px screen gives 1800
                    // px unless dp(540) is smaller.
                    int i6 = (int) (((float) displayMetrics.heightPixels) * 0.9f);
                    int n2 = storyDialog.dp(540);
                    if (i6 > n2) {
                        i6 = n2;
                    }
                    window.setLayout(i5, i6);
                }
                // Stored before show(), so the helper shared with both click listeners holds the
                // dialog by the time either can be clicked.
                storyDialog.dialog = dialog;
                dialog.show();
                return;
            case 14:
                Intrinsics.checkNotNullParameter(r2DownloaderActivity, "this$0");
                r2DownloaderActivity.vibrate(35L);
                r2DownloaderActivity.onPlayClicked();
                return;
            // Any code outside 0 to 14 starts play, like cases 1, 11 and 14.
            default:
                Intrinsics.checkNotNullParameter(r2DownloaderActivity, "this$0");
                r2DownloaderActivity.vibrate(35L);
                r2DownloaderActivity.onPlayClicked();
                return;
        }
    }
}
