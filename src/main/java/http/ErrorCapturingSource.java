/*
 * Wraps a data source, and which constructor ran sets its behavior. Mode 0 closes the owning
 * BodySource's stream together with itself. Mode 1 stores any IOException thrown by a read in the
 * CallState before rethrowing it.
 */
package http;

import calls.CallState;

import streams.BufferedDataSource;
import streams.DataBuffer;
import streams.DataSource;
import streams.DelegatingSource;

import java.io.IOException;

public final class ErrorCapturingSource extends DelegatingSource {
	public final int mode;
	public final CallOwner owner;
    public ErrorCapturingSource(CallState owner, BufferedDataSource source) {
        super(source);
		mode = 1;
		this.owner = owner;
    }

    public ErrorCapturingSource(DataSource source, BodySource owner) {
        super(source);
		mode = 0;
		this.owner = owner;
    }

	@Override
	public void close() throws IOException {
		switch (mode) {
			case 0:
				((BodySource) owner).stream.close();
				super.close();
				break;

			default:
				super.close();
				break;
		}
	}

    @Override
	public long read(DataBuffer sink, long byteCount) {
		switch (mode) {
			case 0:
				return super.read(sink, byteCount);

			default:
				break;
		}

		// Mode 1 reads through the same delegate but records an IOException on the call; other
		// exceptions pass through without being stored.
		try {
			return super.read(sink, byteCount);
		} catch (Exception ex) {
			// remember an I/O failure on the call before passing it on
			if (ex instanceof IOException) {
				CallState oh = (CallState) owner;
				oh.failure = (IOException) ex;
			}
			throw ex;
		}
	}
}
