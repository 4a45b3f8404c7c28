package de.desy.tine.client;

/**
 * Stand-in for the TINE library: called with fresh data of an attached link.
 */
public interface TLinkCallback {

	public void callback(TLink link);
}
