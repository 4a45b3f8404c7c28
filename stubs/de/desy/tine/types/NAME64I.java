package de.desy.tine.types;

/**
 * Stand-in for the TINE library: a name of up to 64 characters with an integer.
 */
public class NAME64I extends NAME64 {

	public int ival;

	public NAME64I(String name, int ival) {
		super(name);
		this.ival = ival;
	}

	public int getIntegerValue() {
		return ival;
	}
}
