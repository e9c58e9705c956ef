/*
 * Loads the beach_1 level and checks the road built from it. The checks cover piece and navigation
 * point counts, boundary crossing, distance to the bands, segment hits against the bands,
 * orientation to the road and starting grid positions.
 */
package dormerix.project_gameplay;

import static org.junit.Assert.*;

import dormerix.core.ApplicationData;
import dormerix.system.FileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;

@RunWith(RobolectricTestRunner.class)
public class RoadTest {
	@Test
	public void roadRules() throws Exception {
		ApplicationData.context = RuntimeEnvironment.getApplication();
		// beach_1: start, straight, straight, left bend, ... 8 band pairs a straight, 18 a bend; the
		// start piece drives along -x from x=0, its left band at z=8, its right one at z=-8
		GameLevel gl = GameLevel.createFromStream(new DataInputStream(FileManager.OpenFile("/beach_1.be")));
		Road road = gl.road;
		assertEquals(12, road.getNumTracks());
		// Eight pieces of 8 pairs and four of 18 give 136 points. Piece 3 starts at 24, after the
		// start piece and two straights.
		assertEquals(8 * 8 + 4 * 18, Road.naviPoints.size());
		assertEquals(24, road.tracks.elementAt(3).firstNPIndex);
		// The start piece's left band ends at x = -35.
		assertEquals(-35, ((Vector3D) road.tracks.elementAt(0).bandsLeft.lastElement()).x, 1e-4);

		// A segment crossing x = 0 gives 0. One reaching x = -40 from -39 gives 1, and one going
		// from -40 to -41 gives -1.
		assertEquals(0, road.intersectBoundary(1, 0, -1, 0));
		assertEquals(1, road.intersectBoundary(-39, 2, -40, 2));
		assertEquals(-1, road.intersectBoundary(-40, 2, -41, 2));

		// Near navigation point 2, z = 8 lies on the left band, so the distance is 0. z = -4 gives
		// (8 + 4) / 16 = 0.75 of the 16-wide road.
		assertEquals(0, road.distanceToBand(2, -10, 8), 1e-5);
		assertEquals(0.75f, road.distanceToBand(2, -10, -4), 1e-5);
		// The segment from (-10, 7) to (-12, 9) crosses the band at z = 8 at 45 degrees, so the
		// stored dot is cos 45°. With false as the last argument it reports no hit, and a segment
		// within z 0 to 1 misses.
		assertTrue(road.intersect(-10, 7, -12, 9, true));
		assertEquals(Math.cos(Math.PI / 4), road.getLastIntersectionDOT(), 1e-4);
		assertFalse(road.intersect(-10, 7, -12, 9, false));
		assertFalse(road.intersect(-10, 0, -12, 1, true));

		assertEquals(0, Road.getCarToRoadOrientation(180, 2), 1e-5);
		assertEquals(1, Road.getCarToRoadOrientation(90, 2), 1e-5);

		float[] out = new float[3];
		// The out array is filled in place with the position of grid slot 6, then of slot 1.
		gl.getStartingPosition(out, 6);
		assertArrayEquals(new float[] { -18, 0, 0.5f }, out, 1e-4f);
		gl.getStartingPosition(out, 1);
		assertArrayEquals(new float[] { -3, -1.6f, 0.6f }, out, 1e-4f);
		gl.clean();
	}
}
