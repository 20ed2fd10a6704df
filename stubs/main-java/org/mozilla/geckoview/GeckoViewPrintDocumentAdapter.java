/*
 * Stand-in for GeckoView's org.mozilla.geckoview.GeckoViewPrintDocumentAdapter (GeckoView is not on
 * Maven Central), with the calls the app's library pieces make under its names: c writes the document to
 * the print file, a makes an adapter for a document and completes the result with it.
 */
package org.mozilla.geckoview;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class GeckoViewPrintDocumentAdapter {
    public final InputStream document;
    public final Context context;

    public GeckoViewPrintDocumentAdapter(InputStream document, Context context) {
        this.document = document;
        this.context = context;
    }

    public static void c(GeckoViewPrintDocumentAdapter adapter, ParcelFileDescriptor destination, PrintDocumentAdapter.WriteResultCallback callback) {
        try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = adapter.document.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            callback.onWriteFinished(new PageRange[] {PageRange.ALL_PAGES});
        } catch (IOException e) {
            callback.onWriteFailed(e.getMessage());
        }
    }

    public static void a(GeckoResult result, InputStream document, Context context) {
        result.complete(new GeckoViewPrintDocumentAdapter(document, context));
    }
}
