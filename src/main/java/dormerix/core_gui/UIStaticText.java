/*
 * Draws a control's text in white at its font size times the draw scale. The text is wrapped
 * greedily to the box width, one run per newline, and the block of lines is placed by the
 * alignment anchors. With clipping on, drawing is cut to the box and shifted by scroll.
 */
package dormerix.core_gui;

import android.graphics.Paint;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;

import java.util.ArrayList;

/**
 * Text wrapped to the control's width and placed by its alignment anchors; a clipped text is cut
 * at the control's edges, and an interactive one scrolls when dragged.
 */
public class UIStaticText extends UIControl {
	protected String text = "";
	protected float fontSize = 30;
	protected int alignment = Graphic2D.LEFT | Graphic2D.TOP;
	protected boolean clipping, interactive;
	/**
	 * Screen pixels added to the text's top only while clipping is on; UIScreen's touch moves
	 * change it.
	 */
	public float scroll;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void addText(String more) {
		text = text + more;
	}

	public void setFontSize(float size) {
		fontSize = size;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	/**
	 * There is one font.
	 */
	public void SetFontID(int id) {
	}

	public void SetClipping(boolean clipping) {
		this.clipping = clipping;
	}

	public void SetInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	public boolean isInteractive() {
		return interactive;
	}

	protected void paint(int px, int py, int pw, int ph, float scale) {
		Paint p = ApplicationData.defaultFont.scaled(fontSize * scale);
		p.setColor(0xFFFFFFFF);
		ArrayList<String> lines = new ArrayList<String>();
		for (String para : text.split("\n")) {
			String line = "";
			for (String word : para.split(" ")) {
				String next = line.length() == 0 ? word : line + " " + word;
				// A word goes to a new line only if the line already holds a word, so a single
				// word wider than the box still sits on its own line, unsplit.
				if (line.length() > 0 && p.measureText(next) > pw) {
					lines.add(line);
					line = word;
				} else
					line = next;
			}
			lines.add(line);
		}
		float lh = p.descent() - p.ascent();
		float top = Graphic2D.anchorY(0, lh * lines.size(), alignment);
		// anchorY at 0 gives the block's offset: 3 lines of height 20 with VCENTER give top = -30,
		// so in a box of height 100 the text starts at py + 50 - 30 = py + 20.
		float ty = (alignment & Graphic2D.VCENTER) != 0 ? py + ph / 2 + top : (alignment & Graphic2D.BOTTOM) != 0 ? py + ph + top : py;
		if (clipping) {
			Graphic2D.canvas.save();
			Graphic2D.canvas.clipRect(px, py, px + pw, py + ph);
			ty += scroll;
		}
		for (String line : lines) {
			float lw = p.measureText(line);
			float lx = (alignment & Graphic2D.HCENTER) != 0 ? px + (pw - lw) / 2 : (alignment & Graphic2D.RIGHT) != 0 ? px + pw - lw : px;
			// drawText takes a baseline; subtracting the negative ascent moves from the line's top
			// down to it.
			Graphic2D.canvas.drawText(line, lx, ty - p.ascent(), p);
			ty += lh;
		}
		if (clipping)
			Graphic2D.canvas.restore();
	}
}
