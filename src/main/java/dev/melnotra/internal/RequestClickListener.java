package dev.melnotra.internal;

import android.view.View;

/** Request row buttons: 0 accept, 1 decline, 2 cancel a sent request, 3 ignore an invite. */
public final class RequestClickListener implements View.OnClickListener {
    public final FriendsOverlay overlay;
    public final String key;
    public final int kind;

    public RequestClickListener(FriendsOverlay overlay, String key, int kind) {
        this.overlay = overlay;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Accept and decline are FriendsOperation kinds 0 and 1, cancel and ignore its kinds 4 and 5.
        overlay.runAsync(new FriendsOperation(kind < 2 ? kind : kind + 2, overlay, key), new FriendAction(0, overlay, key));
    }
}
