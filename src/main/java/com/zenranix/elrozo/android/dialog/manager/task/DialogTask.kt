/*
 * Common contract for dialog tasks: showDialog displays the dialog or reports failure.
 */
package com.zenranix.elrozo.android.dialog.manager.task

interface DialogTask {

    fun showDialog()

}
