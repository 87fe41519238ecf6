/*
 * Holds the broadcast action that notifyBackToMain sends.
 */
package app.zalvavo

object PracticeActions {
    const val actionBackToMain = "__action_practice_back_to_main__"
}
