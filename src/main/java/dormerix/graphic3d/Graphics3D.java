package dormerix.graphic3d;

/**
 * Renderer stand-in: the 3D context the game passes around; it draws nothing.
 */
public class Graphics3D {
}
