package app.upload

import android.net.Uri
import java.io.File

/** A file to upload and where it goes: the folder and the object name under it, and its type. */
class UploadFile private constructor(
    val file: File,
    val bizName: String,
    val folder: String,
    val objectName: String,
    val contentType: String,
) {
    class Builder private constructor(private val file: File, private val bizName: String) {
        private var folder = ""
        private var objectName = file.name
        private var contentType = "application/octet-stream"

        fun setFolder(folder: String) = apply { this.folder = folder }

        fun setObjectName(objectName: String) = apply { this.objectName = objectName }

        fun setContentType(contentType: String) = apply { this.contentType = contentType }

        fun build() = UploadFile(file, bizName, folder, objectName, contentType)

        companion object {
            fun create(file: File, bizName: String) = Builder(file, bizName)
        }
    }
}

/** An upload to presign at uri (the sign endpoint), with the headers that request carries. */
class UploadRequest private constructor(
    val uri: Uri,
    val file: UploadFile,
    val fileType: Int,
    val headers: Map<String, String>,
) {
    class Builder(private val uri: Uri, private val file: UploadFile, private val fileType: Int) {
        private val headers = linkedMapOf<String, String>()

        fun addHeader(name: String, value: String) = apply { headers[name] = value }

        fun build() = UploadRequest(uri, file, fileType, headers)
    }
}
