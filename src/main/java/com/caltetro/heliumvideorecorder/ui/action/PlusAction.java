/*
 * Fills lineData with a vertical and a horizontal group crossing at (0.5, 0.5), then repeats the
 * vertical group.
 */
package com.caltetro.heliumvideorecorder.ui.action;

public class PlusAction extends Action {

	public PlusAction() {
		lineData = new float[] { 0.5f, 0.20833331f,   0.5f, 0.7916667f,  0.20833333f, 0.5f,  0.7916667f, 0.5f,   0.5f, 0.20833331f,
				0.5f, 0.7916667f };
	}

}
