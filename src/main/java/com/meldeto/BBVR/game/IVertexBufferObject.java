/*
 * Declares an empty public class with no fields or methods.
 */
package com.meldeto.BBVR.game;

public class IVertexBufferObject {
}
