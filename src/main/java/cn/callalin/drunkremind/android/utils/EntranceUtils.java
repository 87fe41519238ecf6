package cn.callalin.drunkremind.android.utils;

/**
 * The way the user came to a used car form: the node recorded at each level, the deepest one
 * naming the entrance that a clue reports.
 */
public class EntranceUtils {

    /**
     * The nodes, numbered in their order from 1.
     */
    public enum EntranceNode {
        车辆详情, 车辆对比
    }

    private static final EntranceNode[] NODES = new EntranceNode[3];

    public static synchronized void recordEntrance(int level, EntranceNode node) {
        if (level < 1 || level >= NODES.length) {
            return;
        }
        NODES[level] = node;
        for (int i = level + 1; i < NODES.length; i++) {
            NODES[i] = null;
        }
    }

    private static synchronized EntranceNode current() {
        for (int i = NODES.length - 1; i > 0; i--) {
            if (NODES[i] != null) {
                return NODES[i];
            }
        }
        return null;
    }

    public static String getEntranceName() {
        EntranceNode node = current();
        return node == null ? null : node.name();
    }

    public static long getEntrancePageId() {
        EntranceNode node = current();
        return node == null ? 0 : node.ordinal() + 1;
    }

    public static long getEntranceId() {
        return getEntrancePageId();
    }
}
