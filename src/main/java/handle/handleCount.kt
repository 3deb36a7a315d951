/*
 * Mutable holder pairing an integer handle with its count.
 */
package handle

data class handleCount( var handle:Int,  var count:Int)
