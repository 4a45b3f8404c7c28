package de.desy.tine.types;

/**
 * Stand-in for the TINE library: a float with an integer; only the type is used, no member.
 */
public class FLTINT {
}
