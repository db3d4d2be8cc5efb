/*
 * Builds three four-float groups that all start at (0.21875, 0.5), then adds two LineSegment
 * entries over them.
 */
package com.caltetro.heliumvideorecorder.ui.action;

public class BackAction extends Action {

	public BackAction() {
		lineData = new float[] {
				0.21875f, 0.5f,  0.52f, 0.2f,
				0.21875f, 0.5f,  0.82f, 0.5f,
				0.21875f, 0.5f,  0.52f, 0.8f
		};
		lineSegments.add(new LineSegment(0, 8));
		lineSegments.add(new LineSegment(4));
	}
}
