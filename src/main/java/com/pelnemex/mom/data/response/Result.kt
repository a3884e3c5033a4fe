package com.pelnemex.mom.data.response

/**
 * A generic class that holds a value with its loading status.
 * @param <R>
 */
sealed class Result<out R> {

    /**
     * A Success holding null still counts as not succeeded.
     */
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    object Loading : Result<Nothing>()

    /**
     * No else branch is needed because the sealed class has exactly these three cases.
     */
    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            Loading -> "Loading"
        }
    }

}

/**
 * `true` if [Result] is of type [Success] & holds non-null [Success.data].
 */
val Result<*>.succeeded
    get() = this is Result.Success && data != null
