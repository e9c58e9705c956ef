package dormerix.project_gameplay;

/**
 * Damage of the kart's four parts; each hit adds a level, up to MAX_DAMAGE.
 */
public class BolidDamageSystem {
	public static final int MAX_DAMAGE = 3;

	public static class Part {
		int damage = 0;

		public void addDamage() {
			if (damage < MAX_DAMAGE)
				damage++;
		}
	}

	private Part[] parts = { new Part(), new Part(), new Part(), new Part() };

	public Part getFrontPart() {
		return parts[0];
	}

	public Part getFrontLeftWheelPart() {
		return parts[1];
	}

	public Part getFrontRightWheelPart() {
		return parts[2];
	}

	public Part getLeftAndRightBackWheelPart() {
		return parts[3];
	}

	/**
	 * The mean damage level of the parts, 0 (none) to MAX_DAMAGE; HumanKart loses 10% per level.
	 */
	public float getDamageFactor() {
		int sum = 0;
		for (int i = 0; i < parts.length; i++)
			sum += parts[i].damage;
		return sum / (float) parts.length;
	}
}
