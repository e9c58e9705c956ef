package dormerix.graphic3d;

/**
 * A 4x4 float matrix stored by columns, as OpenGL keeps it: the translation is in a[12..14] and a
 * point p maps to (a[0]x + a[4]y + a[8]z + a[12], ...). "pre" operations act in the matrix's own
 * frame (M = M * R), "post" operations in the parent frame (M = T * M).
 */
public class MatrixF44 {
	public float[] a = new float[16];

	public MatrixF44() {
		setIdentity();
	}

	public void set(float[] m) {
		System.arraycopy(m, 0, a, 0, 16);
	}

	public void set(MatrixF44 m) {
		set(m.a);
	}

	public float[] get() {
		return a;
	}

	public void setIdentity() {
		for (int i = 0; i < 16; i++)
			a[i] = (i % 5 == 0) ? 1 : 0;
	}

	/**
	 * Inverts an affine matrix (rotation, scale and translation; the last row stays 0 0 0 1).
	 */
	public void invert() {
		float[] m = a.clone();
		float c0 = m[5] * m[10] - m[9] * m[6];
		float c1 = m[9] * m[2] - m[1] * m[10];
		float c2 = m[1] * m[6] - m[5] * m[2];
		float det = m[0] * c0 + m[4] * c1 + m[8] * c2;
		a[0] = c0 / det;
		a[1] = c1 / det;
		a[2] = c2 / det;
		a[4] = (m[8] * m[6] - m[4] * m[10]) / det;
		a[5] = (m[0] * m[10] - m[8] * m[2]) / det;
		a[6] = (m[4] * m[2] - m[0] * m[6]) / det;
		a[8] = (m[4] * m[9] - m[8] * m[5]) / det;
		a[9] = (m[8] * m[1] - m[0] * m[9]) / det;
		a[10] = (m[0] * m[5] - m[4] * m[1]) / det;
		for (int r = 0; r < 3; r++)
			a[12 + r] = -(a[r] * m[12] + a[4 + r] * m[13] + a[8 + r] * m[14]);
	}

	/** this = this * r, r given by columns. */
	private void preMultiply(float[] r) {
		float[] m = a.clone();
		for (int c = 0; c < 4; c++)
			for (int row = 0; row < 4; row++)
				a[c * 4 + row] = m[row] * r[c * 4] + m[4 + row] * r[c * 4 + 1] + m[8 + row] * r[c * 4 + 2] + m[12 + row] * r[c * 4 + 3];
	}

	/** A rotation by deg degrees that turns axis i towards axis j. */
	private void preRotate(float deg, int i, int j) {
		float s = (float) Math.sin(Math.toRadians(deg));
		float c = (float) Math.cos(Math.toRadians(deg));
		float[] r = new MatrixF44().a;
		r[i * 5] = c;
		r[j * 5] = c;
		r[i * 4 + j] = s;
		r[j * 4 + i] = -s;
		preMultiply(r);
	}

	public void preRotateX(float deg) {
		preRotate(deg, 1, 2);
	}

	public void preRotateY(float deg) {
		preRotate(deg, 2, 0);
	}

	public void preRotateZ(float deg) {
		preRotate(deg, 0, 1);
	}

	public void postTranslate(float x, float y, float z) {
		a[12] += x;
		a[13] += y;
		a[14] += z;
	}

	public void postScale(float x, float y, float z) {
		for (int c = 0; c < 4; c++) {
			a[c * 4] *= x;
			a[c * 4 + 1] *= y;
			a[c * 4 + 2] *= z;
		}
	}
}
