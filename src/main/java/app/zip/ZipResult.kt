package app.zip

import java.io.File

/**
 * What unpacking an archive gave: the files written, in archive order.
 */
class ZipResult(val files: List<File>)
