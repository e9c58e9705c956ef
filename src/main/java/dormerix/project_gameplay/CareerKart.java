package dormerix.project_gameplay;

/**
 * One career kart's stats, each 0.25 (weakest) to 1 (best). Career turns them into driving units.
 */
public class CareerKart {
	public float power;
	public float momentum;
	public float handling;

	public CareerKart(float power, float momentum, float handling) {
		this.power = power;
		this.momentum = momentum;
		this.handling = handling;
	}

	/** 0..3, from the momentum */
	public int getNitroLevel() {
		return Math.round(momentum * 4) - 1;
	}
}
