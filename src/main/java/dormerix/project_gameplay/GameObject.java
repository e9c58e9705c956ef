package dormerix.project_gameplay;

import dormerix.graphic3d.CGObject;
import dormerix.graphic3d.Graphics3D;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * An object placed on a track: a mesh, its world matrix and its drawing flags.
 */
public class GameObject {
	static final int FIRST_PASS = 1;
	static final int TRANSPARENT = 2;

	public CGObject referenceTemplate;
	byte flags;

	/**
	 * Reads a UTF mesh name (as CGObject.CreateObject takes it), 16 floats of the world matrix and a
	 * byte of flags. Null when the mesh is missing.
	 */
	public static GameObject createFromStream(DataInputStream s) throws IOException {
		GameObject go = new GameObject();
		go.referenceTemplate = CGObject.CreateObject(s.readUTF());
		float[] m = new float[16];
		for (int i = 0; i < 16; i++)
			m[i] = s.readFloat();
		go.flags = s.readByte();
		if (go.referenceTemplate == null)
			return null;
		go.referenceTemplate.SetMatrix(m);
		return go;
	}

	public boolean isFirstPass() {
		return (flags & FIRST_PASS) != 0;
	}

	public boolean isTransparent() {
		return (flags & TRANSPARENT) != 0;
	}

	public void render(Graphics3D g3D) {
		referenceTemplate.Render();
	}
}
