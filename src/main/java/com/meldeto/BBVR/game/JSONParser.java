package com.meldeto.BBVR.game;

/**
 * Held by PublicData for the server requests; no member of it is called.
 */
public class JSONParser {
}
