/*
 * A mutable 3D point or direction with public float components.
 */
package dormerix.project_gameplay;

public class Vector3D {
	public float x, y, z;

	public Vector3D(float _x, float _y, float _z) {
		x = _x;
		y = _y;
		z = _z;
	}
}
