package com.rennoro.videocapture;

import java.nio.ByteBuffer;

/**
 * Converts the camera's NV21 preview frames to RGBA for the AR engine. The capture library did
 * this in a native library, which can't be had here; this is the same work in Java.
 */
public class CameraHelperAPI {
    private static final String LOGTAG = CameraHelperAPI.class.getName();

    public static void Initialize(int width, int height) {
        Trace.d(LOGTAG, "Initialize " + width + "x" + height);
    }

    public static void Release() {
        Trace.d(LOGTAG, "Release");
    }

    /**
     * Writes the frame into rgba from its start, 4 bytes a pixel, row by row (BT.601 colours).
     * NV21 is the width x height luma plane followed by one V,U pair for each 2x2 block.
     */
    public static void ConvertYUVtoRGBA(byte[] nv21, ByteBuffer rgba, int width, int height) {
        int frameSize = width * height;
        for (int row = 0; row < height; row++) {
            int chroma = frameSize + (row >> 1) * width;
            for (int column = 0; column < width; column++) {
                int y = 1192 * Math.max(0, (nv21[row * width + column] & 0xff) - 16);
                int v = (nv21[chroma + (column & ~1)] & 0xff) - 128;
                int u = (nv21[chroma + (column & ~1) + 1] & 0xff) - 128;
                int pixel = (row * width + column) * 4;
                rgba.put(pixel, channel(y + 1634 * v));
                rgba.put(pixel + 1, channel(y - 833 * v - 400 * u));
                rgba.put(pixel + 2, channel(y + 2066 * u));
                rgba.put(pixel + 3, (byte) 255);
            }
        }
    }

    private static byte channel(int value) {
        return (byte) (Math.min(262143, Math.max(0, value)) >> 10);
    }
}
