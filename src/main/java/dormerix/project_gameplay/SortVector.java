package dormerix.project_gameplay;

import java.util.Comparator;
import java.util.Vector;

/**
 * A Vector that sort() orders by its comparator.
 */
public class SortVector extends Vector {
	private Comparator comparator;

	public SortVector(Comparator _comparator) {
		comparator = _comparator;
	}

	public void sort() {
		sort(comparator);
	}
}
