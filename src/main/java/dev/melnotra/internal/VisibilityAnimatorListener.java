package dev.melnotra.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Mode 0 crossfades two views. Mode 1 tracks a PanelController's running animation.
 */
public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
	public final int mode;

	public final boolean isShow;

	public final Object second;

	public final Object first;

	public VisibilityAnimatorListener(boolean z, View view, View view2) {
		mode = 0;
		this.isShow = z;
		this.first = view;
		this.second = view2;
	}

	public VisibilityAnimatorListener(PanelController panelController, boolean z, PanelJob savePanel) {
		mode = 1;
		this.second = panelController;
		this.isShow = z;
		this.first = savePanel;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		switch (mode) {
			case 0:
				// On hide, the first view ends invisible and the second ends fully opaque and
				// visible.
				if (!isShow) {
					((View)this.first).setVisibility(4);
					((View)this.second).setAlpha(1.0f);
					((View)this.second).setVisibility(View.VISIBLE);
				}
				break;
			default: {
				PanelController panelController = (PanelController) this.second;
				// Undoes what onAnimationStart set: state 2 and the running animator.
				panelController.state = 0;
				panelController.animator = null;
				PanelJob savePanel = (PanelJob) this.first;
				// The save panel is optional. finish runs only when one was given.
				if (savePanel != null) {
					((BackupWorker) savePanel.worker).finish();
				}
				break;
			}
		}
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		switch (mode) {
			case 0:
				// On show, the first view appears at once. The second starts transparent and
				// invisible.
				if (isShow) {
					((View) this.first).setVisibility(0);
					((View) this.second).setAlpha(0.0f);
					((View) this.second).setVisibility(4);
				}
				break;
			default: {
				PanelController panelController = (PanelController) this.second;
				panelController.fader.animate(0, isShow);
				panelController.state = 2;
				panelController.animator = animation;
				break;
			}
		}
	}
}
