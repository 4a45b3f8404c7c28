package de.desy.tine.types;

/**
 * Stand-in for the TINE library: a name of up to 64 characters.
 */
public class NAME64 {

	public String name = "";

	public NAME64() {
	}

	public NAME64(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
