/*
 * Contract for expandable items, each giving an animator for either direction.
 */
package expandable;

import app.exam.expand.LorviVanExpander;

public interface Expandable {
    void onCollapse();

    void onExpand();

    boolean isExpanded();

    LorviVanExpander createAnimator(boolean expand);
}
