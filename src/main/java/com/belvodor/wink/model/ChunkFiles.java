/*
 * Reads and writes a record file in which each chunk is a type byte, a four-byte big-endian length
 * and that many payload bytes. writeItem stores a wink's name (type 10), thumbnail (type 100) and
 * preview (type 101), loading the image bytes from the item's path and uri when they are not set.
 * The readers walk chunks through ChunkInputStream until they meet the wanted type and return its
 * payload.
 */
package com.belvodor.wink.model;

import common.FileUtils;
import common.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public final class ChunkFiles {
    /**
     * Find the thumbnail chunk.
     */
    public static InputStream findChunk(InputStream source) {
        Chunk chunk;
        try {
            ChunkInputStream chunkInput = new ChunkInputStream(source);

            while ((chunk = chunkInput.nextChunk()) != null) {
                if (chunk.type == 100) {
                    // The returned stream stops at this chunk's payload end and is left open for
                    // the caller to read and close; when no chunk matches, it is closed and null
                    // is returned.
                    return chunkInput;
                }
            }

            chunkInput.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static void writeChunk(OutputStream out, int type, byte[] value)
            throws IOException {
        // A null or empty value writes no chunk at all, so an absent value shows up as a missing
        // type.
        if (value != null && value.length > 0) {
            int length = value.length;
            out.write(type);
            byte[] b = new byte[4];
            // Big-endian length: for 300 bytes the four bytes are 0, 0, 1, 44.
            b[0] = (byte) (length >> 24);
            b[1] = (byte) (length >> 16);
            b[2] = (byte) (length >> 8);
            b[3] = (byte) (length);
            out.write(b, 0, 4);
            out.write(value);
        }
    }

    /**
     * Write the info of wink into stream
     */
    private static boolean writeItem(OutputStream out,
    		DetailedWinkItem item) {
        try {
            String name = item.getName();
            if (name != null && name.length() > 0) {
				try {
					byte[] nameByte = name.getBytes("UTF-8");
					writeChunk(out, 10, nameByte);
				} catch (UnsupportedEncodingException e) {
					Logger.error(e);
				}
            }
            if(item.thumbnail == null){
            	// The loaded bytes are kept on the item, so later writes reuse them.
            	item.thumbnail = FileUtils.readBytes(item.path);
            }
            writeChunk(out, 100, item.thumbnail);
            if(item.preview == null){
            	item.preview = FileUtils.readBytes(item.uri);
            }
            writeChunk(out, 101, item.preview);
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
        return true;
    }
    
    /**
     * Write the info of wink into the file
     */
    public static boolean writeItem(String outPath,
    		DetailedWinkItem item) {
        try {
            OutputStream out = FileUtils.openOutput(outPath);
            boolean success = writeItem(out, item);
            out.flush();
            out.close();
            return success;
        } catch (IOException e) {
            Logger.error(e);
        }
        return false;
    }

    public static byte[] readChunk(InputStream source, int chunkType) {
        Chunk chunk;
        // try-with-resources also closes the caller's source stream, whether or not the chunk is
        // found.
        try (ChunkInputStream chunkInput = new ChunkInputStream(source)) {

            while ((chunk = chunkInput.nextChunk()) != null) {
                if (chunk.type == chunkType) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Copying stops at the chunk end because ChunkInputStream reports end of
                    // stream there.
                    FileUtils.copy(chunkInput, baos);
                    return baos.toByteArray();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static byte[] readChunk(String path, int chunkType) {
        Chunk chunk;
        try (ChunkInputStream chunkInput = new ChunkInputStream(path)) {

            while ((chunk = chunkInput.nextChunk()) != null) {
                if (chunk.type == chunkType) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    FileUtils.copy(chunkInput, baos);
                    return baos.toByteArray();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
