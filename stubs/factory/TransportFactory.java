// Stand-in for Amazon WhisperLink's transport factory contract (over Thrift transports), which no registry serves.
package factory;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;

public interface TransportFactory extends Prioritized, Comparable {
    boolean isSupported();

    String getTypeName();

    TServerTransport newServerTransport(int timeout, String serviceId);

    TTransport createClientTransport(int timeout, String serviceId);

    TServerTransport createServerTransport(int timeout, String serviceId);

    TTransport createTransport(int timeout, String serviceId);

    void start();

    void stop();
}
