/*
 * Immutable rank data: name, chat prefix, cost and priority. RankManager sorts ranks by ascending
 * priority, so a lower priority places a rank earlier on the ladder.
 */
package ua.pelrofen.omnix.modules.rankup;

public class Rank {
    private final String name;
    private final String prefix;
    private final double cost;
    private final int priority;

    public Rank(String name, String prefix, double cost, int priority) {
        this.name = name;
        this.prefix = prefix;
        this.cost = cost;
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public String getPrefix() {
        return prefix;
    }

    public double getCost() {
        return cost;
    }

    public int getPriority() {
        return priority;
    }
}
