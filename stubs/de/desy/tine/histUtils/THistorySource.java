package de.desy.tine.histUtils;

/**
 * Stand-in for the TINE library: a history source; no member is called.
 */
public class THistorySource {
}
