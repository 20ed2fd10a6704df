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

public final class LocalAssetServer extends HttpServer {
    private static final String TAG = "LocalAssetServer";
    public static final ConcurrentHashMap<String, File> resolvedFileCache = new ConcurrentHashMap<>();
    public final Context context;
    public final File storageDir;

    public LocalAssetServer(Context context, File storageDir) {
        super(8443);
        this.context = context;
        this.storageDir = storageDir;
        Log.i(TAG, "LocalAssetServer configured with standard HTTP (Secure Localhost Origin) on 127.0.0.1:" + 8443);
    }

    @Override
    public final HttpResponse serve(HttpSession session) {
        String uri = session.uri;
        if (!"/".equals(uri)) {
            if (uri.length() == 0) {
                uri = "/index.html";
            }
        } else {
            uri = "/index.html";
        }
        if (session.method == 6) {
            HttpResponse response = HttpServer.newFixedLengthResponse(HttpStatus.NO_CONTENT, "");
            applyDefaultHeaders(response);
            return response;
        }
        String decoded;
        try {
            decoded = URLDecoder.decode(uri, "UTF-8");
        } catch (Exception unused) {
            decoded = uri;
        }
        // Drop the leading slash and any "..", then collapse repeated "b/8b0b5899ed/" segments
        String cleanPath = StringMatchKt.replace(StringExtensionsKt.removePrefix(decoded, "/"), "..", "");
        while (StringExtensionsKt.contains(cleanPath, "b/8b0b5899ed/b/8b0b5899ed/")) {
            cleanPath = StringMatchKt.replace(cleanPath, "b/8b0b5899ed/b/8b0b5899ed/", "b/8b0b5899ed/");
        }
        try {
            if (!StringMatchKt.startsWith(cleanPath, "data/", false)) {
                return serveBundledAsset(cleanPath, session);
            }
            if (StringMatchKt.startsWith(cleanPath, "data/batch", false)) {
                HttpResponse response = HttpServer.newFixedLengthResponse(HttpStatus.NOT_FOUND, "Batch disabled for local storage");
                applyDefaultHeaders(response);
                return response;
            }
            File file = resolveStorageFile(StringExtensionsKt.removePrefix(cleanPath, "data/"), cleanPath);
            if (file != null && file.exists() && !file.isDirectory()) {
                return serveFile(file, session);
            }
            Log.w(TAG, "Storage asset not found: cleanPath=" + cleanPath + ", searched in " + storageDir);
            HttpResponse response = HttpServer.newFixedLengthResponse(HttpStatus.NOT_FOUND, "Asset Not Found: " + cleanPath);
            applyDefaultHeaders(response);
            return response;
        } catch (Exception e) {
            Log.e(TAG, "Error serving " + uri, e);
            HttpResponse response = HttpServer.newFixedLengthResponse(HttpStatus.INTERNAL_ERROR, "Internal Error: " + e.getMessage());
            applyDefaultHeaders(response);
            return response;
        }
    }

    public final HttpResponse serveBundledAsset(String path, HttpSession httpSession) {
        HttpStatus httpStatus = HttpStatus.OK;
        Context context = this.context;
        String mimeType = mimeTypeOf(path);
        String rangeHeader = (String) httpSession.headers.get("range");
        if (rangeHeader == null) {
            rangeHeader = (String) httpSession.headers.get("Range");
        }
        try {
            AssetFileDescriptor descriptor = context.getAssets().openFd(path);
            long length = descriptor.getLength();
            if (rangeHeader == null || !StringMatchKt.startsWith(rangeHeader, "bytes=", false)) {
                FileInputStream stream = descriptor.createInputStream();
                HttpResponse response = new HttpResponse(httpStatus, mimeType, stream, length);
                applyDefaultHeaders(response);
                return response;
            }
            List parts = StringExtensionsKt.split(StringExtensionsKt.trim(StringExtensionsKt.removePrefix(rangeHeader, "bytes=")).toString(), new String[]{"-"});
            Long start = NumberParseKt.toLongOrNull((String) parts.get(0));
            long first = start != null ? start : 0L;
            Long end = (parts.size() > 1 && ((CharSequence) parts.get(1)).length() > 0) ? NumberParseKt.toLongOrNull((String) parts.get(1)) : null;
            long last;
            if (end != null) {
                last = end;
            } else {
                last = length - 1;
            }
            if (first < length && last < length && first <= last) {
                long count = (last - first) + 1;
                FileInputStream stream = descriptor.createInputStream();
                stream.getChannel().position(descriptor.getStartOffset() + first);
                LengthLimitedStream limitedStream = new LengthLimitedStream(count, stream, 0);
                HttpResponse response = new HttpResponse(HttpStatus.PARTIAL_CONTENT, mimeType, limitedStream, count);
                response.addHeader("Content-Range", "bytes " + first + "-" + last + "/" + length);
                applyDefaultHeaders(response);
                return response;
            }
            HttpResponse response = HttpServer.newFixedLengthResponse(HttpStatus.RANGE_NOT_SATISFIABLE, "");
            response.addHeader("Content-Range", "bytes */" + length);
            applyDefaultHeaders(response);
            return response;
        } catch (Exception unused) {
            // Compressed assets cannot be opened as a descriptor; stream them without a known length
            try {
                InputStream stream = context.getAssets().open(path);
                HttpResponse response = new HttpResponse(httpStatus, mimeType, stream, -1L);
                applyDefaultHeaders(response);
                return response;
            } catch (Exception unused2) {
                Log.w(TAG, "Bundled asset not found: ".concat(path));
                HttpResponse response = HttpServer.newFixedLengthResponse(HttpStatus.NOT_FOUND, "Asset Not Found: ".concat(path));
                applyDefaultHeaders(response);
                return response;
            }
        }
    }

    public final File resolveStorageFile(String relativePath, String fullPath) throws IOException {
        String cacheKey = fullPath.toLowerCase(Locale.ROOT);
        ConcurrentHashMap<String, File> cache = resolvedFileCache;
        File cached = cache.get(cacheKey);
        if (cached != null) {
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
        Iterable candidates = ArrayListKt.listOf(new File[]{inStorage, fullInStorage, inParent, fullInParent, inStorageData, parentForData != null ? new File(parentForData, "data/".concat(relativePath)) : null});
        ArrayList<File> existingCandidates = new ArrayList<>();
        for (Object candidate : candidates) {
            if (candidate != null) {
                existingCandidates.add((File) candidate);
            }
        }
        for (File candidate : existingCandidates) {
            if (candidate.exists() && !candidate.isDirectory()) {
                try {
                    if (FileUtils.startsWith(candidate.getCanonicalFile(), allowedRoot)) {
                        cache.put(cacheKey, candidate);
                        return candidate;
                    }
                } catch (Exception unused) {
                }
            }
        }
        // Fall back to looking the file name up inside each search directory
        String fileName = StringExtensionsKt.substringAfterLast(relativePath, '/', relativePath);
        String subDir = relativePath;
        if (StringExtensionsKt.containsChar(relativePath, '/')) {
            int slash = StringExtensionsKt.lastIndexOf(relativePath, '/', 0, 6);
            if (slash != -1) {
                subDir = relativePath.substring(0, slash);
            }
        } else {
            subDir = "";
        }
        File storageParent = storageRoot.getParentFile();
        File dataDir = new File(storageRoot, "data");
        File parentForParentData = storageRoot.getParentFile();
        Iterable searchRoots = ArrayListKt.listOf(new File[]{storageRoot, storageParent, dataDir, parentForParentData != null ? new File(parentForParentData, "data") : null});
        ArrayList<File> roots = new ArrayList<>();
        for (Object root : searchRoots) {
            if (root != null) {
                roots.add((File) root);
            }
        }
        for (File dir : (List<File>) CollectionConvertKt.toList(new LinkedHashSet<>(roots))) {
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
                File[] matches = dir.listFiles(new FileNameFilter(fileName));
                File match;
                if (matches != null && matches.length != 0) {
                    match = matches[0];
                } else {
                    match = null;
                }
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

    public static void applyDefaultHeaders(HttpResponse httpResponse) {
        httpResponse.addHeader("Cross-Origin-Opener-Policy", "same-origin");
        httpResponse.addHeader("Cross-Origin-Embedder-Policy", "require-corp");
        httpResponse.addHeader("Cross-Origin-Resource-Policy", "cross-origin");
        httpResponse.addHeader("Document-Isolation-Policy", "isolate-and-require-corp");
        httpResponse.addHeader("Origin-Agent-Cluster", "?1");
        httpResponse.addHeader("Access-Control-Allow-Origin", "*");
        httpResponse.addHeader("Access-Control-Allow-Methods", "GET, HEAD, OPTIONS");
        httpResponse.addHeader("Access-Control-Allow-Headers", "Range, Content-Type, Accept");
        httpResponse.addHeader("Access-Control-Expose-Headers", "Content-Range, Content-Length, Accept-Ranges");
        httpResponse.addHeader("Accept-Ranges", "bytes");
        httpResponse.addHeader("Cache-Control", "no-cache, no-store, must-revalidate");
    }

    public static HttpResponse serveFile(File file, HttpSession httpSession) throws IOException {
        long length = file.length();
        String name = file.getName();
        String mimeType = mimeTypeOf(name);
        String rangeHeader = (String) httpSession.headers.get("range");
        if (rangeHeader == null) {
            rangeHeader = (String) httpSession.headers.get("Range");
        }
        if (rangeHeader == null || !StringMatchKt.startsWith(rangeHeader, "bytes=", false)) {
            FileInputStream fileInputStream = new FileInputStream(file);
            HttpResponse response = new HttpResponse(HttpStatus.OK, mimeType, fileInputStream, length);
            applyDefaultHeaders(response);
            return response;
        }
        List parts = StringExtensionsKt.split(StringExtensionsKt.trim(StringExtensionsKt.removePrefix(rangeHeader, "bytes=")).toString(), new String[]{"-"});
        Long start = NumberParseKt.toLongOrNull((String) parts.get(0));
        long first = start != null ? start.longValue() : 0L;
        Long end = (parts.size() > 1 && ((CharSequence) parts.get(1)).length() > 0) ? NumberParseKt.toLongOrNull((String) parts.get(1)) : null;
        long last;
        if (end != null) {
            last = end.longValue();
        } else {
            last = length - 1;
        }
        if (first < length && last < length && first <= last) {
            long count = (last - first) + 1;
            FileInputStream fileInputStream = new FileInputStream(file);
            fileInputStream.getChannel().position(first);
            HttpResponse response = new HttpResponse(HttpStatus.PARTIAL_CONTENT, mimeType, new LengthLimitedStream(count, fileInputStream, 1), count);
            response.addHeader("Content-Range", "bytes " + first + "-" + last + "/" + length);
            applyDefaultHeaders(response);
            return response;
        }
        HttpResponse response = HttpServer.newFixedLengthResponse(HttpStatus.RANGE_NOT_SATISFIABLE, "");
        response.addHeader("Content-Range", "bytes */" + length);
        applyDefaultHeaders(response);
        return response;
    }

    public static String mimeTypeOf(String fileName) {
        String extension = StringExtensionsKt.substringAfterLast(fileName, '.', "").toLowerCase(Locale.ROOT);
        String mimeType = (String) mimeTypes.get(extension);
        return mimeType == null ? "application/octet-stream" : mimeType;
    }

    public static final Map mimeTypes = MapFactoryKt.mapOf(new MimeEntry[]{new MimeEntry("html", "text/html; charset=utf-8"), new MimeEntry("css", "text/css; charset=utf-8"), new MimeEntry("js", "text/javascript; charset=utf-8"), new MimeEntry("mjs", "text/javascript; charset=utf-8"), new MimeEntry("json", "application/json; charset=utf-8"), new MimeEntry("wasm", "application/wasm"), new MimeEntry("wgsl", "text/plain; charset=utf-8"), new MimeEntry("woff", "font/woff"), new MimeEntry("woff2", "font/woff2"), new MimeEntry("png", "image/png"), new MimeEntry("webp", "image/webp"), new MimeEntry("jpg", "image/jpeg"), new MimeEntry("jpeg", "image/jpeg"), new MimeEntry("ico", "image/x-icon"), new MimeEntry("svg", "image/svg+xml"), new MimeEntry("xml", "application/xml"), new MimeEntry("meta", "text/plain; charset=utf-8"), new MimeEntry("dat", "application/octet-stream"), new MimeEntry("rpf", "application/octet-stream"), new MimeEntry("fxc", "application/octet-stream"), new MimeEntry("sps", "application/octet-stream"), new MimeEntry("dds", "application/octet-stream"), new MimeEntry("bmp", "image/bmp"), new MimeEntry("txt", "text/plain; charset=utf-8"), new MimeEntry("csv", "text/plain; charset=utf-8"), new MimeEntry("bin", "application/octet-stream"), new MimeEntry("ymt", "application/octet-stream"), new MimeEntry("ydd", "application/octet-stream"), new MimeEntry("ytd", "application/octet-stream"), new MimeEntry("yft", "application/octet-stream")});
}
