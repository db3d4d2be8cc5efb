/*
 * Fills lineData with three level groups spanning x 0.1375 to 0.8625, at y 0.293, 0.5 and 0.707.
 */
package com.caltetro.heliumvideorecorder.ui.action;

public class DrawerAction extends Action {

	public DrawerAction() {
		lineData = new float[] {
				0.1375f, 0.29299998f,    0.8625f, 0.29299998f,
				0.1375f, 0.5f,    0.8625f, 0.5f,
				0.1375f, 0.707f,     0.8625f, 0.707f
		};
	}

}
