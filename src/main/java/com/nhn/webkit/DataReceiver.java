/*
 * Callback that receives a stream id, a byte array and a finished flag.
 */
package com.nhn.webkit;

public interface DataReceiver {
	public void onDataReceived(int streamId, byte[] data, boolean isFinished);
}
