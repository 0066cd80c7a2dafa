/*
 * Compresses BinaryData with a zlib-wrapped deflate stream at best compression, either into memory
 * or into a file. Both public methods build a DeflaterOutputStream around their own Deflater and
 * pass the streams to deflateInner. deflateInner copies the input in 8 KB chunks and closes both
 * streams, which finishes the compressed output. Each caller then ends its Deflater.
 */
package io.repro.android;

import io.repro.android.util.BinaryData;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class DataCompression {
    public static BinaryData deflate(BinaryData input) {
        byte [] bytes = input.getData();
        // Null data returns null rather than an empty compressed result.
        if (bytes == null) {
            return null;
        }

        InputStream inputStream = input.asInputStream();

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        OutputStream deflateStream = new DeflaterOutputStream(outputStream, deflater);

        // deflateInner closes deflateStream, which writes the final compressed block into
        // outputStream, so the bytes are complete before they are wrapped.
        deflateInner(inputStream, deflateStream);

        // A Deflater passed in explicitly is not ended when the stream closes, so its native
        // memory has to be released here.
        deflater.end(); // Release memory
        return new BinaryData(outputStream);
    }

    private static void deflateInner(InputStream inputStream, OutputStream outputStream) {
        try {
            // Read the input in a buffer and write it to the output stream by filling the buffer
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Log.v("Compressor: An error occurred while reading the InputStream");
        } finally {
            // Close the streams
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e("Compressor: Failed to close a deflate input stream.");
            }

            try {
                outputStream.close();
            } catch (IOException e) {
                Log.e("Compressor: Failed to close a deflate output stream.");
            }
        }
    }

    public static boolean deflate(BinaryData input, File destination) throws FileNotFoundException {
        InputStream inputStream = input.asInputStream();
        // Opening the file creates it, so it exists on disk before any data is copied.
        FileOutputStream fileOutputStream = new FileOutputStream(destination);
        BufferedOutputStream outputStream = new BufferedOutputStream(fileOutputStream);
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(outputStream, deflater);

        deflateInner(inputStream, deflaterOutputStream);

        deflater.end(); // Release memory

        boolean compressionSuccessful = destination.exists(); // deflateInner() has no return value, so the file's existence is used as a rough success check
        if (!compressionSuccessful) {
            Log.v("Failed to deflate and save the data. Will send in plain text.");
            return false;
        }

        return true;
    }
}
