/*
 * Tests the driver rows of SettingsActivity and DriverInstaller's fallback to the system driver.
 * Setup reports hardware the rows accept and a 16384-byte page size. A driver comes from the
 * bundled install button or from a zip handed back through the content picker;
 * DriverPackageStandIn writes those zips from meta JSON, library entries and ELF bytes. An
 * accepted install copies LIB into files/custom_driver and stores its path and a "name (version)"
 * label in the launcher prefs; a refused one shows a toast with the validator's message and
 * installs nothing. Reset, repeated crashes and a death before the first frame all return to the
 * system default.
 */
package com.zenletra.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.system.OsConstants;
import android.view.View;

import com.zenletra.launcher.driver.DriverInstaller;

import dev.melnotra.stub.DriverPackageStandIn;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowOs;
import org.robolectric.shadows.ShadowToast;

import kotlin.io.FilesKt;

@RunWith(RobolectricTestRunner.class)
public class DriverSettingsTest {
    private static final String LIB = DriverPackageStandIn.LIBRARY;

    @Before
    public void adrenoDeviceWith16KiBPages() {
        ShadowBuild.setHardware("qcom");
        // 16384-byte pages: packages built with 0x4000 (16384) pass, while 0x1000 (4096) gives the
        // "16 KiB memory pages" refusal.
        ShadowOs.setSysconfValue(OsConstants._SC_PAGESIZE, 16384);
    }

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences("gta5_launcher_prefs", 0);
    }

    private static File driverDir(Activity activity) {
        return new File(activity.getFilesDir(), "custom_driver");
    }

    @Test
    public void bundledDriverInstallsAndResetRestoresTheSystemDriver() {
        SettingsActivity activity = open();
        assertEquals("System Default Vulkan Driver", activity.binding.tvActiveDriver.getText().toString());

        // The bundled install finishes within the click; nothing is waited for.
        activity.binding.btnInstallTurnip.performClick();

        assertTrue(new File(driverDir(activity), LIB).isFile());
        // The stored path points at the copy in custom_driver, and the label is name (version)
        // taken from the package's meta.
        assertEquals(new File(driverDir(activity), LIB).getAbsolutePath(), prefs(activity).getString(DriverInstaller.KEY_CUSTOM_DRIVER_PATH, null));
        assertEquals("Turnip stand-in (26.0)", prefs(activity).getString(DriverInstaller.KEY_CUSTOM_DRIVER_NAME, null));
        assertEquals("Turnip stand-in (26.0)", activity.binding.tvActiveDriver.getText().toString());

        // Reset deletes the whole custom_driver folder and the stored path.
        activity.binding.btnResetDriver.performClick();

        assertFalse(driverDir(activity).exists());
        assertNull(prefs(activity).getString(DriverInstaller.KEY_CUSTOM_DRIVER_PATH, null));
        assertEquals("System Default Vulkan Driver", activity.binding.tvActiveDriver.getText().toString());
    }

    /** Select Driver, then hand the picker's result back and wait for the background install to report. */
    private static void pick(SettingsActivity activity, File zip) throws InterruptedException {
        activity.binding.btnSelectDriver.performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("application/zip", request.getType());
        // Joins the label with the toast count, so the wait ends when either changes: an install
        // changes the label, a refusal shows a toast.
        String before = activity.binding.tvActiveDriver.getText().toString() + ShadowToast.shownToastCount();
        // Hands the file back as the picker's result; the install then runs in the background.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        long end = SystemClock.uptimeMillis() + 10000;
        while (before.equals(activity.binding.tvActiveDriver.getText().toString() + ShadowToast.shownToastCount()) && SystemClock.uptimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pickedValidPackageInstalls() throws Exception {
        SettingsActivity activity = open();
        File zip = new File(activity.getCacheDir(), "picked.zip");
        // meta(name, version, library), then the library entry's name and ELF bytes; these ELF
        // arguments are the accepted ones.
        DriverPackageStandIn.write(zip, DriverPackageStandIn.meta("Picked", "1.5", LIB), LIB, DriverPackageStandIn.elf(2, 0xB7, 0x4000, true, false));

        pick(activity, zip);

        assertTrue(new File(driverDir(activity), LIB).isFile());
        assertEquals("Picked (1.5)", activity.binding.tvActiveDriver.getText().toString());
        assertEquals("Picked (1.5)", prefs(activity).getString(DriverInstaller.KEY_CUSTOM_DRIVER_NAME, null));
    }

    @Test
    public void pickedPackagesBreakingAValidatorRuleAreRefusedWithTheirMessage() throws Exception {
        SettingsActivity activity = open();
        String meta = DriverPackageStandIn.meta("Bad", "1", LIB);
        byte[] good = DriverPackageStandIn.elf(2, 0xB7, 0x4000, true, false);
        // Each case pairs the text the refusal toast must contain with the package parts: meta,
        // then entry name and bytes in turn; null means a file that is not a zip.
        Object[][] cases = {
                {"zip END header not found", null},
                {"Unsafe or corrupted ZIP path structure: ../escape.so", new Object[]{meta, LIB, good, "../escape.so", good}},
                {"64-bit little-endian ELF", new Object[]{meta, LIB, DriverPackageStandIn.elf(1, 0xB7, 0x4000, true, false)}},
                {"not compiled for ARM64", new Object[]{meta, LIB, DriverPackageStandIn.elf(2, 0x3E, 0x4000, true, false)}},
                {"glibc", new Object[]{meta, LIB, DriverPackageStandIn.elf(2, 0xB7, 0x4000, true, true)}},
                {"16 KiB memory pages", new Object[]{meta, LIB, DriverPackageStandIn.elf(2, 0xB7, 0x1000, true, false)}},
                {"vkGetInstanceProcAddr", new Object[]{meta, LIB, DriverPackageStandIn.elf(2, 0xB7, 0x4000, false, false)}},
                {"Driver requires Android API level", new Object[]{meta.replace("\"schemaVersion\": 1", "\"schemaVersion\": 2"), LIB, good}},
        };
        for (Object[] c : cases) {
            File zip = new File(activity.getCacheDir(), "bad.zip");
            Object[] parts = (Object[]) c[1];
            if (parts == null) {
                FilesKt.writeText(zip, "not a zip", kotlin.text.Charsets.UTF_8);
            } else {
                // Splits parts into the meta and the alternating entry names and bytes that write
                // takes.
                Object[] entries = new Object[parts.length - 1];
                System.arraycopy(parts, 1, entries, 0, entries.length);
                DriverPackageStandIn.write(zip, (String) parts[0], entries);
            }
            pick(activity, zip);
            String toast = ShadowToast.getTextOfLatestToast();
            assertTrue(c[0] + " / " + toast, toast != null && toast.contains((String) c[0]));
            // The same activity and bad.zip are reused, so each case must leave no driver file, no
            // stored path and the system label behind.
            assertFalse(c[0].toString(), new File(driverDir(activity), LIB).exists());
            assertNull(prefs(activity).getString(DriverInstaller.KEY_CUSTOM_DRIVER_PATH, null));
            assertEquals("System Default Vulkan Driver", activity.binding.tvActiveDriver.getText().toString());
        }
    }

    @Test
    public void repeatedCrashesAndADeathBeforeTheFirstFrameRevertToTheSystemDriver() {
        SettingsActivity activity = open();
        activity.binding.btnInstallTurnip.performClick();
        // One crash keeps the custom driver; the second reverts to the system driver and clears
        // the path.
        DriverInstaller.INSTANCE.markDriverCrashed(activity);
        assertTrue(DriverInstaller.INSTANCE.isCustomDriverActive(activity));
        DriverInstaller.INSTANCE.markDriverCrashed(activity);
        assertFalse(DriverInstaller.INSTANCE.isCustomDriverActive(activity));
        assertNull(prefs(activity).getString(DriverInstaller.KEY_CUSTOM_DRIVER_PATH, null));

        activity.binding.btnInstallTurnip.performClick();
        // Marked as trying with no first frame reported, the next check recovers: it returns true
        // and the system driver is active again.
        DriverInstaller.INSTANCE.markDriverTrying(activity);
        assertTrue(DriverInstaller.INSTANCE.checkAndRecoverDriverTrying(activity));
        assertEquals("System Default Vulkan Driver", DriverInstaller.INSTANCE.getActiveDriverInfo(activity));
    }

    @Test
    public void driverRowsAreDisabledOffAdreno() {
        // Any other hardware name disables both install buttons and hides the turbo row.
        ShadowBuild.setHardware("mt6789");
        SettingsActivity activity = open();
        assertFalse(activity.binding.btnSelectDriver.isEnabled());
        assertFalse(activity.binding.btnInstallTurnip.isEnabled());
        assertEquals(View.GONE, activity.binding.layoutSnapdragonTurbo.getVisibility());
    }
}
