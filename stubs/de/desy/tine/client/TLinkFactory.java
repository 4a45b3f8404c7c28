package de.desy.tine.client;

/**
 * Stand-in for the TINE library: the user name that links are made under, and debug levels.
 */
public class TLinkFactory {

	private static final TLinkFactory instance = new TLinkFactory();
	private static int outputDebugLevel = 0;
	private String userName = System.getProperty("user.name");
	private int debugLevel = 0;

	public static TLinkFactory getInstance() {
		return instance;
	}

	public static void setOutputDebugLevel(int level) {
		outputDebugLevel = level;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String name) {
		userName = name;
	}

	public void setDebugLevel(int level, boolean toFile) {
		debugLevel = level;
	}

	public boolean debug() {
		return debugLevel > 0 || outputDebugLevel > 0;
	}
}
