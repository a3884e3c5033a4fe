/*
 * Wraps a result in one of three states: Success carries data, Loading may carry earlier data, and
 * Error carries only a message.
 */
package com.pelnemex.mom.data

sealed class Resource<out T> private constructor(val data: T? = null, val message: String? = null) {
    class Success<out T>(data: T) : Resource<T>(data)
    class Loading<out T>(data: T? = null) : Resource<T>(data)
    class Error<out T>(message: String? = null) : Resource<T>(null, message)

    /**
     * Loading prints no data even when it holds some.
     */
    override fun toString(): String {
        return when (this) {
            is Success<T> -> "Success[data=$data]"
            is Loading<T> -> "Loading"
            is Error<T> -> "Error[exception=$message]"
        }
    }
}
