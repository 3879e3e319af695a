package org.melvorix.ui_common.exception

/** A document the user asked for could not be downloaded. */
class DownloadDocumentException : RuntimeException()
