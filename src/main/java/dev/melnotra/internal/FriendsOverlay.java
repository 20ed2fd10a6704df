/*
 * Builds a dialog for friends and online play and fills it from a JSON snapshot. show() builds the
 * view tree once and keeps the status line, code view, input, tab views and list container in
 * fields. The static render() reads the JSON snapshot in state and redraws those views: the
 * labels, tab counts and the rows for whichever tab is selected. Background work goes through
 * runAsync, which pairs a task with a follow-up object and queues both on one single-thread
 * executor, so jobs run one at a time in the order they were submitted. show() must run before
 * render() or any click handler, because both use the view fields that show() assigns, and
 * render() returns at once while state is null.
 */
package dev.melnotra.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dialog overlay for friends and online play. Shows the player's friend code,
 * friends, pending requests and recently met players, plus buttons to add a
 * friend by code, join or invite friends, switch lobby and create a new
 * friend code.
 */
public final class FriendsOverlay {

    /**
     * Host activity used as the Context for every view, dialog, toast and resource lookup.
     */
    public final Activity activity;
    public final String playerName;
    public final FriendsBridge presence;
    /**
     * A single worker thread, so background jobs queued through runAsync never overlap and run in
     * submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread; show() uses it to
     * post refreshTask after a delay.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created once in the constructor, so the same object is the one show() posts to the handler.
     */
    public final DispatchRunnable refreshTask;

    /**
     * Assigned in show(); the close button dismisses it through this field.
     */
    public Dialog dialog;
    public TextView statusLine;
    public TextView codeView;
    public EditText codeInput;
    public TextView lobbyButton;
    public TextView friendsTab;
    public TextView requestsTab;
    public TextView recentTab;
    /**
     * Vertical list inside the scroll view; render() empties and refills it on every call.
     */
    public LinearLayout listContainer;

    /**
     * Last snapshot for render(); while it is null, render() returns without touching any view.
     */
    public JSONObject state;
    /**
     * Selected tab: 0 friends, 1 requests, 2 recent. render() clears the list first, so any other
     * value leaves the list empty.
     */
    public int tab;
    /**
     * Once true, runAsync drops every new job.
     */
    public boolean destroyed;
    public long lastRefresh = -1;

    public FriendsOverlay(Activity activity, String playerName, FriendsBridge presence, int startTab) {
        this.activity = activity;
        this.playerName = playerName;
        this.presence = presence;
        // The second argument is a numeric action code that DispatchRunnable receives with this
        // overlay.
        this.refreshTask = new DispatchRunnable(this, 12);
        // The start tab is stored as given, with no range check; see the note on tab for values
        // outside 0 to 2.
        this.tab = startTab;
    }

    public void show() {
        // The Dialog is stored in the field before any listener is built, so handlers created
        // below can reach it.
        Dialog overlay = new Dialog(activity);
        this.dialog = overlay;
        overlay.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Near-opaque dark panel with a faint white 1dp border and 16dp corners; the window itself
        // is made transparent further down so these corners stay visible.
        GradientDrawable panel = roundedBackground(0xF2121318, 0x44FFFFFF, 16);
        root.setBackground(panel);
        root.setPadding(dp(18), dp(14), dp(18), dp(14));

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout heading = new LinearLayout(activity);
        heading.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 lets the heading take all the horizontal space left after the
        // lobby and close buttons.
        heading.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        TextView title = new TextView(activity);
        title.setText("FRIENDS & ONLINE • " + playerName);
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        heading.addView(title);

        statusLine = new TextView(activity);
        // The first status text depends only on presence.isLive(); render() replaces it once a
        // snapshot is available.
        statusLine.setText(presence.isLive()
                ? "Connecting to P2P network..."
                : "Launcher mode • Live status & invites activate in-game");
        statusLine.setTextColor(0xFFB8BCC8);
        statusLine.setTextSize(11.5f);
        heading.addView(statusLine);
        header.addView(heading);

        // In launcher mode the lobby button gets empty text and is GONE, so it takes no space in
        // the header row.
        lobbyButton = makeButton(0xFF232632, 0xFFFFFFFF, presence.isLive() ? "LOBBY" : "");
        lobbyButton.setVisibility(presence.isLive() ? View.VISIBLE : View.GONE);
        // Every header button shares ButtonClickListener and is told apart by its action code (0
        // to 4).
        lobbyButton.setOnClickListener(new ButtonClickListener(this, 0));
        LinearLayout.LayoutParams lobbyParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, dp(32));
        lobbyParams.setMarginEnd(dp(8));
        header.addView(lobbyButton, lobbyParams);

        TextView close = makeButton(0xFF2A2C36, 0xFFFFFFFF, "✕ CLOSE");
        close.setOnClickListener(new ButtonClickListener(this, 1));
        header.addView(close, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, dp(32)));
        root.addView(header);

        LinearLayout codeRow = new LinearLayout(activity);
        codeRow.setOrientation(LinearLayout.HORIZONTAL);
        codeRow.setGravity(Gravity.CENTER_VERTICAL);
        codeRow.setBackground(roundedBackground(0xFF1A1C24, 0x26FFFFFF, 10));
        codeRow.setPadding(dp(12), dp(8), dp(12), dp(8));

        TextView youCode = new TextView(activity);
        youCode.setText("YOUR CODE: ");
        youCode.setTextColor(0xFF9AA0AE);
        youCode.setTextSize(11.5f);
        youCode.setTypeface(Typeface.DEFAULT_BOLD);
        codeRow.addView(youCode);

        codeView = new TextView(activity);
        // Placeholder until render() sets a code; the copy button copies whatever text is shown
        // here, including this placeholder.
        codeView.setText("...");
        codeView.setTextColor(0xFFF1A80A);
        codeView.setTextSize(13.5f);
        codeView.setTypeface(Typeface.MONOSPACE);
        // Derives a bold style from the monospace face set on the line before; a plain
        // DEFAULT_BOLD would lose the monospace.
        codeView.setTypeface(codeView.getTypeface(), Typeface.BOLD);
        codeView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        codeView.setSingleLine(true);
        // One line with an ellipsis at the end, so a long code shortens instead of pushing the
        // COPY and NEW CODE buttons out of the row.
        codeView.setEllipsize(TextUtils.TruncateAt.END);
        codeRow.addView(codeView);

        TextView copyBtn = makeButton(0xFF2C303D, 0xFFFFFFFF, "COPY");
        copyBtn.setOnClickListener(new ButtonClickListener(this, 2));
        LinearLayout.LayoutParams copyParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, dp(30));
        copyParams.setMarginEnd(dp(6));
        codeRow.addView(copyBtn, copyParams);

        TextView refreshCode = makeButton(0xFF2C303D, 0xFFFFD266, "NEW CODE");
        refreshCode.setOnClickListener(new ButtonClickListener(this, 3));
        codeRow.addView(refreshCode, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, dp(30)));

        LinearLayout.LayoutParams codeRowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        codeRowParams.topMargin = dp(10);
        root.addView(codeRow, codeRowParams);

        LinearLayout addRow = new LinearLayout(activity);
        addRow.setOrientation(LinearLayout.HORIZONTAL);
        addRow.setGravity(Gravity.CENTER_VERTICAL);

        codeInput = new EditText(activity);
        codeInput.setHint("Enter Friend Code to add (e.g. ABCD-EFGH-...)");
        codeInput.setHintTextColor(0xFF7B808E);
        codeInput.setTextColor(0xFFFFFFFF);
        codeInput.setTextSize(13);
        codeInput.setSingleLine(true);
        codeInput.setBackground(roundedBackground(0xFF1A1C24, 0x33FFFFFF, 8));
        codeInput.setPadding(dp(10), dp(7), dp(10), dp(7));
        // Fixed 38dp height to match the add button; weight 1 gives the field the width the button
        // leaves.
        codeInput.setLayoutParams(new LinearLayout.LayoutParams(0, dp(38), 1f));
        addRow.addView(codeInput);

        TextView addBtn = makeButton(0xFFF1A80A, 0xFF050505, "+ ADD FRIEND");
        addBtn.setOnClickListener(new ButtonClickListener(this, 4));
        LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, dp(38));
        addParams.setMarginStart(dp(8));
        addRow.addView(addBtn, addParams);

        LinearLayout.LayoutParams addRowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addRowParams.topMargin = dp(8);
        root.addView(addRow, addRowParams);

        LinearLayout tabs = new LinearLayout(activity);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        // Each tab gets a SessionAction with codes 0, 1 and 2, the same numbers that updateTabs
        // and render compare against tab.
        friendsTab = makeTab("FRIENDS", new SessionAction(this, 0));
        requestsTab = makeTab("REQUESTS", new SessionAction(this, 1));
        recentTab = makeTab("RECENT", new SessionAction(this, 2));
        // Three equal weights split the row into equal thirds; only the first two get an end
        // margin, so there is no gap after the last tab.
        LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(0, dp(34), 1f);
        fp.setMarginEnd(dp(6));
        tabs.addView(friendsTab, fp);
        LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(0, dp(34), 1f);
        rp.setMarginEnd(dp(6));
        tabs.addView(requestsTab, rp);
        LinearLayout.LayoutParams recp = new LinearLayout.LayoutParams(0, dp(34), 1f);
        tabs.addView(recentTab, recp);
        LinearLayout.LayoutParams tabsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tabsParams.topMargin = dp(10);
        root.addView(tabs, tabsParams);

        ScrollView scroll = new ScrollView(activity);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        scrollParams.topMargin = dp(8);
        scroll.setLayoutParams(scrollParams);
        listContainer = new LinearLayout(activity);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(listContainer);
        root.addView(scroll);

        overlay.setContentView(root);
        Window window = overlay.getWindow();
        if (window != null) {
            // Transparent window background, so only the rounded panel drawn on root is visible.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // ADJUST_PAN shifts the window up when the keyboard opens for codeInput instead of
            // resizing it, which would squeeze the scroll area.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // The window is capped at a share of the screen and at a dp maximum. Example at
            // 2400x1080 px and density 2.75: width min(2064, 2090) = 2064 px and height min(950,
            // 1430) = 950 px.
            int targetWidth = Math.min((int) (metrics.widthPixels * 0.86f), dp(760));
            int targetHeight = Math.min((int) (metrics.heightPixels * 0.88f), dp(520));
            window.setLayout(targetWidth, targetHeight);
        }
        // Dismissal is passed to DismissListener with code 1.
        overlay.setOnDismissListener(new DismissListener(this, 1));
        overlay.show();
        // updateTabs runs after the three tab views exist, and refresh(true) queues the first
        // background load; render stays a no-op until state is set.
        updateTabs();
        refresh(true);
        if (presence.isLive()) {
            // The delayed refresh task is only posted in live mode, 1.2 seconds after the first
            // load is queued.
            handler.postDelayed(refreshTask, 1200L);
        }
    }

    public GradientDrawable roundedBackground(int color, int stroke, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Both the radius and the 1dp stroke width go through dp(), so corners and borders scale
        // with screen density.
        drawable.setCornerRadius(dp(radius));
        // A stroke colour of 0 means no outline; makeButton always passes 0, so buttons have no
        // border.
        if (stroke != 0) drawable.setStroke(dp(1), stroke);
        return drawable;
    }

    public TextView makeButton(int bg, int fg, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(fg);
        view.setTextSize(11f);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(11), 0, dp(11), 0);
        view.setBackground(roundedBackground(bg, 0, 8));
        return view;
    }

    /**
     * The Function0 is wrapped in TabActionListener with code 1 and attached as the click
     * listener.
     */
    public TextView makeTab(String text, Function0 onClick) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(11.5f);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new TabActionListener(onClick, 1));
        return view;
    }

    /**
     * Repaints all three tabs from the tab field: the selected one gets the amber fill with
     * near-black text, the others a dark fill with grey text. A new drawable is built on every
     * call.
     */
    public void updateTabs() {
        List<Pair> entries = Arrays.asList(new Pair[] {
                new Pair(friendsTab, 0),
                new Pair(requestsTab, 1),
                new Pair(recentTab, 2)
        });
        for (Pair entry : entries) {
            TextView view = (TextView) entry.getFirst();
            // The index comes back boxed through Kotlin's Pair, so it is unboxed through Number
            // before it is compared with tab.
            int index = ((Number) entry.getSecond()).intValue();
            boolean active = tab == index;
            view.setBackground(roundedBackground(active ? 0xFFF1A80A : 0xFF20232C, 0, 8));
            view.setTextColor(active ? 0xFF050505 : 0xFFC8CCD8);
        }
    }

    /**
     * Queues SessionAction code 5 on the executor with a ConfigJsonParser as its follow-up; force
     * is only passed to that parser.
     */
    public void refresh(boolean force) {
        runAsync(new SessionAction(this, 5), new ConfigJsonParser(this, force));
    }

    /**
     * Static and given the overlay explicitly. It must run where views may be touched, because it
     * changes TextViews and rebuilds listContainer.
     */
    public static void render(FriendsOverlay overlay) {
        try {
            JSONObject state = overlay.state;
            if (state == null) return;
            Activity activity = overlay.activity;
            // Uses the snapshot's live flag when it has one and presence.isLive() otherwise, so a
            // snapshot without that key does not change the mode.
            boolean live = state.optBoolean("live", overlay.presence.isLive());
            boolean inOnline = state.optBoolean("inOnline", false);
            String code = state.optString("code", "");
            // Both an empty code and the literal text "null" count as missing, and either way the
            // view falls back to the "..." placeholder.
            if (code.length() <= 0 || Objects.equals(code, "null")) code = null;
            if (code == null) code = "...";
            String lobby = state.optString("lobby", "");
            int lobbyPeers = state.optInt("lobbyPeers", 0);
            overlay.codeView.setText(code);

            if (live) {
                // An empty lobby name is shown as Public in the status line and as PUBLIC on the
                // button.
                String lobbyName = lobby.length() == 0 ? "Public" : lobby;
                String prefix = inOnline ? "In GTA Online" : "In Story";
                overlay.statusLine.setText(prefix + " • Lobby: " + lobbyName + " • Connected Peers: " + lobbyPeers);
                overlay.lobbyButton.setText("🌐 " + (lobby.length() == 0 ? "PUBLIC" : lobby));
            } else {
                // Offline, a non-empty "error" string in the snapshot replaces the default
                // launcher note.
                String note = state.optString("error", "");
                overlay.statusLine.setText(note.length() > 0 ? note : "Offline Launcher • Add codes now; live status & invites work in-game");
            }

            JSONArray friends = state.optJSONArray("friends");
            // A missing array becomes an empty one, so the counts below show 0 and the empty-state
            // messages apply.
            if (friends == null) friends = new JSONArray();
            JSONArray requests = state.optJSONArray("requests");
            if (requests == null) requests = new JSONArray();
            JSONArray asked = state.optJSONArray("asked");
            if (asked == null) asked = new JSONArray();
            JSONArray recent = state.optJSONArray("recent");
            if (recent == null) recent = new JSONArray();

            overlay.friendsTab.setText("FRIENDS (" + friends.length() + ")");
            int pending = requests.length() + asked.length();
            // New incoming requests get priority in the label. For example, 2 requests and 3 asked
            // show "REQUESTS (2 NEW)", while 0 and 3 show "REQUESTS (3)".
            overlay.requestsTab.setText(requests.length() > 0
                    ? "REQUESTS (" + requests.length() + " NEW)"
                    : "REQUESTS (" + pending + ")");
            overlay.recentTab.setText("RECENT (" + recent.length() + ")");

            // Every render clears the list first, so rows do not pile up across repeated
            // refreshes.
            overlay.listContainer.removeAllViews();
            if (overlay.tab == 0) {
                if (friends.length() == 0) {
                    overlay.addEmptyMessage("No friends yet.\nShare your Friend Code above or enter a friend's code to connect.");
                } else {
                    for (int i = 0; i < friends.length(); i++) {
                        // getJSONObject throws when an element is not an object; the catch at the
                        // end of this method rethrows it unchecked.
                        JSONObject friend = friends.getJSONObject(i);
                        String key = friend.optString("key");
                        String name = friend.optString("name", "Player");
                        String playing = friend.optString("playing", "");
                        // Empty strings and "null" become Java null for playing, kind and lob. The
                        // button rules and status colour below test against null.
                        if (playing.length() <= 0 || Objects.equals(playing, "null")) playing = null;
                        String kind = friend.optString("kind", "");
                        if (kind.length() <= 0 || Objects.equals(kind, "null")) kind = null;
                        String lob = friend.optString("lobby", "");
                        if (lob.length() <= 0 || Objects.equals(lob, "null")) lob = null;
                        boolean invited = friend.optBoolean("invited", false);
                        LinearLayout row = overlay.createRowLayout();
                        LinearLayout info = new LinearLayout(activity);
                        info.setOrientation(LinearLayout.VERTICAL);
                        info.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                        // A friend flagged invited gets a star suffix and an amber name, and also
                        // unlocks JOIN and IGNORE below.
                        String displayName = invited ? name + "  ★ INVITED YOU" : name;
                        TextView nameView = new TextView(activity);
                        nameView.setText(displayName);
                        nameView.setTextColor(invited ? 0xFFF1A80A : 0xFFFFFFFF);
                        nameView.setTextSize(14);
                        nameView.setTypeface(Typeface.DEFAULT_BOLD);
                        info.addView(nameView);

                        String statusText;
                        // The checks go in order: not live, then online, story, menu, and anything
                        // else, including a null playing value, reads as Offline. So in launcher
                        // mode every friend shows the saved-friend text whatever playing says.
                        if (!live) {
                            statusText = "Saved friend (live status visible in-game)";
                        } else if (Objects.equals(playing, "online")) {
                            String lobbyLabel = lob != null && lob.length() != 0 ? "Lobby: " + lob : "Public";
                            String modeLabel;
                            if (kind != null) {
                                // Switches on the String's hash code, and each case confirms with
                                // equals. Any kind not listed, including "public", falls back to
                                // Public Session.
                                switch (kind.hashCode()) {
                                    case -1357520532:
                                        if (kind.equals("closed")) modeLabel = "Invite Only";
                                        else modeLabel = "Public Session";
                                        break;
                                    case -600094315:
                                        if (kind.equals("friends")) modeLabel = "Friends Session";
                                        else modeLabel = "Public Session";
                                        break;
                                    case 3536095:
                                        if (kind.equals("solo")) modeLabel = "Solo";
                                        else modeLabel = "Public Session";
                                        break;
                                    default:
                                        modeLabel = "Public Session";
                                        break;
                                }
                            } else {
                                modeLabel = "Public Session";
                            }
                            statusText = "● IN GTA ONLINE • " + modeLabel + " (" + lobbyLabel + ")";
                        } else if (Objects.equals(playing, "story")) {
                            statusText = "● IN STORY MODE";
                        } else if (Objects.equals(playing, "menu")) {
                            statusText = "● IN LAUNCHER / MENU";
                        } else {
                            statusText = "○ Offline";
                        }
                        TextView statusView = new TextView(activity);
                        statusView.setText(statusText);
                        // The colour only depends on whether playing is set, not on which status
                        // text was picked: any non-null value is green.
                        statusView.setTextColor(playing != null ? 0xFF7CE38B : 0xFF8C92A0);
                        statusView.setTextSize(11.5f);
                        info.addView(statusView);
                        row.addView(info);

                        // JOIN needs live mode, a friend in GTA Online, and either a public or
                        // friends session or an invite from them. A closed or solo session only
                        // shows JOIN with an invite.
                        if (live && Objects.equals(playing, "online")
                                && (Objects.equals(kind, "public") || Objects.equals(kind, "friends") || invited)) {
                            TextView joinBtn = overlay.makeButton(0xFF287D4B, 0xFFFFFFFF, "JOIN");
                            joinBtn.setOnClickListener(new FriendActionClickListener(overlay, key, name, 1));
                            row.addView(joinBtn, overlay.buttonParams());
                        }
                        // INVITE needs the local snapshot to say this player is in GTA Online, and
                        // the friend to have any non-null playing value.
                        if (live && inOnline && playing != null) {
                            TextView inviteBtn = overlay.makeButton(0xFF2E5C9A, 0xFFFFFFFF, "INVITE");
                            inviteBtn.setOnClickListener(new FriendActionClickListener(overlay, key, name, 2));
                            row.addView(inviteBtn, overlay.buttonParams());
                        }
                        if (invited && live) {
                            TextView ignoreBtn = overlay.makeButton(0xFF3A3C48, 0xFFFFFFFF, "IGNORE");
                            ignoreBtn.setOnClickListener(new RequestClickListener(overlay, key, 3));
                            row.addView(ignoreBtn, overlay.buttonParams());
                        }
                        // Every friend row ends with REMOVE, in both launcher and live mode.
                        TextView removeBtn = overlay.makeButton(0xFF5A2529, 0xFFFFB4B4, "REMOVE");
                        removeBtn.setOnClickListener(new FriendActionClickListener(overlay, name, key, 3));
                        row.addView(removeBtn, overlay.buttonParams());
                        overlay.listContainer.addView(row, overlay.rowParams());
                    }
                }
            } else if (overlay.tab == 1) {
                // The empty message only shows when both incoming and sent lists are empty;
                // otherwise each non-empty list gets its own header.
                if (requests.length() == 0 && asked.length() == 0) {
                    overlay.addEmptyMessage("No incoming friend requests or pending outgoing codes.");
                } else {
                    if (requests.length() > 0) {
                        overlay.addSectionHeader("INCOMING REQUESTS");
                        for (int i = 0; i < requests.length(); i++) {
                            JSONObject req = requests.getJSONObject(i);
                            String key = req.optString("key");
                            String name = req.optString("name", "Player");
                            LinearLayout row = overlay.createRowLayout();
                            TextView nameView = new TextView(activity);
                            nameView.setText(name + " wants to be friends");
                            nameView.setTextColor(0xFFFFFFFF);
                            nameView.setTextSize(13.5f);
                            nameView.setTypeface(Typeface.DEFAULT_BOLD);
                            nameView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                            row.addView(nameView);
                            // ACCEPT and DECLINE appear only in live mode; offline, an incoming
                            // request shows just the name.
                            if (live) {
                                TextView accept = overlay.makeButton(0xFF287D4B, 0xFFFFFFFF, "ACCEPT");
                                accept.setOnClickListener(new RequestClickListener(overlay, key, 0));
                                row.addView(accept, overlay.buttonParams());
                                TextView decline = overlay.makeButton(0xFF5A2529, 0xFFFFB4B4, "DECLINE");
                                decline.setOnClickListener(new RequestClickListener(overlay, key, 1));
                                row.addView(decline, overlay.buttonParams());
                            }
                            overlay.listContainer.addView(row, overlay.rowParams());
                        }
                    }
                    if (asked.length() > 0) {
                        overlay.addSectionHeader("SENT REQUESTS");
                        for (int i = 0; i < asked.length(); i++) {
                            JSONObject request = asked.getJSONObject(i);
                            // Sent requests are keyed by "id", and the label falls back to that id
                            // when no "label" is present.
                            String code2 = request.optString("id");
                            String label = request.optString("label", code2);
                            boolean reached = request.optBoolean("reached", false);
                            boolean declined = request.optBoolean("declined", false);
                            LinearLayout row = overlay.createRowLayout();
                            LinearLayout info = new LinearLayout(activity);
                            info.setOrientation(LinearLayout.VERTICAL);
                            info.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                            TextView labelView = new TextView(activity);
                            labelView.setText(label);
                            labelView.setTextColor(0xFFFFFFFF);
                            labelView.setTextSize(13);
                            labelView.setTypeface(Typeface.DEFAULT_BOLD);
                            info.addView(labelView);
                            String status2;
                            // The text is chosen in order: not live, declined, reached, still
                            // searching. The colour below uses only declined and reached, ignoring
                            // live.
                            if (!live) {
                                status2 = "Queued — sends automatically when game launches";
                            } else if (declined) {
                                status2 = "Declined";
                            } else if (reached) {
                                status2 = "Connected — waiting for them to accept";
                            } else {
                                status2 = "Searching DHT & local network...";
                            }
                            TextView statusView2 = new TextView(activity);
                            statusView2.setText(status2);
                            statusView2.setTextColor(declined ? 0xFFFF8888 : (reached ? 0xFF7CE38B : 0xFFAAB0BD));
                            statusView2.setTextSize(11.5f);
                            info.addView(statusView2);
                            row.addView(info);
                            TextView cancelBtn = overlay.makeButton(0xFF3A3C48, 0xFFFFFFFF, "CANCEL");
                            // CANCEL is always added and passes the entry's id with code 2, in
                            // launcher mode as well.
                            cancelBtn.setOnClickListener(new RequestClickListener(overlay, code2, 2));
                            row.addView(cancelBtn, overlay.buttonParams());
                            overlay.listContainer.addView(row, overlay.rowParams());
                        }
                    }
                }
            } else if (overlay.tab == 2) {
                if (recent.length() == 0) {
                    overlay.addEmptyMessage("Players you meet in GTA Online lobbies will appear here.");
                } else {
                    for (int i = 0; i < recent.length(); i++) {
                        JSONObject met = recent.getJSONObject(i);
                        String key = met.optString("key");
                        String name = met.optString("name", "Player");
                        boolean here = met.optBoolean("here", false);
                        boolean already = met.optBoolean("asked", false);
                        LinearLayout row = overlay.createRowLayout();
                        LinearLayout info = new LinearLayout(activity);
                        info.setOrientation(LinearLayout.VERTICAL);
                        info.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                        TextView nameView = new TextView(activity);
                        nameView.setText(name);
                        nameView.setTextColor(0xFFFFFFFF);
                        nameView.setTextSize(13.5f);
                        nameView.setTypeface(Typeface.DEFAULT_BOLD);
                        info.addView(nameView);
                        TextView statusView = new TextView(activity);
                        statusView.setText(here ? "● In your lobby right now" : "Met earlier");
                        statusView.setTextColor(here ? 0xFF7CE38B : 0xFF8C92A0);
                        statusView.setTextSize(11.5f);
                        info.addView(statusView);
                        row.addView(info);
                        // The add button needs live mode, the player in your lobby now, and no
                        // earlier request. An earlier request shows a REQUESTED label, and anyone
                        // else gets no action.
                        if (live && here && !already) {
                            TextView addBtn = overlay.makeButton(0xFFF1A80A, 0xFF050505, "+ ADD");
                            addBtn.setOnClickListener(new FriendActionClickListener(overlay, key, name, 0));
                            row.addView(addBtn, overlay.buttonParams());
                        } else if (already) {
                            TextView pendingText = new TextView(activity);
                            pendingText.setText("REQUESTED");
                            pendingText.setTextColor(0xFF9AA0AE);
                            pendingText.setTextSize(11);
                            pendingText.setTypeface(Typeface.DEFAULT_BOLD);
                            row.addView(pendingText);
                        }
                        overlay.listContainer.addView(row, overlay.rowParams());
                    }
                }
            }
        } catch (Throwable t) {
            // Passes any Throwable, including checked JSONException, to the caller unchanged
            // rather than wrapping it.
            throw rethrow(t);
        }
    }

    public void addEmptyMessage(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(0xFF9AA0AE);
        view.setTextSize(13);
        view.setGravity(Gravity.CENTER);
        // Large vertical padding centres the message in the otherwise empty list.
        view.setPadding(dp(16), dp(28), dp(16), dp(28));
        listContainer.addView(view);
    }

    public void addSectionHeader(String text) {
        TextView header = new TextView(activity);
        header.setText(text);
        header.setTextColor(0xFFF1A80A);
        header.setTextSize(11);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setPadding(dp(2), dp(6), dp(2), dp(4));
        listContainer.addView(header);
    }

    /**
     * Shared row style for all three tabs: a dark rounded card with a faint border and items
     * centred vertically; callers add the info block and then the buttons.
     */
    public LinearLayout createRowLayout() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackground(roundedBackground(0xFF1A1C24, 0x20FFFFFF, 10));
        layout.setPadding(dp(12), dp(10), dp(12), dp(10));
        return layout;
    }

    /**
     * Full-width rows with a 6dp gap below each one.
     */
    public LinearLayout.LayoutParams rowParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = dp(6);
        return params;
    }

    /**
     * Every action button is 30dp tall with 6dp before it, so buttons line up at the right end of
     * a row.
     */
    public LinearLayout.LayoutParams buttonParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, dp(30));
        params.setMarginStart(dp(6));
        return params;
    }

    /**
     * Multiplies by screen density and truncates. For example, at density 2.75, dp(18) = 49.5,
     * which becomes 49 px.
     */
    public int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    public void toast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public void runAsync(Function0 task, Function1 onDone) {
        // Jobs are dropped silently once destroyed is set or the executor has shut down, so
        // nothing is queued after teardown.
        if (destroyed || executor.isShutdown()) return;
        // Task, overlay and follow-up go to TaskRunnable together with code 1, and the whole job
        // runs on the single worker thread.
        executor.execute(new TaskRunnable(task, this, onDone, 1));
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The unchecked cast to T lets any Throwable be thrown from a method that declares none,
        // and the RuntimeException return type lets callers write throw rethrow(t).
        throw (T) t;
    }

    /** The overlay's own buttons: 0 lobby, 1 close, 2 copy code, 3 new code, 4 add by code. */
    public static final class ButtonClickListener implements View.OnClickListener {
        public final FriendsOverlay overlay;
        public final int action;

        public ButtonClickListener(FriendsOverlay overlay, int action) {
            this.overlay = overlay;
            this.action = action;
        }

        @Override
        public void onClick(View view) {
            FriendsOverlay o = overlay;
            switch (action) {
                case 0: {
                    // A lobby name switches to that private lobby; Public goes back to the public one.
                    EditText input = new EditText(o.activity);
                    input.setSingleLine(true);
                    // The trimmed lobby text is passed to FriendsOperation 9 even when empty; the
                    // Public button queues SessionAction 4 instead, and both follow up with
                    // FriendAction 0.
                    new AlertDialog.Builder(o.activity).setTitle("Lobby").setView(input)
                            .setPositiveButton("Switch", (d, w) -> o.runAsync(new FriendsOperation(9, o, input.getText().toString().trim()), new FriendAction(0, o, null)))
                            .setNeutralButton("Public", (d, w) -> o.runAsync(new SessionAction(o, 4), new FriendAction(0, o, null)))
                            .setNegativeButton("Cancel", null).show();
                    return;
                }
                case 1:
                    // Dismissing goes through the Dialog, so the DismissListener set in show()
                    // also runs for this button.
                    o.dialog.dismiss();
                    return;
                case 2: {
                    ClipboardManager clipboard = (ClipboardManager) o.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies whatever codeView shows, so before a code arrives the clipboard gets
                    // the "..." placeholder.
                    clipboard.setPrimaryClip(ClipData.newPlainText("Friend Code", o.codeView.getText()));
                    o.toast("Friend code copied");
                    return;
                }
                case 3:
                    o.runAsync(new SessionAction(o, 3), new FriendAction(0, o, null));
                    return;
                default: {
                    // The default branch covers action 4 and any other unlisted code; the input is
                    // trimmed, so spaces alone count as empty.
                    String code = o.codeInput.getText().toString().trim();
                    if (code.length() == 0) {
                        o.toast("Enter a friend code first");
                        return;
                    }
                    // The field is cleared before the job is queued, so a quick second tap finds
                    // it empty and shows the toast instead of queuing the same code again.
                    o.codeInput.setText("");
                    // The code goes to both the operation (8) and its follow-up (FriendAction 4),
                    // so the follow-up gets the same value without reading the cleared field.
                    o.runAsync(new FriendsOperation(8, o, code), new FriendAction(4, o, code));
                }
            }
        }
    }
}
