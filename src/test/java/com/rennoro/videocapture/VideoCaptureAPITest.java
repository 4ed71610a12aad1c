/*
 * Robolectric tests of the camera capture API against a shadow camera registered as camera 0. A
 * preview frame built by redOverBlue is pushed through the grabber's preview callback, and
 * rennoroCamera_getImage must return it as RGBA pixels at the preview size. The other tests check
 * that a second create releases the first camera, and that focus called after delete throws
 * nothing.
 */
package com.rennoro.videocapture;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoCaptureAPITest
{
	/** A 320x240 NV21 frame: red in the top half, blue in the bottom half. */
	private static byte[] redOverBlue()
	{
		int width = 320, height = 240;
		// NV21 is a luma plane of width*height bytes, 76800 here, followed by interleaved chroma
		// at half resolution. That makes width*height/2 more bytes, 115200 in all.
		byte[] frame = new byte[width * height * 3 / 2];
		// The first 38400 luma bytes cover image rows 0 to 119, the top half.
		Arrays.fill(frame, 0, width * height / 2, (byte) 81);
		Arrays.fill(frame, width * height / 2, width * height, (byte) 41);
		// There are 120 chroma rows of 320 bytes, each row covering two image rows. top is true
		// for rows below 60, which cover image rows 0 to 119.
		for (int row = 0; row < height / 2; row++)
			for (int pair = 0; pair < width / 2; pair++)
			{
				boolean top = row < height / 4;
				frame[width * height + row * width + pair * 2] = (byte) (top ? 240 : 110);
				frame[width * height + row * width + pair * 2 + 1] = (byte) (top ? 90 : 240);
			}
		return frame;
	}

	private static int[] pixel(byte[] rgba, int width, int x, int y)
	{
		// Each pixel takes four bytes, row by row. For example (319, 119) starts at
		// (119*320+319)*4 = 153596, the last pixel of the top half.
		int at = (y * width + x) * 4;
		// Masking with 0xff reads each signed byte as 0 to 255.
		return new int[] { rgba[at] & 0xff, rgba[at + 1] & 0xff, rgba[at + 2] & 0xff, rgba[at + 3] & 0xff };
	}

	@Test
	public void aPreviewFrameComesBackAsRgbaOfTheRequestedSize()
	{
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);

		VideoCaptureAPI api = VideoCaptureAPI.instance();
		// Robolectric's camera lists no white balance modes, so the camera's default is kept (2).
		api.rennoroCamera_create(0, 0, 0, 2);
		assertEquals(320, api.mCameraFrameGrabber.getCameraPreviewWidth());
		assertEquals(240, api.mCameraFrameGrabber.getCameraPreviewHeight());
		// No frame has arrived yet, so there is no image.
		assertNull(api.rennoroCamera_getImage());

		// The frame is delivered through the shadow's preview callback, as the camera would
		// deliver it.
		shadowOf(api.mCameraFrameGrabber.mCamera).invokePreviewCallback(redOverBlue());
		byte[] rgba = api.rennoroCamera_getImage();
		// The result holds 307200 pixel bytes and one more byte.
		assertEquals(320 * 240 * 4 + 1, rgba.length);
		assertEquals(Arrays.toString(new int[] { 254, 0, 0, 255 }), Arrays.toString(pixel(rgba, 320, 0, 0)));
		assertEquals(Arrays.toString(new int[] { 254, 0, 0, 255 }), Arrays.toString(pixel(rgba, 320, 319, 119)));
		// (160, 120) lies in the first row of the bottom half.
		assertEquals(Arrays.toString(new int[] { 0, 0, 255, 255 }), Arrays.toString(pixel(rgba, 320, 160, 120)));
		api.rennoroCamera_delete();
	}

	@Test
	public void aSecondCreateReleasesTheFirstCamera()
	{
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		VideoCaptureAPI api = VideoCaptureAPI.instance();
		api.rennoroCamera_create(0, 0, 0, 2);
		Camera first = api.mCameraFrameGrabber.mCamera;
		api.rennoroCamera_create(0, 0, 0, 2);
		// Creating again on the same instance must release the camera it held before.
		assertTrue(shadowOf(first).isReleased());
		api.rennoroCamera_delete();
	}

	@Test
	public void focusAfterDeleteDoesNothing()
	{
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		VideoCaptureAPI api = VideoCaptureAPI.instance();
		api.rennoroCamera_create(0, 0, 0, 2);
		api.rennoroCamera_delete();
		// The test passes as long as this call throws nothing.
		api.rennoroCamera_focus();
	}
}
