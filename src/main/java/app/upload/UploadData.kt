/*
 * Holds an upload's url, a current count, a total count and a type, and compares instances by all
 * four fields.
 */
package app.upload

class UploadData(url: String, currentNum: Int, allNum: Int, type: Int) {
    val url: String
    private var currentNum = 0
    private var allNum = 0
    private var type = 0
    init {
        this.url = url
        this.currentNum = currentNum
        this.allNum = allNum
        this.type = type
    }

    /**
     * Equal only when url, currentNum, allNum and type all match, which keeps it consistent with
     * hashCode.
     */
    override fun equals(obj: Any?): Boolean {

        if (this === obj) return true
        if (obj !is UploadData) return false

        if (this.url != obj.url) return false
        if (this.currentNum != obj.currentNum) return false
        if (this.allNum != obj.allNum) return false
        return this.type == obj.type
    }

    /**
     * Folds the four fields in order with multiplier 31: for url hash h and counts 1, 2, 3 it
     * gives ((31h+1)*31+2)*31+3.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + currentNum
        result = 31 * result + allNum
        result = 31 * result + type
        return result
    }

    /**
     * The labels print in lower case (currentnum, allnum), unlike the field names.
     */
    override fun toString(): String {
        return "UploadData(" +
                "url=" + url +
                ", currentnum=" + currentNum +
                ", allnum=" + allNum +
                ", type=" + type +
                ")"
    }
}
