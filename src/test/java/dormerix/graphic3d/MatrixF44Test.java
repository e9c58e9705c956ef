/*
 * Checks MatrixF44's rotation direction, how pre- and post-operations combine, and inversion, by
 * applying the matrix's array to points.
 */
package dormerix.graphic3d;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class MatrixF44Test {
	/**
	 * Reads a as column-major: each column multiplies one coordinate and entries 12 to 14 add the
	 * translation. The result is the top three rows of a times (x, y, z, 1).
	 */
	static float[] apply(MatrixF44 m, float x, float y, float z) {
		float[] a = m.a;
		return new float[] { a[0] * x + a[4] * y + a[8] * z + a[12], a[1] * x + a[5] * y + a[9] * z + a[13],
				a[2] * x + a[6] * y + a[10] * z + a[14] };
	}

	@Test
	public void rotationsFollowTheRightHandRule() {
		MatrixF44 m = new MatrixF44();
		m.preRotateX(90);
		// 90 degrees about X turns +y into +z, about Y turns +x into -z, and about Z turns +x into
		// +y.
		assertArrayEquals(new float[] { 0, 0, 1 }, apply(m, 0, 1, 0), 1e-6f);
		m.setIdentity();
		m.preRotateY(90);
		assertArrayEquals(new float[] { 0, 0, -1 }, apply(m, 1, 0, 0), 1e-6f);
		m.setIdentity();
		m.preRotateZ(90);
		assertArrayEquals(new float[] { 0, 1, 0 }, apply(m, 1, 0, 0), 1e-6f);
	}

	@Test
	public void preActsInTheLocalFramePostInTheParentFrame() {
		MatrixF44 m = new MatrixF44();
		m.postTranslate(5, 0, 0);
		m.preRotateY(90);
		// The later pre-rotation acts on the point first, turning (1,0,0) into (0,0,-1). The
		// earlier translation then adds 5 in x, giving (5,0,-1).
		assertArrayEquals(new float[] { 5, 0, -1 }, apply(m, 1, 0, 0), 1e-5f);
		m.postScale(2, 1, 1);
		// postScale acts on the result, so x doubles from 5 to 10 while z stays -1.
		assertArrayEquals(new float[] { 10, 0, -1 }, apply(m, 1, 0, 0), 1e-5f);
	}

	@Test
	public void invertUndoesTheTransform() {
		MatrixF44 m = new MatrixF44();
		m.preRotateY(30);
		m.preRotateX(20);
		m.postScale(2, 2, 3);
		m.postTranslate(3, -4, 7);
		MatrixF44 inv = new MatrixF44();
		inv.set(m);
		inv.invert();
		float[] p = apply(m, 1, 2, 3);
		// Going through m and then its inverse must give back (1,2,3) within 1e-4.
		assertArrayEquals(new float[] { 1, 2, 3 }, apply(inv, p[0], p[1], p[2]), 1e-4f);
	}
}
