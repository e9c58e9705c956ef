/*
 * A control that draws its texture stretched over its scaled box, and draws nothing while no
 * texture is set.
 */
package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

public class UIImage extends UIControl {
	protected CGTexture texture;

	public void setTexture(CGTexture texture) {
		this.texture = texture;
	}

	protected void paint(int px, int py, int pw, int ph, float scale) {
		if (texture != null)
			Graphic2D.DrawImage(texture, px, py, pw, ph);
	}
}
