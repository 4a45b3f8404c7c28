package fr.esrf.dorsavel.core;

/**
 * Stand-in for the error listener of the TANGO tools: only the type is used, no member.
 */
public interface IErrorListener {
}
