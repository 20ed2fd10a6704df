/*
 * Inflates the launcher layout, checks it, and returns one holder of typed view references. Both
 * inflate overloads inflate without attaching, add the root to the parent only when asked, and
 * then hand the root to bind. bind looks up 22 child views in a fixed order inside a labeled
 * block. The first lookup that returns null breaks out, and the exception names that view's
 * resource. The root itself is not looked up; bind casts it to FrameLayout.
 */
package dev.melnotra.internal;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Typed references to the views of the launcher layout activity_downloader, set once by bind. */
public final class ActivityBinding {
    /**
     * The inflated root, taken from bind's argument by a cast, so the layout's top element must be
     * a FrameLayout or bind fails with ClassCastException.
     */
    public final FrameLayout root;
    public final Button btnQuit;
    public final Button btnSettings;
    public final Button btnToggleMusic;
    public final LinearLayout cardOnlineFriends;
    /**
     * A TextView, unlike the LinearLayout cards around it; bind casts the found view to exactly
     * this type.
     */
    public final TextView cardOnlineLobby;
    public final LinearLayout cardOnlineMode;
    public final LinearLayout cardSandboxMode;
    public final TextView cardStoryAchievements;
    public final TextView cardStoryBottomSlot;
    public final LinearLayout cardStoryMode;
    /** The main action, focused when the intro ends. */
    public final Button btnResumeStory;
    /**
     * Holds the view found under ViewIds.layoutMainMenu; like every field here it is non-null when
     * built through bind.
     */
    public final LinearLayout layoutMainMenu;
    /** progressDownloadTotal. */
    public final ProgressBar progressBar;
    /** txtDownloadPercent. */
    public final TextView progressText;
    /** txtStatusPrompt. */
    public final TextView statusText;
    public final TextView tabOnline;
    public final TextView tabSandbox;
    public final TextView tabStory;
    /**
     * Found under ViewIds.textureIntro and cast to TextureView, so a view of another class under
     * that id makes bind throw ClassCastException instead of the missing-view error.
     */
    public final TextureView textureIntro;
    public final TextView tvStorageInfo;
    public final TextView txtOnlineFriendsSub;
    /** The intro overlay, hidden when the intro ends. */
    public final FrameLayout layoutIntroOverlay;

    /**
     * Only stores the references and checks none of them; bind is the path that guarantees each
     * one is non-null.
     */
    public ActivityBinding(
            FrameLayout root,
            Button btnQuit,
            Button btnSettings,
            Button btnToggleMusic,
            LinearLayout cardOnlineFriends,
            TextView cardOnlineLobby,
            LinearLayout cardOnlineMode,
            LinearLayout cardSandboxMode,
            TextView cardStoryAchievements,
            TextView cardStoryBottomSlot,
            LinearLayout cardStoryMode,
            Button btnResumeStory,
            LinearLayout layoutMainMenu,
            ProgressBar progressBar,
            TextView progressText,
            TextView statusText,
            TextView tabOnline,
            TextView tabSandbox,
            TextView tabStory,
            TextureView textureIntro,
            TextView tvStorageInfo,
            TextView txtOnlineFriendsSub,
            FrameLayout layoutIntroOverlay) {
        this.root = root;
        this.btnQuit = btnQuit;
        this.btnSettings = btnSettings;
        this.btnToggleMusic = btnToggleMusic;
        this.cardOnlineFriends = cardOnlineFriends;
        this.cardOnlineLobby = cardOnlineLobby;
        this.cardOnlineMode = cardOnlineMode;
        this.cardSandboxMode = cardSandboxMode;
        this.cardStoryAchievements = cardStoryAchievements;
        this.cardStoryBottomSlot = cardStoryBottomSlot;
        this.cardStoryMode = cardStoryMode;
        this.btnResumeStory = btnResumeStory;
        this.layoutMainMenu = layoutMainMenu;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.statusText = statusText;
        this.tabOnline = tabOnline;
        this.tabSandbox = tabSandbox;
        this.tabStory = tabStory;
        this.textureIntro = textureIntro;
        this.tvStorageInfo = tvStorageInfo;
        this.txtOnlineFriendsSub = txtOnlineFriendsSub;
        this.layoutIntroOverlay = layoutIntroOverlay;
    }

    /**
     * Same as inflate(inflater, null, false): no parent supplies layout params and nothing is
     * attached.
     */
    public static ActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to LayoutInflater.inflate with attach set to false, so the parent only
     * supplies layout params for the root there; attaching is done by hand below.
     */
    public static ActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.activity_downloader, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root may already be attached, so a missing view throws while the
        // root stays in the parent.
        return bind(root);
    }

    /** Looks up each view in turn; the first one missing is reported by its resource name. */
    public static ActivityBinding bind(View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // lookup that failed.
        int id;
        // Each null check below breaks out of this block; falling through to the end means every
        // view was found.
        missingId: {
            id = ViewIds.btnQuit;
            // Casting happens before the null check, and casting null succeeds, so only a view of
            // the wrong type throws here; an absent view yields null and breaks.
            Button btnQuit = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnQuit == null) {
                break missingId;
            }
            id = ViewIds.btnSettings;
            Button btnSettings = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnSettings == null) {
                break missingId;
            }
            id = ViewIds.btnToggleMusic;
            Button btnToggleMusic = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnToggleMusic == null) {
                break missingId;
            }
            id = ViewIds.cardOnlineFriends;
            LinearLayout cardOnlineFriends = (LinearLayout) ViewLookup.findChildViewById(id, rootView);
            if (cardOnlineFriends == null) {
                break missingId;
            }
            id = ViewIds.cardOnlineLobby;
            TextView cardOnlineLobby = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (cardOnlineLobby == null) {
                break missingId;
            }
            id = ViewIds.cardOnlineMode;
            LinearLayout cardOnlineMode = (LinearLayout) ViewLookup.findChildViewById(id, rootView);
            if (cardOnlineMode == null) {
                break missingId;
            }
            id = ViewIds.cardSandboxMode;
            LinearLayout cardSandboxMode = (LinearLayout) ViewLookup.findChildViewById(id, rootView);
            if (cardSandboxMode == null) {
                break missingId;
            }
            id = ViewIds.cardStoryAchievements;
            TextView cardStoryAchievements = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (cardStoryAchievements == null) {
                break missingId;
            }
            id = ViewIds.cardStoryBottomSlot;
            TextView cardStoryBottomSlot = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (cardStoryBottomSlot == null) {
                break missingId;
            }
            id = ViewIds.cardStoryMode;
            LinearLayout cardStoryMode = (LinearLayout) ViewLookup.findChildViewById(id, rootView);
            if (cardStoryMode == null) {
                break missingId;
            }
            id = ViewIds.btnResumeStory;
            Button btnResumeStory = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnResumeStory == null) {
                break missingId;
            }
            id = ViewIds.layoutMainMenu;
            LinearLayout layoutMainMenu = (LinearLayout) ViewLookup.findChildViewById(id, rootView);
            if (layoutMainMenu == null) {
                break missingId;
            }
            // From here three fields differ from their ids: progressBar comes from
            // progressDownloadTotal, progressText from txtDownloadPercent and statusText from
            // txtStatusPrompt.
            id = ViewIds.progressDownloadTotal;
            ProgressBar progressBar = (ProgressBar) ViewLookup.findChildViewById(id, rootView);
            if (progressBar == null) {
                break missingId;
            }
            id = ViewIds.txtDownloadPercent;
            TextView progressText = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (progressText == null) {
                break missingId;
            }
            id = ViewIds.txtStatusPrompt;
            TextView statusText = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (statusText == null) {
                break missingId;
            }
            id = ViewIds.tabOnline;
            TextView tabOnline = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tabOnline == null) {
                break missingId;
            }
            id = ViewIds.tabSandbox;
            TextView tabSandbox = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tabSandbox == null) {
                break missingId;
            }
            id = ViewIds.tabStory;
            TextView tabStory = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tabStory == null) {
                break missingId;
            }
            id = ViewIds.textureIntro;
            TextureView textureIntro = (TextureView) ViewLookup.findChildViewById(id, rootView);
            if (textureIntro == null) {
                break missingId;
            }
            id = ViewIds.tvStorageInfo;
            TextView tvStorageInfo = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvStorageInfo == null) {
                break missingId;
            }
            id = ViewIds.txtOnlineFriendsSub;
            TextView txtOnlineFriendsSub = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (txtOnlineFriendsSub == null) {
                break missingId;
            }
            id = ViewIds.layoutIntroOverlay;
            // The last of the 22 lookups; after it the whole set is known to be present.
            FrameLayout layoutIntroOverlay = (FrameLayout) ViewLookup.findChildViewById(id, rootView);
            if (layoutIntroOverlay == null) {
                break missingId;
            }
            // Reached only when all 22 lookups returned a view; the root passed in becomes the
            // root field through a cast.
            return new ActivityBinding((FrameLayout) rootView, btnQuit, btnSettings, btnToggleMusic, cardOnlineFriends,
                    cardOnlineLobby, cardOnlineMode, cardSandboxMode, cardStoryAchievements, cardStoryBottomSlot, cardStoryMode, btnResumeStory,
                    layoutMainMenu, progressBar, progressText, statusText, tabOnline, tabSandbox, tabStory, textureIntro,
                    tvStorageInfo, txtOnlineFriendsSub, layoutIntroOverlay);
        }
        // Runs only after a break. Example: if btnSettings is missing, id still equals
        // ViewIds.btnSettings, and getResourceName turns it into its package:type/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported by throwing, never by returning null, so callers of bind or
        // inflate always get a fully filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
