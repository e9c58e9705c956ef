package dormerix.project_gameplay;

/**
 * A state of the running game; Engine enters one at a time.
 */
public interface IGameState {
	void OnEnter();

	void OnLeave();

	void OnUpdate(float deltaTime);

	void OnDraw() throws Exception;
}
