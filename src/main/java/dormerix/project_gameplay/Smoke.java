package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.MatrixF44;

/**
 * Exhaust puffs behind a kart. They belong to the 3D scene, which the renderer stand-in does not
 * draw, so only their places and ages are kept.
 */
public class Smoke {
	private static final float LIFE = 0.5f;

	CGTexture texture;
	float[][] puffs;
	float[] ages;
	int next = 0;
	float emitTime = 0;

	public Smoke(String texture, int count) {
		this.texture = TextureManager.CreateTexture("/" + texture, true);
		puffs = new float[count][3];
		ages = new float[count];
	}

	/**
	 * Ages the puffs and emits one at the kart's place every LIFE / count seconds.
	 */
	public void update(float deltaTime, MatrixF44 transform) {
		for (int i = 0; i < ages.length; i++) {
			ages[i] += deltaTime;
			puffs[i][1] += deltaTime;
		}
		emitTime += deltaTime;
		if (emitTime >= LIFE / ages.length) {
			emitTime = 0;
			puffs[next][0] = transform.a[12];
			puffs[next][1] = transform.a[13];
			puffs[next][2] = transform.a[14];
			ages[next] = 0;
			next = (next + 1) % ages.length;
		}
	}
}
