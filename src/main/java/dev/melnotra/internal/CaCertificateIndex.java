/*
 * Indexes CA certificates by subject name so that a certificate's issuer can be found by name and
 * then confirmed by signature. The constructor groups the given certificates into
 * insertion-ordered sets per subject. findByIssuerAndSignature looks up the issuer name and tries
 * that group in order.
 */
package dev.melnotra.internal;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.tls.TrustRootIndex;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CaCertificateIndex implements TrustRootIndex {
    public final LinkedHashMap<X500Principal, Set<X509Certificate>> indexedCerts;

    public CaCertificateIndex(X509Certificate... caCerts) {
        Intrinsics.checkNotNullParameter(caCerts, "caCerts");
        // Several CAs may share one subject, so each name maps to a set; a certificate passed
        // twice is stored once.
        LinkedHashMap<X500Principal, Set<X509Certificate>> map = new LinkedHashMap<>();
        for (X509Certificate certificate : caCerts) {
            X500Principal subjectX500Principal = certificate.getSubjectX500Principal();
            Intrinsics.checkNotNullExpressionValue(subjectX500Principal, "caCert.subjectX500Principal");
            Set<X509Certificate> subjectCerts = map.get(subjectX500Principal);
            if (subjectCerts == null) {
                subjectCerts = new LinkedHashSet<>();
                map.put(subjectX500Principal, subjectCerts);
            }
            subjectCerts.add(certificate);
        }
        this.indexedCerts = map;
    }

    // Returns the indexed CA whose key verifies the certificate's signature, or null.
    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate certificate) {
        Set<X509Certificate> issuerCerts = this.indexedCerts.get(certificate.getIssuerX500Principal());
        if (issuerCerts == null) {
            return null;
        }
        for (X509Certificate candidate : issuerCerts) {
            try {
                // verify throws when the key does not match; any exception, including provider or
                // algorithm errors, just moves on to the next candidate.
                certificate.verify(candidate.getPublicKey());
                return candidate;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hash code follow the map's contents, so indexes built from the same
        // certificates match regardless of order.
        return other == this || ((other instanceof CaCertificateIndex) && Intrinsics.areEqual(((CaCertificateIndex) other).indexedCerts, this.indexedCerts));
    }

    @Override
    public int hashCode() {
        return this.indexedCerts.hashCode();
    }
}
