package dormerix.graphic3d;

import java.util.Vector;

/**
 * A mesh: its name and its named nodes (slots). The world position is where the owning object
 * last put it.
 */
public class CGMesh {
	String name;
	Vector<CGMeshSlot> nodes = new Vector<CGMeshSlot>();
	float[] worldPosition = new float[3];

	public String GetName() {
		return name;
	}

	public CGMesh GetMainMesh() {
		return this;
	}

	/**
	 * The node of that name, or null; the int is not used.
	 */
	public CGMesh FindInsideByName(String _name, int start) {
		for (CGMeshSlot n : nodes) {
			if (n.name.equals(_name))
				return n;
		}
		return null;
	}

	public float getXPosition() {
		return worldPosition[0];
	}

	public float getYPosition() {
		return worldPosition[1];
	}

	public float getZPosition() {
		return worldPosition[2];
	}
}
