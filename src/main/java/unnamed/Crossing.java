package unnamed;

/**
 * A transfer between two stations given by their full names, with the time it takes.
 */
public final class Crossing {
	public String fromName;
	public String toName;
	public int weight;

	public Crossing(String fromName, String toName, int weight) {
		this.fromName = fromName;
		this.toName = toName;
		this.weight = weight;
	}
}
