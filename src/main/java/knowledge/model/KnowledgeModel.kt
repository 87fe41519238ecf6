/*
 * Carries a knowledge id plus a start offset and count.
 */
package knowledge.model

data class KnowledgeModel(val knowledgeId: Int, val limitStart: Int, val limitCount: Int)
