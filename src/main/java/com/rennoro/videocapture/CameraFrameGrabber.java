/*
 * Opens an Android camera and receives its NV21 preview frames into a single recycled callback
 * buffer. Each frame is passed through CameraHelperAPI into one of five RGBA ByteBuffers, which
 * are used as a ring. startPreview must run first: it configures the camera, sizes the buffers
 * from the parameters the camera accepted, and registers bufPreviewCallback. The callback advances
 * curByteBuffer and publishes the newest index in curByteBufferRead, which grabVideoFrame reads to
 * return that buffer's array. stopPreview sets mIsStopping so that a callback still running stops
 * recycling, then releases the camera, the texture and the helper.
 */
package com.rennoro.videocapture;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CameraFrameGrabber {
    private static final String LOGTAG = CameraFrameGrabber.class.getName();
    /**
     * Only one callback buffer is queued, so the camera has nowhere to write the next frame until
     * this method hands data back through addCallbackBuffer. Each frame goes into the next ring
     * slot; with maxByteBuffer 5 the index runs 3, 4, 0, 1.
     */
    Camera.PreviewCallback bufPreviewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            int next = (CameraFrameGrabber.this.curByteBuffer + 1) % CameraFrameGrabber.this.maxByteBuffer;
            CameraFrameGrabber.this.curByteBuffer = next;
            CameraHelperAPI.ConvertYUVtoRGBA(data, CameraFrameGrabber.this.mByteBufferCameraFrame[next], CameraFrameGrabber.this.capWidth, CameraFrameGrabber.this.capHeight);
            // The index is published only after conversion, so grabVideoFrame points at a filled
            // buffer; an array a reader still holds is overwritten once the ring wraps five frames
            // later.
            CameraFrameGrabber.this.curByteBufferRead = CameraFrameGrabber.this.curByteBuffer;
            // When stopping, the buffer is not re-queued, so no further frames arrive, and -1
            // makes grabVideoFrame return null.
            if (!CameraFrameGrabber.this.mIsStopping) {
                camera.addCallbackBuffer(data);
            } else {
                CameraFrameGrabber.this.curByteBufferRead = -1;
            }
            CameraFrameGrabber.this.currentFrame++;
            // Autofocus fires only on exactly the 30th frame. The counter is never reset, so
            // another startPreview on this object does not trigger it again.
            if (CameraFrameGrabber.this.currentFrame == 30) {
                CameraFrameGrabber.this.focusCameraNow();
            }
        }
    };
    protected int capHeight;
    protected int capWidth;
    protected int curByteBuffer = 0;
    /**
     * Index of the newest readable RGBA buffer, or -1 when none has been filled or the callback
     * saw a stop.
     */
    protected int curByteBufferRead = -1;
    int currentFrame = 0;
    protected ByteBuffer[] mByteBufferCameraFrame;
    protected Camera mCamera;
    private boolean mIsStopping = false;
    private SurfaceTexture mSurfaceTexture;
    /**
     * Ring size: startPreview allocates this many RGBA buffers, and the callback indexes modulo
     * this value.
     */
    protected int maxByteBuffer = 5;
    byte[] callbackBuffer = null;
    public long prevTime = 0;

    /**
     * Maps frontFacing to camera id 1, otherwise id 0. Returns null instead of throwing when
     * Camera.open fails, which startPreview checks.
     */
    public static Camera getCameraInstance(boolean frontFacing) {
        Trace.d(LOGTAG, "Opening Camera");
        Camera camera = null;
        try {
            camera = Camera.open(frontFacing ? 1 : 0);
            Trace.i(LOGTAG, "Camera opened");
            return camera;
        } catch (Exception e) {
            Trace.e(LOGTAG, "failed to open Camera");
            return camera;
        }
    }

    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    public void startPreview(int width, int height, boolean camFacing, int focusMode, int whiteBalanceMode) {
        Trace.d(LOGTAG, "Enter surfaceCreated function!");
        this.mIsStopping = false;
        // With no camera or a failed open, the method returns before any buffer is allocated, so
        // grabVideoFrame keeps returning null.
        if (Camera.getNumberOfCameras() < 1) {
            return;
        }
        if (this.mCamera != null) {
            this.mCamera.release();
            this.mCamera = null;
        }
        this.mCamera = getCameraInstance(camFacing);
        if (this.mCamera == null) {
            return;
        }
        Camera.Parameters parameters = this.mCamera.getParameters();
        parameters.setPreviewSize(width, height);
        parameters.setPreviewFormat(ImageFormat.NV21);
        //设置对焦
        if (focusMode == 0)
        {
            // Each focus mode is applied only if the camera lists it; unsupported modes are
            // logged. Values outside 0 to 5 leave the camera's focus mode unchanged.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO))
            {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            else
            {
                Trace.i(LOGTAG,"FOCUS mode can't use FOCUS_MODE_AUTO");
            }
        }
        else if (focusMode == 1)
        {
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
            {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            else
            {
                Trace.i(LOGTAG,"FOCUS mode can't use FOCUS_MODE_CONTINUOUS_VIDEO");
            }
        }
        else if (focusMode == 2)
        {
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_FIXED))
            {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
            }
            else
            {
                Trace.i(LOGTAG,"FOCUS mode can't use FOCUS_MODE_FIXED");
            }
        }
        else if (focusMode == 3)
        {
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_INFINITY))
            {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
            }
            else
            {
                Trace.i(LOGTAG,"FOCUS mode can't use FOCUS_MODE_INFINITY");
            }
        }
        else if (focusMode == 4)
        {
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_MACRO))
            {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
            }
            else
            {
                Trace.i(LOGTAG,"FOCUS mode can't use FOCUS_MODE_MACRO");
            }
        }
        else if (focusMode == 5)
        {
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_EDOF))
            {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_EDOF);
            }
            else
            {
                Trace.i(LOGTAG,"FOCUS mode can't use FOCUS_MODE_EDOF");
            }
        }

        //设置白平衡
        if (whiteBalanceMode == 0)
        {
            //自动
            if (parameters.getSupportedWhiteBalance().contains(Camera.Parameters.WHITE_BALANCE_AUTO))
            {
                // Only modes 0 and 1 are handled; any other whiteBalanceMode leaves the camera's
                // setting unchanged.
                parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            }
            else
            {
                Trace.i(LOGTAG,"WHITE BALANCE mode can't use WHITE_BALANCE_AUTO");
            }
        }
        else if (whiteBalanceMode == 1)
        {
            //日光
            if (parameters.getSupportedWhiteBalance().contains(Camera.Parameters.WHITE_BALANCE_DAYLIGHT))
            {
                parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_DAYLIGHT);
            }
            else
            {
                Trace.i(LOGTAG,"WHITE BALANCE mode can't use WHITE_BALANCE_DAYLIGHT");
            }
        }

        try
        {
            // Rejected parameters end the start with mCamera still open but not previewing.
            mCamera.setParameters(parameters);
        }
        catch(Exception e)
        {
            Trace.i(LOGTAG, "Exception when setting camera parameters : " + e.toString());
            return ;
        }

        // Sizes are read back from the camera rather than taken from width and height, so
        // capWidth, capHeight and every buffer below match what the camera delivers.
        Camera.Parameters appliedParameters = this.mCamera.getParameters();
        Trace.d(LOGTAG, "Camera Parameters: " + appliedParameters.getPreviewSize().width);
        Trace.d(LOGTAG, "Camera Parameters: " + appliedParameters.getPreviewSize().height);
        // For NV21 this is 12, which sizes the callback buffer below.
        int bitsPerPixel = ImageFormat.getBitsPerPixel(appliedParameters.getPreviewFormat());
        Trace.d(LOGTAG, "Camera Parameters: " + bitsPerPixel);
        int previewWidth = appliedParameters.getPreviewSize().width;
        int previewHeight = appliedParameters.getPreviewSize().height;
        this.capWidth = previewWidth;
        this.capHeight = previewHeight;
        CameraHelperAPI.Initialize(previewWidth, previewHeight);
        this.mByteBufferCameraFrame = new ByteBuffer[this.maxByteBuffer];
        for (int index = 0; index < this.maxByteBuffer; index++) {
            // RGBA output uses 4 bytes per pixel plus 1; at 640x480 this is 1228801 bytes. The
            // buffers are backed by arrays, which grabVideoFrame hands out.
            this.mByteBufferCameraFrame[index] = ByteBuffer.allocate((previewWidth * previewHeight * 4) + 1);
            this.mByteBufferCameraFrame[index].order(ByteOrder.nativeOrder());
        }
        try {
            // A SurfaceTexture with texture name 0 gives the preview an output target without any
            // visible view.
            this.mSurfaceTexture = new SurfaceTexture(0);
            this.mCamera.setPreviewTexture(this.mSurfaceTexture);
            // NV21 frame size plus 1 byte; at 640x480 this is 640*480*12/8 + 1 = 460801 bytes.
            byte[] callbackBuffer = new byte[((((previewWidth * previewHeight) * bitsPerPixel) / 8) + 1)];
            this.callbackBuffer = callbackBuffer;
            this.mCamera.addCallbackBuffer(callbackBuffer);
            try {
                Trace.d(LOGTAG, "setPreviewCallbackWithBuffer!");
                this.mCamera.setPreviewCallbackWithBuffer(this.bufPreviewCallback);
            } catch (Exception e) {
                Trace.e(LOGTAG, "Exception when calling setPreviewCallbackWithBuffers : " + e.toString());
                return;
            }
            // Preview starts only after the buffer and callback are registered, so the first frame
            // already reaches bufPreviewCallback.
            this.mCamera.startPreview();
            Trace.d(LOGTAG, "setPreviewCallbackWithBuffers Done");
        } catch (IOException e) {
            Trace.d(LOGTAG, "Error setting camera preview: " + e.getMessage());
        }
    }

    public void releasePreview() {
        Trace.d(LOGTAG, "Enter releasePreview function!");
        stopPreview();
    }

    /**
     * The autofocus result is ignored. mCamera must be non-null; VideoCaptureAPI checks this
     * before calling.
     */
    public void focusCameraNow() {
        this.mCamera.autoFocus(new Camera.AutoFocusCallback() {
            public void onAutoFocus(boolean success, Camera camera) {
            }
        });
    }

    /**
     * mIsStopping is set before stopping, so a frame callback still in progress neither re-queues
     * its buffer nor leaves a readable index. Does nothing when no camera is open, so repeated
     * calls are allowed. curByteBufferRead is not cleared here, so grabVideoFrame can still return
     * the last frame if no callback ran after the flag was set.
     */
    public void stopPreview() {
        Camera camera = this.mCamera;
        if (camera != null) {
            this.mIsStopping = true;
            camera.stopPreview();
            this.mCamera.setPreviewCallbackWithBuffer(null);
            this.mCamera.release();
            this.mCamera = null;
            if (this.mSurfaceTexture != null) {
                this.mSurfaceTexture.release();
                this.mSurfaceTexture = null;
            }
            CameraHelperAPI.Release();
        }
    }

    /**
     * Queries the camera's current parameters on each call and returns 0 when no camera is open.
     */
    public int getCameraPreviewWidth() {
        Camera camera = this.mCamera;
        return camera != null ? camera.getParameters().getPreviewSize().width : 0;
    }

    public int getCameraPreviewHeight() {
        Camera camera = this.mCamera;
        return camera != null ? camera.getParameters().getPreviewSize().height : 0;
    }


    /**
     * Returns the backing array of the newest RGBA buffer, not a copy, so its contents change when
     * the ring wraps. Null means no frame yet or a stop; any exception also yields null.
     */
    public byte[] grabVideoFrame() {
        try {
            int readIndex = this.curByteBufferRead;
            if (readIndex == -1) {
                return null;
            }
            return this.mByteBufferCameraFrame[readIndex].array();
        } catch (Exception e) {
            return null;
        }
    }
}
