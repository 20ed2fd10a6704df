/*
 * Installs a driver from the Uri on the caller's dispatcher and applies the returned metadata on
 * the main thread. Any exception, including one from applyDriver, shows a long toast and refreshes
 * the driver rows.
 */
package dev.melnotra.internal

import android.net.Uri
import android.widget.Toast
import com.zenletra.launcher.R
import com.zenletra.launcher.SettingsActivity
import com.zenletra.launcher.driver.DriverInstaller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SettingsActivity.installDriverAndReport(uri: Uri) {
    try {
        val meta = DriverInstaller.INSTANCE.installDriver(this, uri)
        withContext(Dispatchers.Main) {
            DriverInstaller.INSTANCE.applyDriver(this@installDriverAndReport, meta)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            // Falls back to the string resource when the exception has no message.
            val msg = e.message ?: getString(R.string.toast_driver_install_error)
            runOnUiThread {
                Toast.makeText(this@installDriverAndReport, msg, Toast.LENGTH_LONG).show()
                updateDriverRows()
            }
        }
    }
}
