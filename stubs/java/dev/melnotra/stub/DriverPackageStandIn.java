package dev.melnotra.stub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for a GPU driver package (no real driver): a zip with meta.json as the launcher's
 * DriverPackageValidator reads it and a minimal ELF shared object holding one PT_LOAD segment and
 * the Vulkan entry point name as text. No code in it runs. main() writes the bundled asset
 * stubs/assets/drivers/turnip_recommended.zip:
 *   java stubs/java/dev/melnotra/stub/DriverPackageStandIn.java stubs/assets/drivers/turnip_recommended.zip
 */
public final class DriverPackageStandIn {
    public static final String LIBRARY = "vulkan.turnip_standin.so";

    private DriverPackageStandIn() {
    }

    public static void main(String[] args) throws IOException {
        write(new File(args[0]), meta("Turnip stand-in", "26.0", LIBRARY), LIBRARY, elf(2, 0xB7, 0x4000, true, false));
    }

    public static String meta(String name, String version, String libraryName) {
        return "{\"schemaVersion\": 1, \"name\": \"" + name + "\", \"author\": \"stand-in\", \"packageVersion\": \""
                + version + "\", \"vendor\": \"Mesa / Turnip\", \"minApi\": 28, \"libraryName\": \"" + libraryName + "\"}";
    }

    /**
     * An ELF shared object: elfClass 2 is 64-bit, 1 is 32-bit; machine 0xB7 is AArch64; align is
     * the PT_LOAD alignment; the entry point name and a glibc version tag are optional strings.
     */
    public static byte[] elf(int elfClass, int machine, long align, boolean vulkanEntryPoint, boolean glibc) {
        String strings = "\0" + (vulkanEntryPoint ? "vkGetInstanceProcAddr\0" : "") + (glibc ? "GLIBC_2.17\0" : "");
        byte[] text = strings.getBytes(StandardCharsets.US_ASCII);
        int size = 64 + 56 + text.length;
        ByteBuffer b = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[]{0x7f, 'E', 'L', 'F', (byte) elfClass, 1, 1, 0});
        b.putShort(16, (short) 3);            // ET_DYN
        b.putShort(18, (short) machine);
        b.putInt(20, 1);                      // EV_CURRENT
        b.putLong(32, 64L);                   // program headers right after the header
        b.putShort(52, (short) 64);
        b.putShort(54, (short) 56);
        b.putShort(56, (short) 1);
        b.putInt(64, 1);                      // PT_LOAD covering the whole file at address 0
        b.putInt(68, 5);                      // R+X
        b.putLong(64 + 32, size);
        b.putLong(64 + 40, size);
        b.putLong(64 + 48, align);
        b.position(120);
        b.put(text);
        return b.array();
    }

    /** A zip holding meta.json (when not null), then each entry given as a name and its bytes. */
    public static void write(File zip, String metaJson, Object... entries) throws IOException {
        File parent = zip.getAbsoluteFile().getParentFile();
        parent.mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            if (metaJson != null) {
                out.putNextEntry(new ZipEntry("meta.json"));
                out.write(metaJson.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) entries[i]));
                out.write((byte[]) entries[i + 1]);
                out.closeEntry();
            }
        }
    }
}
