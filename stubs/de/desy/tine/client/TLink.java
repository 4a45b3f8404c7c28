/*
 * Unlike TINE, which goes over the network, execute here calls stub.TineServers in the same
 * process. The timeout is only stored, and attach polls on a daemon thread every interval ms.
 */
package de.desy.tine.client;

import de.desy.tine.addrUtils.SrvAddr;
import de.desy.tine.dataUtils.TDataType;
import de.desy.tine.definitions.TErrorList;
import stub.TineServers;

/**
 * Stand-in for the TINE library: a link to a device property of the in-process stand-in
 * servers (stub.TineServers). Access 1 reads into out, 2 writes in.
 */
public class TLink {

	public int devTimeout = 1000;
	public SrvAddr srvAddr = new SrvAddr(null, "127.0.0.1", 0, null, null, null);
	private final String dev;
	private final String prop;
	private final TDataType out;
	private final TDataType in;
	private final short access;
	private volatile int cc;
	private volatile boolean closed;

	public TLink(String dev, String prop, TDataType out, TDataType in, short access) {
		this.dev = dev;
		this.prop = prop;
		this.out = out;
		this.in = in;
		this.access = access;
	}

	public int execute(int timeout, boolean retry) {
		devTimeout = timeout;
		cc = TineServers.call(dev, prop, out, in, access);
		if (TLinkFactory.getInstance().debug()) {
			System.out.println("TLink " + getFullDeviceName() + ": " + getLastError());
		}
		return cc;
	}

	public int executeAndClose() {
		execute(devTimeout, true);
		close();
		return cc;
	}

	// calls cb every interval ms with fresh data until close
	public int attach(short mode, TLinkCallback cb, int interval) {
		if (execute(devTimeout, true) != 0) {
			return -cc;
		}
		Thread t = new Thread(() -> {
			while (!closed) {
				execute(devTimeout, true);
				cb.callback(this);
				try {
					Thread.sleep(interval);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
		return 0;
	}

	public void close() {
		closed = true;
	}

	public String getLastError() {
		return TErrorList.toString(cc);
	}

	public String getError(int cc) {
		return TErrorList.toString(cc);
	}

	public String getFullDeviceName() {
		return dev + "[" + prop + "]";
	}

	public TDataType getOutputDataObject() {
		return out;
	}
}
