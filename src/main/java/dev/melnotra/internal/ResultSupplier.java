/*
 * Zero-argument function whose result depends on `kind`. Kind 0 returns `source` as a List, and
 * kind 1 calls `source` as a Function0, giving its list or an empty list on
 * SSLPeerUnverifiedException. Kind 2 starts a download on the activity and returns Unit, and any
 * other kind reads a Lazy's value. `source` must have the type its kind needs, or invoke throws
 * ClassCastException.
 */
package dev.melnotra.internal;

import com.zenletra.launcher.R2DownloaderActivity;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultSupplier extends Lambda implements Function0 {
    public final int kind;
    public final Object source;

    public ResultSupplier(Object obj, int i) {
        super(0);
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (List) this.source;
            case 1: {
                List list;
                try {
                    // invoke() may throw this without declaring it
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    list = (List) ((Function0) this.source).invoke();
                } catch (SSLPeerUnverifiedException unused) {
                    // A peer verification failure yields an empty list instead of propagating.
                    list = CollectionsKt.emptyList();
                }
                return list;
            }
            case 2:
                ((R2DownloaderActivity) this.source).startDownload();
                return Unit.INSTANCE;
            default:
                return ((Lazy) this.source).getValue();
        }
    }
}
