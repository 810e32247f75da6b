/*
 * Indexes CA certificates by subject name so that a certificate's issuer name picks candidate
 * signers, then returns the first candidate whose public key verifies the signature. The map is
 * filled once in the constructor; equality and hash code follow its contents.
 */
package certs

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal
import okhttp3.internal.tls.TrustRootIndex as CertIssuerLookup

class IssuerCertStore(vararg caCerts: X509Certificate) : CertIssuerLookup {

    val certsByIssuer = mutableMapOf<X500Principal, MutableSet<X509Certificate>>()

    init {
        caCerts.forEach { cert ->
            (certsByIssuer.getOrPut(cert.subjectX500Principal) { mutableSetOf() })
                .apply { add(cert) }
        }
    }

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val targetIssuer = cert.issuerX500Principal  // must match certificate's subject
        return certsByIssuer[targetIssuer]?.firstOrNull { issuerCert ->
            try {
                cert.verify(issuerCert.publicKey)
                // firstOrNull is inline, so this return leaves findByIssuerAndSignature directly
                // with the verified signer; if no candidate verifies, or the issuer has no set,
                // the result is null.
                return issuerCert                    // signature is valid
            } catch (e: Exception) {
                return@firstOrNull false             // failed to verify; not it
            }
        }
    }

    override fun equals(other: Any?): Boolean = this === other
            || (other is IssuerCertStore
            && other.certsByIssuer == this.certsByIssuer)

    override fun hashCode(): Int = certsByIssuer.hashCode()
}
