package dormerix.project_gameplay;

import java.util.Comparator;

/**
 * Hot-seat results: the lower total time first.
 */
public class CompareChampionshipResults implements Comparator<Kart> {
	public int compare(Kart a, Kart b) {
		return Long.compare(a.totalTime, b.totalTime);
	}
}
