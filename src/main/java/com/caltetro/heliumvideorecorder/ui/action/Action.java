package com.caltetro.heliumvideorecorder.ui.action;

import java.util.ArrayList;
import java.util.List;

/**
 * An icon made of strokes: every four floats of lineData are one stroke, x1,y1 to x2,y2, in 0..1
 * units of the icon box. Each LineSegment groups strokes by the index of their first float.
 */
public abstract class Action {

	/**
	 * The array holds one stroke per four floats, so its length should be a multiple of four.
	 */
	public float[] lineData;
	public List<LineSegment> lineSegments = new ArrayList<LineSegment>();

	public static class LineSegment {
		/**
		 * Each entry indexes into lineData at the first float of a stroke, so it is a multiple of
		 * four.
		 */
		public final int[] startIdx;

		public LineSegment(int... startIdx) {
			this.startIdx = startIdx;
		}
	}
}
