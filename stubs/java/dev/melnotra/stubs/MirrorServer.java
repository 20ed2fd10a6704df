/*
 * Stand-in for the download mirror: a local HTTP server over a folder that serves
 * r2_manifest.json and the chunk zips, with byte ranges (200 whole, 206 for "Range: bytes=N-"),
 * handing on to NanoHTTPD's webserver module. A folder without r2_manifest.json gets one written
 * for the zips it holds, in name order.
 */
package dev.melnotra.stubs;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.SimpleWebServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class MirrorServer {

    /** Serves folder at http://127.0.0.1:port, writing its r2_manifest.json first when missing. */
    public static SimpleWebServer start(File folder, int port, boolean daemon) throws IOException {
        if (!new File(folder, "r2_manifest.json").exists()) writeManifest(folder);
        SimpleWebServer server = new SimpleWebServer("127.0.0.1", port, folder, true);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, daemon);
        return server;
    }

    /** Writes folder/r2_manifest.json: {"totalSize", "chunks": [{"id", "filename", "uncompressedSize"}]}. */
    public static void writeManifest(File folder) throws IOException {
        File[] zips = folder.listFiles((dir, name) -> name.endsWith(".zip"));
        Arrays.sort(zips);
        StringBuilder chunks = new StringBuilder();
        long total = 0;
        for (int i = 0; i < zips.length; i++) {
            long size = 0;
            try (ZipFile zip = new ZipFile(zips[i])) {
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) size += e.nextElement().getSize();
            }
            total += size;
            chunks.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"filename\":\"")
                    .append(zips[i].getName()).append("\",\"uncompressedSize\":").append(size).append('}');
        }
        String json = "{\"totalSize\":" + total + ",\"chunks\":[" + chunks + "]}";
        Files.write(new File(folder, "r2_manifest.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Arguments: folder (default "mirror"), port (default 8090). */
    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "mirror");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8090;
        start(folder, port, false);
        System.out.println("Mirror serving " + folder.getAbsolutePath() + " at http://127.0.0.1:" + port);
    }
}
