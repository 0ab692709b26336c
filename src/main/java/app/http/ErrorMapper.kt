package app.http

import app.net.ApiException
import org.json.JSONException
import java.io.IOException

/**
 * Turns any failure of a request into the ApiException that is reported: ApiExceptions stay as
 * they are, I/O failures become NetworkException, JSON failures ParseException.
 */
object ErrorMapper {
    fun map(e: Exception): ApiException = when (e) {
        is ApiException -> e
        is IOException -> NetworkException(e.message ?: e.toString())
        is JSONException -> ParseException(e.message ?: e.toString())
        else -> ApiException(e.toString())
    }
}
