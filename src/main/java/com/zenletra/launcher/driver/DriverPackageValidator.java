/*
 * Checks a driver ZIP in one pass before installation and turns its meta.json into a
 * DriverMetadata. validate first screens the file itself, then parses meta.json and confirms that
 * the named entry library exists. It then walks every entry, rejecting unsafe paths, Windows
 * binaries and oversized content, and hands each shared object to validateElf. readEntry bounds
 * every in-memory read, and containsAscii provides the raw byte searches used both for the Vulkan
 * entrypoint and for glibc markers. Failures surface as IOException, or as JSONException from
 * parsing.
 */
package com.zenletra.launcher.driver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Validates GPU driver ZIPs before installation — check adrenotools meta.json, reject desktop
 * glibc / Win32 binaries, reject a symlinked ZIP and unsafe entry paths, ELF64 LE ARM64 with
 * 16 KiB segment alignment, and per-entry memory limits.
 */
public final class DriverPackageValidator {

    /**
     * Caps both the ZIP file length and the summed uncompressed size of all entries, and also
     * serves as the per-entry read limit passed to readEntry.
     */
    private static final int MAX_PACKAGE_BYTES = 128 * 1024 * 1024;
    private static final int MAX_ENTRY_COUNT = 512;

    /**
     * The validator holds no state, so the single shared instance can be reused.
     */
    public static final DriverPackageValidator INSTANCE = new DriverPackageValidator();

    private DriverPackageValidator() {}

    /** Entry point: structural validation of a driver ZIP. */
    public DriverMetadata validate(File zip) throws IOException, JSONException {
        // zip.length() is the compressed size; the uncompressed total is enforced separately
        // during the entry walk.
        if (!zip.isFile() || zip.length() > MAX_PACKAGE_BYTES || Files.isSymbolicLink(zip.toPath())) {
            throw new IOException("Invalid or oversized driver ZIP (max 128MB)");
        }
        // Falls back to 4 KiB when sysconf cannot be reached; with that value the 16 KiB alignment
        // rule in validateElf is skipped.
        long pageSize = 4096L;
        try {
            pageSize = android.system.Os.sysconf(android.system.OsConstants._SC_PAGESIZE);
        } catch (Throwable ignored) {}

        try (ZipFile zipFile = new ZipFile(zip)) {
            // Looked up only at the archive root, so a meta.json inside a subfolder does not
            // satisfy this.
            ZipEntry metaEntry = zipFile.getEntry("meta.json");
            if (metaEntry == null) {
                throw new IOException("Driver is missing AdrenoTools-compatible meta.json.");
            }

            JSONObject metaJson = new JSONObject(new String(readEntry(zipFile, metaEntry, 64 * 1024), StandardCharsets.UTF_8));
            int schemaVersion = metaJson.optInt("schemaVersion", -1);
            int minApi = metaJson.optInt("minApi", -1);

            // Only schema 1 is accepted, and a missing minApi reads as -1 and is rejected. For
            // example, minApi 33 on a device at SDK 31 fails.
            if (schemaVersion != 1 || minApi < 0 || minApi > android.os.Build.VERSION.SDK_INT) {
                throw new IOException("Driver requires Android API level " + minApi + " (device has " + android.os.Build.VERSION.SDK_INT + ")");
            }

            String libraryName = metaJson.optString("libraryName");
            // The pattern forbids slashes, so the entry library must sit at the archive root. For
            // example, libvulkan.so passes while lib/libvulkan.so does not.
            Pattern safeLibraryNamePattern = Pattern.compile("[A-Za-z0-9_.+-]+\\.so");
            if (!safeLibraryNamePattern.matcher(libraryName).matches() || zipFile.getEntry(libraryName) == null) {
                throw new IOException("Driver entry point library '" + libraryName + "' not found in package.");
            }

            Set<String> seenNames = new HashSet<>();
            int count = 0;
            long total = 0L;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                count++;
                // Every entry counts toward the 512 cap, directories included. A name is refused
                // if it repeats, is absolute, uses backslashes, has a ".." segment or holds a NUL.
                // For example, a/../b fails on the segment check while a/..b passes.
                if (count > MAX_ENTRY_COUNT || !seenNames.add(name) || name.startsWith("/") || name.contains("\\") || Arrays.asList(name.split("/")).contains("..") || name.indexOf('\0') >= 0) {
                    throw new IOException("Unsafe or corrupted ZIP path structure: " + name);
                }
                if (entry.isDirectory()) continue;

                String lower = name.toLowerCase(Locale.ROOT);
                if (lower.endsWith(".dll") || lower.endsWith(".exe")) {
                    throw new IOException("Desktop Windows drivers cannot run on Android ARM64.");
                }

                // Each entry may reach 128 MiB on its own, but the running total catches the sum.
                // For example, two 70 MiB entries each pass readEntry, and the second one fails
                // here.
                byte[] data = readEntry(zipFile, entry, MAX_PACKAGE_BYTES);
                total += data.length;
                if (total > MAX_PACKAGE_BYTES) {
                    throw new IOException("Extracted driver package exceeds 128 MiB.");
                }
                // Also matches versioned names such as libfoo.so.1; unlike the .dll/.exe test
                // above, this match is case-sensitive.
                if (name.endsWith(".so") || name.contains(".so.")) {
                    validateElf(data, pageSize);
                }
                // This is a plain byte search rather than a symbol-table lookup, so the name
                // appearing anywhere in the file satisfies it.
                if (name.equals(libraryName) && !containsAscii(data, "vkGetInstanceProcAddr")) {
                    throw new IOException("Entry library does not export Vulkan loader entrypoint vkGetInstanceProcAddr.");
                }
            }

            // The default display name is the ZIP name up to its first dot; for example,
            // turnip.v24.zip gives turnip.
            String defaultName = zip.getName();
            int dot = defaultName.indexOf(".");
            if (dot != -1) defaultName = defaultName.substring(0, dot);

            String driverName = metaJson.optString("name", defaultName);
            String author = metaJson.optString("author", "Community");
            String packageVersion = metaJson.optString("packageVersion", "1.0");
            String vendor = metaJson.optString("vendor", "Mesa / Turnip");

            return new DriverMetadata(driverName, author, packageVersion, vendor, minApi, libraryName);
        }
    }

    /**
     * Rejects early when the declared size exceeds the limit, then enforces the limit again while
     * streaming, since getSize can be -1 when the size is unknown.
     */
    private static byte[] readEntry(ZipFile zip, ZipEntry entry, int maxBytes) throws IOException {
        if (entry.getSize() > maxBytes) throw new IOException("Driver ZIP entry " + entry.getName() + " is too large");
        try (InputStream in = zip.getInputStream(entry); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] chunk = new byte[65536];
            int read;
            while ((read = in.read(chunk)) != -1) {
                // Checked before writing, so the buffer never grows past maxBytes.
                if (out.size() + read > maxBytes) throw new IOException("Driver ZIP entry exceeded maximum memory limit");
                out.write(chunk, 0, read);
            }
            return out.toByteArray();
        }
    }

    /**
     * Scans every start position for an exact byte match. When the needle is longer than data,
     * last is negative, the loop never runs, and the result is false.
     */
    private static boolean containsAscii(byte[] data, String needle) {
        byte[] buf = needle.getBytes(StandardCharsets.US_ASCII);
        int last = data.length - buf.length;
        for (int i = 0; i <= last; i++) {
            boolean match = true;
            for (int j = 0; j < buf.length; j++) {
                if (data[i + j] != buf[j]) {
                    match = false;
                    break;
                }
            }
            if (match) return true;
        }
        return false;
    }

    private static void validateElf(byte[] data, long pageSize) throws IOException {
        // Needs the full 64-byte ELF64 header; byte 4 equal to 2 means 64-bit class, and byte 5
        // equal to 1 means little-endian data.
        if (data.length < 64 || data[0] != 0x7f || data[1] != 'E' || data[2] != 'L' || data[3] != 'F' || data[4] != 2 || data[5] != 1) {
            throw new IOException("Driver libraries must be 64-bit little-endian ELF shared objects.");
        }
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // Per the ELF standard, e_type 3 is a shared object (ET_DYN) and e_machine 0xB7 is
        // AArch64.
        int type = buffer.getShort(16);
        int machine = buffer.getShort(18);
        if (type != 3 || machine != 0xB7) {
            throw new IOException("Driver library is not compiled for ARM64 (AArch64).");
        }
        if (containsAscii(data, "GLIBC_") || containsAscii(data, "libc.so.6")) {
            throw new IOException("Desktop glibc drivers cannot run on Android bionic.");
        }

        // These are e_phoff, e_phentsize and e_phnum, with the masks reading the 16-bit fields as
        // unsigned. Each entry must be 56 bytes, and the whole table must lie inside data; that
        // bound is computed in long so count times size cannot overflow.
        long programHeaderOffset = buffer.getLong(32);
        int programHeaderSize = buffer.getShort(54) & 0xffff;
        int programHeaderCount = buffer.getShort(56) & 0xffff;
        if (programHeaderSize != 56 || programHeaderCount == 0 || programHeaderCount > 256 || programHeaderOffset < 64L || programHeaderOffset > data.length - (long) programHeaderSize * programHeaderCount) {
            throw new IOException("Corrupted ELF program headers.");
        }

        boolean hasLoad = false;
        for (int i = 0; i < programHeaderCount; i++) {
            // The table bound above keeps offset plus 56 within data, so every read below stays in
            // range.
            int offset = (int) (programHeaderOffset + (long) i * programHeaderSize);
            // Type 1 is PT_LOAD; all other segment types are skipped.
            if (buffer.getInt(offset) != 1) continue;
            hasLoad = true;
            long fileOffset = buffer.getLong(offset + 8);
            long virtualAddress = buffer.getLong(offset + 16);
            long fileSize = buffer.getLong(offset + 32);
            long memorySize = buffer.getLong(offset + 40);
            long align = buffer.getLong(offset + 48);
            // The segment must fit inside the file, its memory size cannot be below its file size,
            // and any alignment above 1 must be a power of two. For example, 0x3000 fails because
            // 0x3000 & 0x2FFF is 0x2000.
            if (fileOffset < 0L || fileSize < 0L || fileSize > data.length || fileOffset > data.length - fileSize || memorySize < fileSize || align < 0L || (align > 1L && (align & (align - 1L)) != 0L)) {
                throw new IOException("Corrupted ELF PT_LOAD segment.");
            }
            // Applies only on devices with pages of 16 KiB or larger. For example, with 16 KiB
            // pages, vaddr 0x5000 and offset 0x1000 are congruent and pass, while align 0x1000
            // fails.
            if (pageSize >= 0x4000L && (align < pageSize || ((virtualAddress - fileOffset) & (pageSize - 1L)) != 0L)) {
                throw new IOException("Driver is not aligned for 16 KiB memory pages required on this device.");
            }
        }
        if (!hasLoad) throw new IOException("Driver ELF has no loadable code.");
    }
}
