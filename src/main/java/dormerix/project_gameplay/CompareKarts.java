package dormerix.project_gameplay;

import java.util.Comparator;

/**
 * Race order: finished karts first, by total time; the rest by laps, then track, then the smaller
 * distance to the next track.
 */
public class CompareKarts implements Comparator<Kart> {
	private int maxNumLaps;
	private int numTracks;

	public CompareKarts(int _maxNumLaps, int _numTracks) {
		maxNumLaps = _maxNumLaps;
		numTracks = _numTracks;
	}

	public int compare(Kart a, Kart b) {
		boolean fa = a.numFinishedLaps >= maxNumLaps, fb = b.numFinishedLaps >= maxNumLaps;
		if (fa && fb)
			return Long.compare(a.totalTime, b.totalTime);
		if (fa != fb)
			return fa ? -1 : 1;
		int pa = a.numFinishedLaps * numTracks + a.currentTrackID;
		int pb = b.numFinishedLaps * numTracks + b.currentTrackID;
		if (pa != pb)
			return pb - pa;
		return Float.compare(a.distanceToNextTrack, b.distanceToNextTrack);
	}
}
