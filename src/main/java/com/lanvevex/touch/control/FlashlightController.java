/*
 * A process-wide singleton that drives the camera torch through the legacy android.hardware.Camera
 * API. switchTorch opens the camera lazily and holds it while the torch is lit; turning the torch
 * off stops the preview, releases the camera and clears the cached parameters, so the next
 * switch-on opens it again. torchOn is set by switchTorch on success and by setTorchOn, and
 * SystemToggles.getFlashlightStatus reads it.
 */
package com.lanvevex.touch.control;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.Log;

import com.speed.tools.MainApplication;

public class FlashlightController {
	
	private static FlashlightController instance = null;
	private static Object lock = new Object();
	
	Camera camera = null;
	Camera.Parameters cameraParams = null;
	private boolean torchOn = false;
	
	/**
	 * The lock and the second null check mean that concurrent first calls construct only one
	 * instance.
	 */
	public static FlashlightController getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new FlashlightController();
				}
			}
		}
		return instance;
	}
	
	public void setTorchOn(boolean onFlag){
		torchOn=onFlag;
	}
	
	public boolean isTorchOn(){
		return torchOn;
	}
	
	/** nStatus: 1 turns the torch on, 2 means not supported, anything else turns it off. */
	public boolean switchTorch(int nStatus){
		boolean nResult = false ;
		
		// Status 2 returns false at once, without opening the camera.
		if(2 == nStatus){
			return nResult;
		}
		
		try {
			if (camera == null) {
				camera = Camera.open();
			}
			
			if(cameraParams == null){
				cameraParams = camera.getParameters();
			}

		} catch(RuntimeException e) {
			// When the open fails, for example because another app holds the camera, the method
			// returns false and torchOn stays as it was.
			Log.e( "Camera Error. Failed to Open. Error: ", e.getMessage());
			return nResult;
		}
		
		if( 1 == nStatus ){
			if(camera != null && cameraParams != null){
				// Parameters are fetched fresh before each change, not taken from the cached copy.
				cameraParams = camera.getParameters();
				cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(cameraParams);
				camera.startPreview();
				setTorchOn(true);
			}else{
				return nResult;
			}
		}else{
			if(camera != null && cameraParams != null){
				cameraParams = camera.getParameters();
				cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(cameraParams);
				camera.stopPreview();
				setTorchOn(false);
				// Releasing here frees the camera for other apps, and it is why every switch-on
				// has to reopen it.
				if( camera != null ){
	                   camera.release();
	                   camera = null;
	           }
				if( cameraParams != null ){
	                   cameraParams = null;
	           }
			}else{
				return nResult;
			}
		}
		
        nResult = true;

		return nResult;
	}
	
	public boolean hasFlash(){
        return MainApplication.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}
}
