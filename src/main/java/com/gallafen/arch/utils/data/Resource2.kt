/*
 * Tags a result as Success, Loading or Failure. Only Failure sets message, and data may be null.
 */
package com.gallafen.arch.utils.data

sealed class Resource2<T>(private val data: T? = null, val message: String? = null) {
    class Success<T>(data: T?) : Resource2<T>(data)
    class Loading<T>(data: T?) : Resource2<T>(data)
    class Failure<T>(message: String?, data: T?) : Resource2<T>(data, message)
}
