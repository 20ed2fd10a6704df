/*
 * The constructor picks one of two uses. Mode 0 swaps visibility between two views around a show
 * or hide animation. Mode 1 keeps a PanelController's state and animator in step with the
 * animation and finishes the saved panel's worker at the end. first and second are typed Object so
 * they can hold either pair.
 */
package dev.melnotra.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
	public final int mode;

	public final boolean isShow;

	public final Object second;

	public final Object first;

	public VisibilityAnimatorListener(boolean isShow, View first, View second) {
		mode = 0;
		this.isShow = isShow;
		this.first = first;
		this.second = second;
	}

	public VisibilityAnimatorListener(PanelController panelController, boolean isShow, PanelJob savePanel) {
		mode = 1;
		this.second = panelController;
		this.isShow = isShow;
		this.first = savePanel;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		switch (mode) {
			case 0:
				// Hiding swaps at the end: first becomes invisible, and second becomes fully
				// opaque and visible.
				if (!isShow) {
					((View)this.first).setVisibility(View.INVISIBLE);
					((View)this.second).setAlpha(1.0f);
					((View)this.second).setVisibility(View.VISIBLE);
				}
				break;
			default: {
				PanelController panelController = (PanelController) this.second;
				// Undoes what onAnimationStart set, which was state 2 and the running animator.
				panelController.state = 0;
				panelController.animator = null;
				PanelJob savePanel = (PanelJob) this.first;
				// savePanel may be null; then only the controller is reset.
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
				// Showing swaps at the start instead: first becomes visible, and second is hidden
				// at alpha 0.
				if (isShow) {
					((View) this.first).setVisibility(View.VISIBLE);
					((View) this.second).setAlpha(0.0f);
					((View) this.second).setVisibility(View.INVISIBLE);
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
