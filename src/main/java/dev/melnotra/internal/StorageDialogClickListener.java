/*
 * Handles clicks on the buttons of a storage dialog. Every action first calls vibrate(20) and
 * dismisses the dialog. Action 0 then opens a storage-related settings screen, action 1 retries
 * the download, and any other action does nothing more.
 */
package dev.melnotra.internal;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.zenletra.launcher.R2DownloaderActivity;

public final class StorageDialogClickListener implements View.OnClickListener
{
    public final int action;
    public final R2DownloaderActivity activity;
    public final AlertDialog dialog;

    public StorageDialogClickListener(final R2DownloaderActivity activity, final AlertDialog dialog, final int action)
    {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view)
    {
        // The action code is fixed when the listener is built, so one class can serve several
        // buttons.
        switch (action)
        {
            case 0:
            {
                activity.vibrate(20L);
                dialog.dismiss();
                // Fall back to broader settings screens when a specific one is unavailable.
                try
                {
                    activity.startActivity(new Intent("android.settings.INTERNAL_STORAGE_SETTINGS"));
                }
                catch (Exception e)
                {
                    try
                    {
                        // Reached only when the internal-storage settings screen can't be started.
                        // The manage-storage screen is tried next.
                        activity.startActivity(new Intent("android.os.storage.action.MANAGE_STORAGE"));
                    }
                    catch (Exception fallbackError)
                    {
                        // This last attempt isn't caught, so a failure here propagates out of
                        // onClick.
                        activity.startActivity(new Intent("android.settings.SETTINGS"));
                    }
                }
                break;
            }
            case 1:
            {
                activity.vibrate(20L);
                dialog.dismiss();
                // The retry starts only after the dialog has been dismissed.
                activity.retryDownload();
                break;
            }
            case 2:
            {
                activity.vibrate(20L);
                dialog.dismiss();
                break;
            }
            // Any unknown code behaves the same as action 2.
            default:
            {
                activity.vibrate(20L);
                dialog.dismiss();
                break;
            }
        }
    }
}
