/*
 * Immutable record of a local audio file that can be Java-serialized as a whole.
 */
package com.app.bean.litevedio.music

import java.io.Serializable

class LocalMusic @JvmOverloads constructor(val fid:Int,val fileName:String,val filePath:String,val duration:Long,val addTime:Long):Serializable
