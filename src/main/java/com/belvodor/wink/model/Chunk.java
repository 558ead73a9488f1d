/*
 * Header of one chunk: its type byte and payload length.
 */
package com.belvodor.wink.model;

public final class Chunk {
    public int type;
    public int length;
}
