// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: the Thrift processor of a service; it processes no call.
package processor;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TProtocol;

public class ServiceProcessor implements TProcessor {
    public ServiceProcessor(Object service, int kind) {
    }

    @Override
    public void process(TProtocol in, TProtocol out) throws TException {
    }
}
