/*
 * Fills lineData with two crossing diagonals between 0.239375 and 0.760625, and repeats the first
 * diagonal as a third group.
 */
package com.caltetro.heliumvideorecorder.ui.action;

public class CloseAction extends Action {
	public CloseAction() {
		lineData = new float[] {
				0.239375f,0.239375f,  0.760625f,0.760625f,
				0.239375f,0.760625f,  0.760625f,0.239375f,
				0.239375f,0.239375f,  0.760625f,0.760625f };
	}
}
