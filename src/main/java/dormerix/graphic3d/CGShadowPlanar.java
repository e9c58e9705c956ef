package dormerix.graphic3d;

import dormerix.graphic2d.CGTexture;

/**
 * Renderer stand-in: flat shadows under the karts; nothing is drawn.
 */
public class CGShadowPlanar {
	public static void Init() {
	}

	public static void Create(float w, float h) {
	}

	public static void Render(CGTexture tex, float[] matrix) {
	}
}
