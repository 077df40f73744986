package com.ralvenex.unitecollaboratecommon.utils

import android.content.Context
import android.os.Environment
import java.io.File

object FileUtils {

    /** Where a downloaded attachment named [fileName] is written: the app's documents folder. */
    fun getPdfFilePath(context: Context?, fileName: String): String =
        File(context?.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) ?: context?.filesDir, fileName).absolutePath
}
