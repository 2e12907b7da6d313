package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the stand-in game: what it shows the player (messages, sounds, entities, server
 * particles by kind) since the launcher's command began, for the launcher to print and tests to read.
 */
public final class Shown {
    public static final List<String> LINES = new ArrayList<>();
    public static final Map<String, Integer> SPAWNED_PARTICLES = new TreeMap<>();

    public static void add(String line) {
        LINES.add(line);
    }

    public static void spawned(String kind, int count) {
        SPAWNED_PARTICLES.merge(kind, count, Integer::sum);
    }

    static void clear() {
        LINES.clear();
        SPAWNED_PARTICLES.clear();
    }
}
