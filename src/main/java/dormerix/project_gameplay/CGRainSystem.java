package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;

import java.util.Random;

/**
 * Falling rain (mode 1) or snow (mode 2) drawn over the screen.
 */
public class CGRainSystem {
	public static final int MODE_RAIN = 1;
	public static final int MODE_SNOW = 2;

	private int mode = MODE_RAIN;
	float[] x = new float[0];
	float[] y = new float[0];
	private Random rnd = new Random();

	public void Init(int count) {
		x = new float[count];
		y = new float[count];
		for (int i = 0; i < count; i++) {
			x[i] = rnd.nextFloat() * ApplicationData.screenWidth;
			y[i] = rnd.nextFloat() * ApplicationData.screenHeight;
		}
	}

	public void SetMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Moves the drops down (rain fast and slanted, snow slowly drifting); a drop leaving the
	 * bottom comes back at the top.
	 */
	public void Step(float deltaTime) {
		int w = ApplicationData.screenWidth, h = ApplicationData.screenHeight;
		for (int i = 0; i < x.length; i++) {
			if (mode == MODE_SNOW) {
				y[i] += 60 * deltaTime * (1 + i % 3);
				x[i] += 20 * deltaTime * (float) Math.sin(y[i] / 30);
			} else {
				y[i] += 900 * deltaTime;
				x[i] -= 150 * deltaTime;
			}
			if (y[i] > h) {
				y[i] -= h;
				x[i] = rnd.nextFloat() * w;
			}
			if (x[i] < 0)
				x[i] += w;
		}
	}

	public void Render() {
		for (int i = 0; i < x.length; i++) {
			if (mode == MODE_SNOW) {
				Graphic2D.SetColor(0xFFFFFF);
				Graphic2D.FillCircle((int) x[i], (int) y[i], 2 + i % 2);
			} else {
				Graphic2D.SetColor(0xA0C0D0E0);
				Graphic2D.DrawLine((int) x[i], (int) y[i], (int) x[i] + 4, (int) y[i] - 20);
			}
		}
	}
}
