/*
 * Runs the callback tasks passed in through AdEnvironment.runTask.
 */
package app.config

import callback.Callback

interface TaskExecutor {
    fun execute(task: Callback<Unit>)
}
