/*
 * Serves the web app's files over HTTP from two places: the app's bundled assets for any path
 * outside "data/", and files under the storage directory or its parent for "data/" paths. serve
 * normalizes the request path and picks the source. serveBundledAsset and serveFile each answer
 * either a whole-file 200 or a single byte range as 206, or 416 when the range does not fit.
 * resolveStorageFile maps a "data/" path to a file, first by fixed candidate locations, then by a
 * per-directory name lookup. It keeps each hit in the static resolvedFileCache. Every response,
 * errors included, goes through applyDefaultHeaders for the isolation, CORS and no-cache headers.
 */
package dev.melnotra.internal;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import fi.iki.elonen.NanoHTTPD;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * NanoHTTPD subclass. Nothing here starts the server; a caller must call start() and later stop().
 */
public final class LocalAssetServer extends NanoHTTPD {
    private static final String TAG = "LocalAssetServer";
    /**
     * Keyed by the lower-cased request path, so "data/A.bin" and "data/a.bin" share one entry and
     * whichever resolves first wins. It is static, so it is shared by every instance. It is a
     * concurrent map because requests can be handled on separate threads.
     */
    public static final ConcurrentHashMap<String, File> resolvedFileCache = new ConcurrentHashMap<>();
    public final Context context;
    /**
     * Its parent directory, or the directory itself when there is no parent, is the root that
     * every resolved storage file must stay under.
     */
    public final File storageDir;

    public LocalAssetServer(Context context, File storageDir) {
        // The port is fixed at 8443 and must match the origin allowed in applyDefaultHeaders.
        super(8443);
        this.context = context;
        this.storageDir = storageDir;
        Log.i(TAG, "LocalAssetServer configured with standard HTTP (Secure Localhost Origin) on 127.0.0.1:" + 8443);
    }

    @Override
    public final Response serve(IHTTPSession session) {
        String uri = session.getUri();
        if (!"/".equals(uri)) {
            if (uri.length() == 0) {
                uri = "/index.html";
            }
        } else {
            uri = "/index.html";
        }
        // CORS preflight is answered with an empty 204 and the default headers, before any path
        // work.
        if (session.getMethod() == Method.OPTIONS) {
            Response response = newFixedLengthResponse(Response.Status.NO_CONTENT, MIME_PLAINTEXT, "");
            applyDefaultHeaders(response);
            return response;
        }
        String decoded;
        try {
            // Path decoding: a '+' stays a plus sign, not a space
            decoded = URLDecoder.decode(uri.replace("+", "%2B"), "UTF-8");
        } catch (Exception unused) {
            // A malformed escape such as a lone "%" makes decoding fail; the raw URI is then used
            // as is.
            decoded = uri;
        }
        // Drop the leading slash and any "..", then collapse repeated "b/8b0b5899ed/" segments
        String cleanPath = StringsKt.replace(StringsKt.removePrefix(decoded, "/"), "..", "", false);
        // Each pass halves one doubled segment. For example, three repeats in a row become two,
        // then one, so the loop ends once no doubled pair is left.
        while (StringsKt.contains(cleanPath, "b/8b0b5899ed/b/8b0b5899ed/", false)) {
            cleanPath = StringsKt.replace(cleanPath, "b/8b0b5899ed/b/8b0b5899ed/", "b/8b0b5899ed/", false);
        }
        try {
            // The "data/" prefix check is case-sensitive, so "Data/x" is looked up among the
            // bundled assets.
            if (!StringsKt.startsWith(cleanPath, "data/", false)) {
                return serveBundledAsset(cleanPath, session);
            }
            // This also matches longer names such as "data/batches/...", since only the prefix is
            // compared.
            if (StringsKt.startsWith(cleanPath, "data/batch", false)) {
                Response response = newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Batch disabled for local storage");
                applyDefaultHeaders(response);
                return response;
            }
            // Both the path without "data/" and the full cleaned path are passed, because the
            // candidate locations try each form.
            File file = resolveStorageFile(StringsKt.removePrefix(cleanPath, "data/"), cleanPath);
            if (file != null && file.exists() && !file.isDirectory()) {
                return serveFile(file, session);
            }
            Log.w(TAG, "Storage asset not found: cleanPath=" + cleanPath + ", searched in " + storageDir);
            Response response = newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Asset Not Found: " + cleanPath);
            applyDefaultHeaders(response);
            return response;
        } catch (Exception e) {
            // Reached mainly when an IOException escapes resolveStorageFile or serveFile. The
            // exception message is returned in the 500 body.
            Log.e(TAG, "Error serving " + uri, e);
            Response response = newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "Internal Error: " + e.getMessage());
            applyDefaultHeaders(response);
            return response;
        }
    }

    /**
     * Asset paths have no leading slash, for example "index.html". Opening through a descriptor
     * gives the length needed for Content-Length and range checks.
     */
    public final Response serveBundledAsset(String path, IHTTPSession httpSession) {
        Response.Status httpStatus = Response.Status.OK;
        Context context = this.context;
        String mimeType = mimeTypeOf(path);
        // The header is tried in lower case first, then capitalized, in case the session's header
        // map keeps either spelling.
        String rangeHeader = (String) httpSession.getHeaders().get("range");
        if (rangeHeader == null) {
            rangeHeader = (String) httpSession.getHeaders().get("Range");
        }
        AssetFileDescriptor descriptor = null;
        try {
            descriptor = context.getAssets().openFd(path);
            long length = descriptor.getLength();
            // A missing header, or a unit other than "bytes=", gets the whole asset as a 200.
            if (rangeHeader == null || !StringsKt.startsWith(rangeHeader, "bytes=", false)) {
                FileInputStream stream = descriptor.createInputStream();
                Response response = newFixedLengthResponse(httpStatus, mimeType, stream, length);
                applyDefaultHeaders(response);
                return response;
            }
            // Only one range is handled. Example: "bytes=100-199" on a 1000-byte asset gives
            // first=100 and last=199, 100 bytes, and Content-Range "bytes 100-199/1000".
            // "bytes=500-" leaves end null, so last=999. A start that is not a number with no end
            // falls back to first=0, last=length-1.
            List parts = StringsKt.split(StringsKt.trim(StringsKt.removePrefix(rangeHeader, "bytes=")).toString(), new String[]{"-"}, false, 0);
            Long start = StringsKt.toLongOrNull((String) parts.get(0));
            long first = start != null ? start : 0L;
            Long end = (parts.size() > 1 && ((CharSequence) parts.get(1)).length() > 0) ? StringsKt.toLongOrNull((String) parts.get(1)) : null;
            long last;
            if (start == null && end != null) {
                // "bytes=-N" asks for the last N bytes
                first = Math.max(0L, length - end);
                // Example: "bytes=-300" on 1000 bytes gives first=700, last=999. "bytes=-5000"
                // clamps first to 0.
                last = length - 1;
            } else if (end != null) {
                last = end;
            } else {
                last = length - 1;
            }
            // An end at or past the length is answered with 416, not clamped. A zero-length asset
            // always fails here.
            if (first < length && last < length && first <= last) {
                long count = (last - first) + 1;
                FileInputStream stream = descriptor.createInputStream();
                // The channel position is absolute within the file that holds the asset, so the
                // asset's start offset within it is added to the requested start.
                stream.getChannel().position(descriptor.getStartOffset() + first);
                LengthLimitedStream limitedStream = new LengthLimitedStream(count, stream, 0);
                Response response = newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mimeType, limitedStream, count);
                response.addHeader("Content-Range", "bytes " + first + "-" + last + "/" + length);
                applyDefaultHeaders(response);
                return response;
            }
            // The descriptor is closed only on the 416 path. On the success paths the stream
            // handed to the response still reads from it.
            descriptor.close();
            Response response = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
            response.addHeader("Content-Range", "bytes */" + length);
            applyDefaultHeaders(response);
            return response;
        } catch (Exception unused) {
            // Any failure after openFd, including a failure while setting up a range, ends here.
            // The fallback below ignores the range and answers 200.
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException ignored) {
                }
            }
            // Compressed assets cannot be opened as a descriptor; stream them without a known length
            try {
                InputStream stream = context.getAssets().open(path);
                Response response = newFixedLengthResponse(httpStatus, mimeType, stream, -1L);
                applyDefaultHeaders(response);
                return response;
            } catch (Exception unused2) {
                Log.w(TAG, "Bundled asset not found: ".concat(path));
                Response response = newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Asset Not Found: ".concat(path));
                applyDefaultHeaders(response);
                return response;
            }
        }
    }

    /**
     * Returns null when nothing is found. Files already in the cache are returned without the root
     * check again, since they passed it when they were stored. Throws IOException only when the
     * allowed root itself cannot be made canonical.
     */
    public final File resolveStorageFile(String relativePath, String fullPath) throws IOException {
        String cacheKey = fullPath.toLowerCase(Locale.ROOT);
        ConcurrentHashMap<String, File> cache = resolvedFileCache;
        File cached = cache.get(cacheKey);
        if (cached != null) {
            // A stale entry, one deleted or replaced by a directory, is dropped and the lookup
            // runs again.
            if (cached.exists() && cached.isFile()) {
                return cached;
            }
            cache.remove(cacheKey);
        }
        File storageRoot = this.storageDir;
        File rootParent = storageRoot.getParentFile();
        if (rootParent == null) {
            rootParent = storageRoot;
        }
        // Resolved files must stay inside this directory
        File allowedRoot = rootParent.getCanonicalFile();
        File inStorage = new File(storageRoot, relativePath);
        File fullInStorage = new File(storageRoot, fullPath);
        File parentForRelative = storageRoot.getParentFile();
        File inParent = parentForRelative != null ? new File(parentForRelative, relativePath) : null;
        File parentForFull = storageRoot.getParentFile();
        File fullInParent = parentForFull != null ? new File(parentForFull, fullPath) : null;
        File inStorageData = new File(storageRoot, "data/".concat(relativePath));
        File parentForData = storageRoot.getParentFile();
        // Tried in this order, where relativePath is for example "maps/a.bin" and fullPath is
        // "data/maps/a.bin": storage/maps/a.bin, storage/data/maps/a.bin, parent/maps/a.bin,
        // parent/data/maps/a.bin, then the "data/" forms again. The parent-based entries are null
        // when storageDir has no parent.
        Iterable candidates = CollectionsKt.listOf(new File[]{inStorage, fullInStorage, inParent, fullInParent, inStorageData, parentForData != null ? new File(parentForData, "data/".concat(relativePath)) : null});
        ArrayList<File> existingCandidates = new ArrayList<>();
        for (Object candidate : candidates) {
            if (candidate != null) {
                existingCandidates.add((File) candidate);
            }
        }
        for (File candidate : existingCandidates) {
            if (candidate.exists() && !candidate.isDirectory()) {
                try {
                    // A candidate that exists but whose canonical form fails this check, or throws
                    // while being made canonical, is skipped, not returned.
                    if (FileUtils.startsWith(candidate.getCanonicalFile(), allowedRoot)) {
                        cache.put(cacheKey, candidate);
                        return candidate;
                    }
                } catch (Exception unused) {
                }
            }
        }
        // Fall back to looking the file name up inside each search directory
        String fileName = StringsKt.substringAfterLast(relativePath, '/', relativePath);
        // Example: "maps/sub/a.bin" gives subDir "maps/sub" and fileName "a.bin". A path without a
        // slash gives an empty subDir, so the roots themselves are searched.
        String subDir = relativePath;
        if (StringsKt.contains(relativePath, '/', false)) {
            int slash = relativePath.lastIndexOf('/');
            if (slash != -1) {
                subDir = relativePath.substring(0, slash);
            }
        } else {
            subDir = "";
        }
        File storageParent = storageRoot.getParentFile();
        File dataDir = new File(storageRoot, "data");
        File parentForParentData = storageRoot.getParentFile();
        Iterable searchRoots = CollectionsKt.listOf(new File[]{storageRoot, storageParent, dataDir, parentForParentData != null ? new File(parentForParentData, "data") : null});
        ArrayList<File> roots = new ArrayList<>();
        for (Object root : searchRoots) {
            if (root != null) {
                roots.add((File) root);
            }
        }
        // LinkedHashSet drops duplicate roots while keeping their order. This happens when
        // storageDir has no parent and several entries would otherwise repeat.
        for (File dir : (List<File>) CollectionsKt.toList(new LinkedHashSet<>(roots))) {
            if (subDir.length() > 0) {
                dir = new File(dir, subDir);
            }
            if (dir.exists() && dir.isDirectory()) {
                try {
                    if (!FileUtils.startsWith(dir.getCanonicalFile(), allowedRoot)) {
                        continue;
                    }
                } catch (Exception unused) {
                    continue;
                }
                // The match is decided by FileNameFilter with fileName. When several entries
                // match, the one taken depends on listFiles order, which is not specified.
                File[] matches = dir.listFiles(new FileNameFilter(fileName));
                File match;
                if (matches != null && matches.length != 0) {
                    match = matches[0];
                } else {
                    match = null;
                }
                // The directory check above does not cover a matching entry that is a symlink
                // leading elsewhere, so the match's own canonical path is checked too.
                if (match != null && match.isFile()) {
                    try {
                        if (FileUtils.startsWith(match.getCanonicalFile(), allowedRoot)) {
                            cache.put(cacheKey, match);
                            return match;
                        }
                    } catch (Exception unused) {
                    }
                }
            }
        }
        return null;
    }

    /**
     * Added to every response, including errors and preflights, so that a failed load does not
     * also fail the isolation or CORS checks.
     */
    public static void applyDefaultHeaders(Response httpResponse) {
        // Opener and embedder policies together make the page cross-origin isolated, which
        // browsers require before they allow SharedArrayBuffer.
        httpResponse.addHeader("Cross-Origin-Opener-Policy", "same-origin");
        httpResponse.addHeader("Cross-Origin-Embedder-Policy", "require-corp");
        // Lets these responses be embedded by documents that themselves require CORP.
        httpResponse.addHeader("Cross-Origin-Resource-Policy", "cross-origin");
        httpResponse.addHeader("Document-Isolation-Policy", "isolate-and-require-corp");
        httpResponse.addHeader("Origin-Agent-Cluster", "?1");
        // Only the game page's own origin (MainActivity loads it from http://127.0.0.1:8443) may read across origins
        httpResponse.addHeader("Access-Control-Allow-Origin", "http://127.0.0.1:8443");
        httpResponse.addHeader("Access-Control-Allow-Methods", "GET, HEAD, OPTIONS");
        httpResponse.addHeader("Access-Control-Allow-Headers", "Range, Content-Type, Accept");
        httpResponse.addHeader("Access-Control-Expose-Headers", "Content-Range, Content-Length, Accept-Ranges");
        // Advertises the single-range support that serveFile and serveBundledAsset implement.
        httpResponse.addHeader("Accept-Ranges", "bytes");
        // Stops the browser from keeping copies, so each request reaches this server and sees the
        // current file.
        httpResponse.addHeader("Cache-Control", "no-cache, no-store, must-revalidate");
    }

    /**
     * Storage-file twin of serveBundledAsset, using the same range rules but without descriptor
     * offsets. The file length is read once up front and used for Content-Length and the range
     * bounds.
     */
    public static Response serveFile(File file, IHTTPSession httpSession) throws IOException {
        long length = file.length();
        String name = file.getName();
        String mimeType = mimeTypeOf(name);
        String rangeHeader = (String) httpSession.getHeaders().get("range");
        if (rangeHeader == null) {
            rangeHeader = (String) httpSession.getHeaders().get("Range");
        }
        // A FileNotFoundException from opening the file propagates to serve, which turns it into a
        // 500.
        if (rangeHeader == null || !StringsKt.startsWith(rangeHeader, "bytes=", false)) {
            FileInputStream fileInputStream = new FileInputStream(file);
            Response response = newFixedLengthResponse(Response.Status.OK, mimeType, fileInputStream, length);
            applyDefaultHeaders(response);
            return response;
        }
        // Example: "bytes=0-1023" on a 4096-byte file sends the first 1024 bytes with
        // Content-Range "bytes 0-1023/4096".
        List parts = StringsKt.split(StringsKt.trim(StringsKt.removePrefix(rangeHeader, "bytes=")).toString(), new String[]{"-"}, false, 0);
        Long start = StringsKt.toLongOrNull((String) parts.get(0));
        long first = start != null ? start.longValue() : 0L;
        Long end = (parts.size() > 1 && ((CharSequence) parts.get(1)).length() > 0) ? StringsKt.toLongOrNull((String) parts.get(1)) : null;
        long last;
        if (start == null && end != null) {
            // "bytes=-N" asks for the last N bytes
            first = Math.max(0L, length - end.longValue());
            last = length - 1;
        } else if (end != null) {
            last = end.longValue();
        } else {
            last = length - 1;
        }
        if (first < length && last < length && first <= last) {
            long count = (last - first) + 1;
            FileInputStream fileInputStream = new FileInputStream(file);
            // Unlike the bundled case, the file stream starts at byte 0 of the file, so the
            // requested start is the channel position.
            fileInputStream.getChannel().position(first);
            Response response = newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mimeType, new LengthLimitedStream(count, fileInputStream, 1), count);
            response.addHeader("Content-Range", "bytes " + first + "-" + last + "/" + length);
            applyDefaultHeaders(response);
            return response;
        }
        // Nothing was opened on this path, so there is nothing to close.
        Response response = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
        response.addHeader("Content-Range", "bytes */" + length);
        applyDefaultHeaders(response);
        return response;
    }

    /**
     * Looks up by file extension only. Example: "Model.YDD" gives "ydd", which maps to
     * application/octet-stream. A name with no dot gives an empty extension, which also falls back
     * to application/octet-stream.
     */
    public static String mimeTypeOf(String fileName) {
        String extension = StringsKt.substringAfterLast(fileName, '.', "").toLowerCase(Locale.ROOT);
        String mimeType = (String) mimeTypes.get(extension);
        return mimeType == null ? "application/octet-stream" : mimeType;
    }

    /**
     * The keys are lower case to match the lower-cased extension from mimeTypeOf. Text types carry
     * a UTF-8 charset, while binary formats map to application/octet-stream.
     */
    public static final Map mimeTypes = MapsKt.mapOf(new Pair[]{new Pair("html", "text/html; charset=utf-8"), new Pair("css", "text/css; charset=utf-8"), new Pair("js", "text/javascript; charset=utf-8"), new Pair("mjs", "text/javascript; charset=utf-8"), new Pair("json", "application/json; charset=utf-8"), new Pair("wasm", "application/wasm"), new Pair("wgsl", "text/plain; charset=utf-8"), new Pair("woff", "font/woff"), new Pair("woff2", "font/woff2"), new Pair("png", "image/png"), new Pair("webp", "image/webp"), new Pair("jpg", "image/jpeg"), new Pair("jpeg", "image/jpeg"), new Pair("ico", "image/x-icon"), new Pair("svg", "image/svg+xml"), new Pair("xml", "application/xml"), new Pair("meta", "text/plain; charset=utf-8"), new Pair("dat", "application/octet-stream"), new Pair("rpf", "application/octet-stream"), new Pair("fxc", "application/octet-stream"), new Pair("sps", "application/octet-stream"), new Pair("dds", "application/octet-stream"), new Pair("bmp", "image/bmp"), new Pair("txt", "text/plain; charset=utf-8"), new Pair("csv", "text/plain; charset=utf-8"), new Pair("bin", "application/octet-stream"), new Pair("ymt", "application/octet-stream"), new Pair("ydd", "application/octet-stream"), new Pair("ytd", "application/octet-stream"), new Pair("yft", "application/octet-stream")});
}
