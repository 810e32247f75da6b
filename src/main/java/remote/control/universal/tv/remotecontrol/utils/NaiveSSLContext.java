/*
 * Builds SSLContext objects whose only trust manager accepts any certificate chain without
 * checking it. Each of the three getInstance overloads forwards its protocol and optional provider
 * to the matching SSLContext.getInstance and passes the result to init. Exceptions for an unknown
 * protocol or provider reach the caller unchanged.
 */
package remote.control.universal.tv.remotecontrol.utils;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class NaiveSSLContext {

    /**
     * Private, so the class is used only through its static methods.
     */
    private NaiveSSLContext()
    {
    }

    public static SSLContext getInstance(final String protocol)
            throws NoSuchAlgorithmException
    {
        return init(SSLContext.getInstance(protocol));
    }

    public static SSLContext getInstance(final String protocol, final Provider provider)
            throws NoSuchAlgorithmException
    {
        return init(SSLContext.getInstance(protocol, provider));
    }

    public static SSLContext getInstance(final String protocol, final String provider)
            throws NoSuchAlgorithmException, NoSuchProviderException
    {
        return init(SSLContext.getInstance(protocol, provider));
    }

    /**
     * Passing null for key managers and for the random source leaves both to the installed
     * providers' defaults; only the trust side is replaced.
     */
    private static SSLContext init(final SSLContext context)
    {
        try
        {
            context.init(null, new TrustManager[] { new NaiveTrustManager() }, null);
        }
        catch (final KeyManagementException e)
        {
            // A KeyManagementException is wrapped in an unchecked RuntimeException, so callers of
            // getInstance handle only the algorithm and provider exceptions.
            throw new RuntimeException("Failed to initialize an SSLContext.", e);
        }
        return context;
    }

    /**
     * Neither check method reads its arguments or throws, so every chain passes, including a null
     * or empty one.
     */
    public static class NaiveTrustManager implements X509TrustManager
    {

        /**
         * Private, so only NaiveSSLContext creates instances, one for each init call.
         */
        private NaiveTrustManager()
        {
        }

        @Override public void checkClientTrusted(final X509Certificate[] chain, final String authType)
        {
            // Always Trusted
        }

        @Override public void checkServerTrusted(final X509Certificate[] chain, final String authType)
        {
            // Always Trusted
        }

        @Override public X509Certificate[] getAcceptedIssuers()
        {
            return null;
        }
    }
}
