/*
 * Wraps a sink so that its close runs at most once. The done flag is checked and set under the
 * connection's lock, so only the first close goes on to close the delegate and release the owner.
 */
package http;

import streams.DataSink;
import streams.DelegatingSink;

public final class OnceCloseSource extends DelegatingSink {
	public final Connection connection;
	public final StreamState state;
    public OnceCloseSource(Connection connection, StreamState state, DataSink source) {
        super(source);
		this.connection = connection;
		this.state = state;
    }

    @Override
	public void close() {
		Connection connection = this.connection;
		StreamState state = this.state;
        synchronized (connection) {
            if (state.done) {
                return;
            }
            state.done = true;
        }
        // The delegate close and the owner release run outside the lock.
        super.close();
        state.owner.release();
    }
}
