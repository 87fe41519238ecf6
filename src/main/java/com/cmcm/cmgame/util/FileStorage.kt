/*
 * Chooses an app-specific storage folder and reads or writes whole text files by path.
 * getStorageDir prefers the external app folder while external storage is mounted, and otherwise
 * uses internal storage. writeFile and readFile swallow I/O errors, so a failed write is silent
 * and a failed read returns null.
 */
package com.cmcm.cmgame.util

import android.content.Context
import android.os.Environment
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

object FileStorage {

    fun getStorageDir(context: Context?): File? {
        if (context != null) {
            // A null external folder or an unmounted state falls through to filesDir, and a null
            // context returns null.
            context.getExternalFilesDir(null)?.let { dir ->
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                    return dir
                }
            }
            return context.filesDir
        }
        return null
    }

    fun getFileDir(context: Context?): File? = getStorageDir(context)

    fun writeFile(filePath: String, content: String) {
        var fw: FileWriter? = null
        try {
            fw = FileWriter(filePath)
            fw.write(content)
            fw.close()
        } catch (e: IOException) {
            try {
                fw?.close()
            } catch (e2: Exception) {
                // ignore this ex.
            }
        }
    }

    fun readFile(filePath: String): String? {
        try {
            val fileReader = FileReader(filePath)
            var reader: BufferedReader? = null
            try {
                reader = BufferedReader(fileReader)
                var line = reader.readLine()
                var result = ""
                while (line != null) {
                    // Line breaks are dropped, so a file holding "a" and "b" on two lines reads
                    // back as "ab".
                    result += line
                    line = reader.readLine()
                }
                return result
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                IOUtil.closeQuietly(fileReader)
                IOUtil.closeQuietly(reader)
            }
        } catch (ffe: FileNotFoundException) {
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }
}
