package de.desy.tine.types;

/**
 * Stand-in for the TINE library: a name of up to 16 characters with an integer.
 */
public class NAME16I extends NAME64I {

	public NAME16I(String name, int ival) {
		super(name, ival);
	}
}
