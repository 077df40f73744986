/*
 * Downloads an audio attachment through the secondary Retrofit API and saves it on the device,
 * reporting the outcome through the base fragment's hooks. downloadAttachment shows progress,
 * stores the request in the inherited attachmentCall and enqueues it. The callback then writes the
 * body to a file and passes its path to onDownloadComplete, or calls onDownloadFailed on a network
 * error, a non-200 status or an IOException.
 */
package com.ralvenex.collaboration_chat.fragments

import app.dnd.BaseAttachmentFragment
import logging.AppLogger
import app.sync.RetrofitClient
import com.ralvenex.unitecollaboratecommon.utils.FileUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.FileOutputStream
import java.io.IOException

class AudioAttachmentFragment : BaseAttachmentFragment() {

    override fun downloadAttachment(attachmentId: Int, fileName: String, isGroup: Boolean) {
        showProgress()

        val api = RetrofitClient.getSecondaryInstance(context).api
        // Group and direct attachments are fetched from different endpoints with the same id.
        attachmentCall = if (isGroup) api.getGroupAttachment(attachmentId) else api.getAttachment(
            attachmentId
        )
        attachmentCall.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                AppLogger.instance.error("Get audio attachment failed with exception: " + t.message)
                onDownloadFailed()
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // Only an exact 200 counts as success; any other status, including other 2xx
                // codes, is logged and reported as failed.
                if (response.code() == 200) {
                    try {
                        val bytes = response.body()!!.bytes()
                        val path = FileUtils.getPdfFilePath(
                            context,
                            fileName
                        )
                        // The false append flag truncates any existing file at that path, so
                        // downloading the same fileName again replaces the file rather than
                        // extending it.
                        val fileOutputStream = FileOutputStream(path, false)
                        try {
                            fileOutputStream.write(bytes)
                            fileOutputStream.flush()
                        } finally {
                            fileOutputStream.close()
                        }
                        onDownloadComplete(path)
                    } catch (exception: IOException) {
                        exception.printStackTrace()
                        onDownloadFailed()
                    }
                } else {
                    AppLogger.instance.error("Get audio attachment failed with response code: " + response.code())
                    onDownloadFailed()
                }
            }
        })
    }

}
