/*
 * Loads a kart object from its mesh file and checks that a named inner node's world position
 * follows the object's position, Y rotation and scale. It also checks that unknown node and object
 * names give null.
 */
package dormerix.graphic3d;

import static org.junit.Assert.*;

import dormerix.core.ApplicationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CGObjectTest {
	@Test
	public void nodesFollowTheirObject() throws Exception {
		ApplicationData.context = RuntimeEnvironment.getApplication();
		CGObject kart = CGObject.CreateObject("AA_BOLID_REDCROW.G");
		assertEquals("G/AA_BOLID_REDCROW.G", kart.GetMesh().GetName());
		// AA_L_TYRE_RF_ST lies at 0.6 0.3 -0.8 in the mesh
		CGMesh tyre = kart.GetMesh().GetMainMesh().FindInsideByName("AA_L_TYRE_RF_ST", 0);
		kart.SetPosition(10, 0, 20);
		kart.SetAngleAxisY(90);
		// A 90-degree turn about Y maps local (0.6, 0.3, -0.8) to (-0.8, 0.3, -0.6). Added to (10,
		// 0, 20), that gives (9.2, 0.3, 19.4).
		assertEquals(9.2f, tyre.getXPosition(), 1e-4f);
		assertEquals(0.3f, tyre.getYPosition(), 1e-4f);
		assertEquals(19.4f, tyre.getZPosition(), 1e-4f);
		kart.SetScale(2);
		// Scale 2 doubles the rotated offset, so x becomes 10 - 1.6 = 8.4.
		assertEquals(8.4f, tyre.getXPosition(), 1e-4f);
		assertNull(kart.GetMesh().FindInsideByName("AA_NONE", 0));
		assertNull(CGObject.CreateObject("AA_NONE.G"));
	}
}
