/*
 * Turns touches on the HUD customizer's preview into selection and drag edits of the button
 * layout. ACTION_DOWN hit-tests the preview's buttons and stores the finger and button start
 * positions on the activity. ACTION_MOVE reads those back, works out a target position, writes it
 * as an offset through HudLayoutManager and reloads the preview. UP or CANCEL ends the drag. The
 * selected id and drag flag live on the activity, so MOVE does nothing until a DOWN has hit a
 * button.
 */
package dev.melnotra.internal;

import android.view.MotionEvent;
import android.view.View;

import com.zenletra.launcher.HudCustomizerActivity;

import dev.melnotra.HudLayoutManager;
import dev.melnotra.TouchControls;

/**
 * Takes every touch on the customizer's preview: a tap selects the button under the finger (or
 * clears the selection), a drag moves the selected button, kept within the preview's safe area.
 */
public final class OverlayTouchListener implements View.OnTouchListener {
    public final float density;
    public final HudCustomizerActivity activity;
    public final View overlay;

    public OverlayTouchListener(float density, HudCustomizerActivity activity, View overlay) {
        this.density = density;
        this.activity = activity;
        this.overlay = overlay;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        HudCustomizerActivity a = activity;
        // Button positions are in dp
        float x = event.getX() / density;
        float y = event.getY() / density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                TouchControls.Button hit = null;
                for (TouchControls.Button b : a.binding.hudPreview.getButtonsList()) {
                    // Circles count as hit within their radius of the centre; other shapes test a
                    // box of width by height centred on x, y. The first hit in list order wins, so
                    // overlapping buttons go to the earlier one.
                    boolean inside = b.shape == TouchControls.ButtonShape.CIRCLE
                            ? (x - b.x) * (x - b.x) + (y - b.y) * (y - b.y) <= b.radius * b.radius
                            : Math.abs(x - b.x) <= b.width / 2f && Math.abs(y - b.y) <= b.height / 2f;
                    if (inside) {
                        hit = b;
                        break;
                    }
                }
                // A tap on empty space ends any drag and clears the selection; returning true
                // still claims the gesture so later events arrive here.
                if (hit == null) {
                    a.setDragging(false);
                    a.clearSelection();
                    return true;
                }
                a.vibrate(15L);
                a.selectedButtonId = hit.id;
                a.setDragging(true);
                // The start points let MOVE use the total finger travel since DOWN rather than
                // adding up small steps.
                a.setStartX(x);
                a.setStartY(y);
                a.setInitialButtonX(hit.x);
                a.setInitialButtonY(hit.y);
                a.updateSelectionPanel();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                String id = a.selectedButtonId;
                TouchControls.Button b = id != null && a.isDragging() ? find(id) : null;
                if (b == null) {
                    return true;
                }
                // For example, a button at 100 dp, touched at 110 and now at 130, gives targetX
                // 120.
                float targetX = a.getInitialButtonX() + (x - a.getStartX());
                float targetY = a.getInitialButtonY() + (y - a.getStartY());
                HudLayoutManager.ButtonConfig config = HudLayoutManager.getConfig(a, id);
                // The layout places buttons from their offsets, so the offset grows by the gap
                // between target and current position: b.x 100 and target 120 add 20.
                config.offsetX += targetX - b.x;
                config.offsetY += targetY - b.y;
                HudLayoutManager.saveButtonConfig(a, id, config);
                a.binding.hudPreview.reloadLayout();
                // The layout stops a button at the safe area's edge: keep the offset that puts it there
                TouchControls.Button moved = find(id);
                // If the layout clamped the button, for example to 112 when 120 was asked for, 8
                // is taken back off.
                if (moved != null && (moved.x != targetX || moved.y != targetY)) {
                    config.offsetX -= targetX - moved.x;
                    config.offsetY -= targetY - moved.y;
                    HudLayoutManager.saveButtonConfig(a, id, config);
                }
                overlay.invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                a.setDragging(false);
                return true;
            default:
                return true;
        }
    }

    private TouchControls.Button find(String id) {
        for (TouchControls.Button b : activity.binding.hudPreview.getButtonsList()) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }
}
