/*
 * Exposes a camera frame source through a shared instance. rennoroCamera_create releases any
 * previous CameraFrameGrabber and starts a new one at a preset resolution. rennoroCamera_getImage
 * returns its newest RGBA frame, and rennoroCamera_focus and rennoroCamera_delete forward to it.
 */
package com.rennoro.videocapture;

public class VideoCaptureAPI {
    public CameraFrameGrabber mCameraFrameGrabber;

    private static VideoCaptureAPI instance;
    private static final String LOGTAG = VideoCaptureAPI.class.getName();

    /**
     * Each constructed object replaces the shared instance, so instance() returns the most
     * recently constructed one.
     */
    public VideoCaptureAPI() {
        instance = this;
    }

    public static VideoCaptureAPI instance() {
        if (instance == null) {
            instance = new VideoCaptureAPI();
        }
        return instance;
    }

    //resolutionLevel:0,320*240;1,640*480;2,1280*720;3,720*480
    //cameraDirection:0,后置；1,前置
    //focusMode:0,自动对焦；1，高频对焦；2，定焦（固定焦点）；3，无穷远对焦；4，宏聚焦；5，EDOF对焦；
    //whiteBalanceMode:0，自动 ；1，日光；
    public void rennoroCamera_create(int resolutionLevel, int cameraDirection, int focusMode, int whiteBalanceMode) {
        Trace.d(LOGTAG, "Enter StartCameraAndInitialize function!");
        rennoroCamera_delete();
        this.mCameraFrameGrabber = new CameraFrameGrabber();
        // Any level other than 0, 2 or 3, including out-of-range values, falls back to 640x480.
        // Only cameraDirection 1 selects camera id 1.
        if (resolutionLevel == 0) {
            this.mCameraFrameGrabber.startPreview(320, 240, cameraDirection == 1, focusMode, whiteBalanceMode);
        } else if (resolutionLevel == 2) {
            this.mCameraFrameGrabber.startPreview(1280, 720, cameraDirection == 1, focusMode, whiteBalanceMode);
        } else if (resolutionLevel == 3) {
            this.mCameraFrameGrabber.startPreview(720, 480, cameraDirection == 1, focusMode, whiteBalanceMode);
        } else {
            this.mCameraFrameGrabber.startPreview(640, 480, cameraDirection == 1, focusMode, whiteBalanceMode);
        }
        try {
            // Returns after a 100 ms pause; an interruption is only printed, and the method still
            // returns normally.
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void rennoroCamera_delete() {
        CameraFrameGrabber cameraFrameGrabber = this.mCameraFrameGrabber;
        if (cameraFrameGrabber != null) {
            cameraFrameGrabber.releasePreview();
        }
    }

    public byte[] rennoroCamera_getImage() {
        CameraFrameGrabber cameraFrameGrabber = this.mCameraFrameGrabber;
        // Returns null until rennoroCamera_create has run.
        if (cameraFrameGrabber == null) {
            return null;
        }
        return cameraFrameGrabber.grabVideoFrame();
    }

    //  对焦
    public void rennoroCamera_focus() {
        // Both checks are needed because focusCameraNow uses mCamera without a null test, and
        // mCamera becomes null after a stop or a failed open.
        if (this.mCameraFrameGrabber == null || this.mCameraFrameGrabber.mCamera == null) {
            return;
        }
        mCameraFrameGrabber.focusCameraNow();
    }
}
