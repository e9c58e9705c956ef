package dormerix.graphic3d;

/**
 * A named node of a mesh; m_InitMatrix is its place in the mesh's frame.
 */
public class CGMeshSlot extends CGMesh {
	public float[] m_InitMatrix = new MatrixF44().a;
}
