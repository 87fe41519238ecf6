/*
 * Declares an empty marker interface with no methods to implement.
 */
package voice.practice.listener

interface ExpandableGroup
