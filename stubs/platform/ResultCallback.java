// Stand-in for Amazon WhisperLink's callback-connection runner contract, which no registry serves.
package platform;

import org.apache.thrift.TException;

public interface ResultCallback {
    void accept(Object listener) throws TException;

    void onFailure(int errorCode);
}
