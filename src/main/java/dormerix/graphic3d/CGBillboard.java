package dormerix.graphic3d;

import dormerix.graphic2d.CGTexture;

/**
 * Renderer stand-in: camera-facing sprites; nothing is drawn.
 */
public class CGBillboard {
	public static void Create(float size) {
	}

	public static void Render(CGTexture tex, float x, float y, float z, float r, float g, float b, float a) {
	}
}
