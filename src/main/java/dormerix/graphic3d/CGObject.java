package dormerix.graphic3d;

import dormerix.system.FileManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * An instance of a mesh placed in the world. Renderer stand-in: Render draws nothing; the object
 * only keeps its matrix and the world positions of its mesh's nodes.
 */
public class CGObject {
	public float[] m_GlobalMatrix = new MatrixF44().a;
	CGMesh mesh = new CGMesh();
	float[] position = new float[3];
	float angleY, angleZ;
	float[] scale = { 1, 1, 1 };

	/**
	 * Loads assets/G/<meshName>: one node a line, "<name> <x> <y> <z>". Null when the file is
	 * missing.
	 */
	public static CGObject CreateObject(String meshName) throws IOException {
		BufferedReader r;
		try {
			r = new BufferedReader(new InputStreamReader(FileManager.OpenFile("/G/" + meshName)));
		} catch (IOException e) {
			return null;
		}
		CGObject o = new CGObject();
		o.mesh.name = "G/" + meshName;
		String line;
		while ((line = r.readLine()) != null) {
			String[] t = line.trim().split("\\s+");
			if (t.length < 4)
				continue;
			CGMeshSlot n = new CGMeshSlot();
			n.name = t[0];
			for (int i = 0; i < 3; i++)
				n.m_InitMatrix[12 + i] = Float.parseFloat(t[1 + i]);
			o.mesh.nodes.addElement(n);
		}
		r.close();
		o.SetPosition();
		return o;
	}

	public CGMesh GetMesh() {
		return mesh;
	}

	public void SetMatrix(float[] m) {
		System.arraycopy(m, 0, m_GlobalMatrix, 0, 16);
		SetPosition();
	}

	/**
	 * Puts the mesh and its nodes where m_GlobalMatrix places them.
	 */
	public void SetPosition() {
		float[] m = m_GlobalMatrix;
		System.arraycopy(m, 12, mesh.worldPosition, 0, 3);
		for (CGMeshSlot n : mesh.nodes) {
			float x = n.m_InitMatrix[12], y = n.m_InitMatrix[13], z = n.m_InitMatrix[14];
			for (int i = 0; i < 3; i++)
				n.worldPosition[i] = m[i] * x + m[4 + i] * y + m[8 + i] * z + m[12 + i];
		}
	}

	public void SetPosition(float x, float y, float z) {
		position[0] = x;
		position[1] = y;
		position[2] = z;
		update();
	}

	public void SetAngleAxisY(float deg) {
		angleY = deg;
		update();
	}

	public void SetAngleAxisZ(float deg) {
		angleZ = deg;
		update();
	}

	public void SetScale(float s) {
		scale[0] = scale[1] = scale[2] = s;
		update();
	}

	public void SetScaleZ(float s) {
		scale[2] = s;
		update();
	}

	/** m_GlobalMatrix = translation * rotation about Y * rotation about Z * scale. */
	private void update() {
		MatrixF44 m = new MatrixF44();
		m.postTranslate(position[0], position[1], position[2]);
		m.preRotateY(angleY);
		m.preRotateZ(angleZ);
		m.a[0] *= scale[0];
		m.a[1] *= scale[0];
		m.a[2] *= scale[0];
		m.a[4] *= scale[1];
		m.a[5] *= scale[1];
		m.a[6] *= scale[1];
		m.a[8] *= scale[2];
		m.a[9] *= scale[2];
		m.a[10] *= scale[2];
		SetMatrix(m.a);
	}

	public void Render() {
	}
}
