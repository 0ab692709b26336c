package app.http

import app.net.ApiException

/** The request never got a usable answer (no connection, HTTP failure, empty body). */
class NetworkException(message: String) : ApiException(message)

/** The server answered with an error: its message and code. */
class ServerException(message: String, val code: Int) : ApiException(message)

/** The answer could not be read into the expected type. */
class ParseException(message: String) : ApiException(message)
