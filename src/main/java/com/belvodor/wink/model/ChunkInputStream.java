/*
 * InputStream wrapper that walks a chunk sequence and confines reads to the current chunk's
 * payload. nextChunk skips the unread rest of the current chunk, reads the type byte and four-byte
 * big-endian length, and records where the payload ends; reads then return -1 at that end.
 */
package com.belvodor.wink.model;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Read chunk from stream
 */
public final class ChunkInputStream extends InputStream {
    private int position;

    private int chunkEnd;

    private InputStream source;

    private Chunk currentChunk;

    public ChunkInputStream(String filePath) throws FileNotFoundException {
        source = new FileInputStream(filePath);
    }

    public ChunkInputStream(InputStream in) {
        source = in;
    }

    public final Chunk nextChunk() throws IOException {
        if (currentChunk != null) {
            // InputStream's default skip reads through read(byte[],int,int), so it stops at
            // chunkEnd and skips only the unread rest even if part was already consumed.
            skip(currentChunk.length);
            currentChunk = null;
            chunkEnd = 0;
        }

        int type = read();
        if (type == -1) {
            return null;
        }

        byte[] value = new byte[4];
        // If fewer than four length bytes arrive, no chunk is returned.
        if (read(value) == 4) {
            int length = ((value[0] & 0xFF) << 24) | ((value[1] & 0xFF) << 16)
                    | ((value[2] & 0xFF) << 8) | ((value[3] & 0xFF));

            Chunk chunk = new Chunk();
            chunk.type = type;
            chunk.length = length;

            currentChunk = chunk;
            // position counts every byte taken from the source, headers included: a header at
            // offset 0 with length 300 leaves position 5 and chunkEnd 305.
            chunkEnd = position + chunk.length;

            return chunk;
        }

        return null;
    }

    @Override
    public final int available() throws IOException {
        if (currentChunk != null) {
            return chunkEnd - position;
        }

        return source.available();
    }

    @Override
    public final void close() throws IOException {
        source.close();
    }

    @Override
    public final int read() throws IOException {
        // Like the bulk read, a single byte is not read past the chunk end.
        if (currentChunk != null && position >= chunkEnd) {
            return -1;
        }
        int value = source.read();
        if (value != -1) {
            position++;
        }
        return value;
    }

    @Override
    public final int read(byte[] b, int offset, int length) throws IOException {
        int count = length;
        if (currentChunk != null) {
            // Reaching the end clears currentChunk, so further reads pass straight to the source
            // until nextChunk.
            if (position >= chunkEnd) {
                currentChunk = null;
                return -1;
            }
            if (position + count > chunkEnd) {
                count = chunkEnd - position;
            }
        }
        count = source.read(b, offset, count);
        if (count > 0) {
            position += count;
        }
        return count;
    }

}
