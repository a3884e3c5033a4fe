/*
 * Read-only record of a package, a name and a time, set once in init.
 */
package com.pelnemex.mom.data.request

class AppBean(`package`:String,name:String,time:Long){
    val `package`: String
    val name :String
    val time :Long

    init {
        this.`package` = `package`
        this.name = name
        this.time = time
    }
}
